/*
 * Repeats a backspace action while a view is held. ACTION_DOWN fires onBackspace(true) once and
 * schedules repeatRunnable after initialDelay; the runnable then reschedules itself every
 * repeatInterval milliseconds and calls onBackspace(false). ACTION_UP and ACTION_CANCEL remove the
 * pending runnable and clear the pressed state, and ACTION_UP first refreshes the dialpad's
 * contact name from its current number text. The handler, pressedView and runnable are shared
 * across events, so each touch sequence must start with ACTION_DOWN before an UP or CANCEL
 * arrives.
 */
package app.phone;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.dialer.ui2.DeleteDigitListener;
import app.dialer.ui2.DialpadView;

/**
 * Helper class for repeating a touch listener on a view
 */
public class RepeatingTouchListener implements View.OnTouchListener
{
    public final int repeatInterval;
    public final int initialDelay;
    public Handler handler = new Handler();
    public View pressedView;
    public final RepeatTarget target;

    public RepeatingTouchListener(int initialDelay, int repeatInterval, RepeatTarget target)
    {
        if (initialDelay < 0 || repeatInterval < 0)
        {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.target = target;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                target.onBackspace(true);
                // Removing any pending callback first keeps just one repeat chain running, even if
                // a new DOWN arrives before the previous one ended.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                view.setPressed(true);
                return true;

            case MotionEvent.ACTION_UP:
                // update the display with the remaining digits
                DialpadView dialpad = ((DeleteDigitListener) target).dialpad;
                dialpad.updateContactName(dialpad.numberText.getText().toString());
                // fall through

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
                return true;

            default:
                return false;
        }
    }

    public final Runnable repeatRunnable = new Runnable()
    {
        public void run()
        {
            handler.postDelayed(this, repeatInterval);
            target.onBackspace(false);
        }
    };

    public interface RepeatTarget
    {
        void onBackspace(boolean updateUI);
    }
}
