/*
 * An EditText that reports focus to an optional listener. Every focus callback passes true.
 * Releasing the back key while the input method is up passes false, then turns focusability off
 * and on again, so the field loses focus but can still be tapped.
 */
package com.mivevo.iosdialpad.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardEditText extends AppCompatEditText {

    public interface OnKeyboardListener {
        void onFocusStateChanged(KeyboardEditText dialpadEditText, boolean focus);
    }

    /**
     * May stay null; both callbacks check it before use.
     */
    public OnKeyboardListener listener;

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (listener != null) {
            listener.onFocusStateChanged(this, true);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // onKeyPreIme sees the key before the input method does. Acting only on ACTION_UP reports
        // one back press once, not on both the down and the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onFocusStateChanged(this, false);
                }

                this.setFocusable(false);
                this.setFocusable(true);
                this.setFocusableInTouchMode(true);
            }
        }

        // The event is passed on unconsumed, so the keyboard still closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }
}
