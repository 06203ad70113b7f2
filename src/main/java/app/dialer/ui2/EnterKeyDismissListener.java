/*
 * Hides the soft keyboard and takes focus away from the contact search field when the Enter key is
 * released.
 */
package app.dialer.ui2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EnterKeyDismissListener implements View.OnKeyListener {
    public final ContactsView screen;

    public EnterKeyDismissListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only Enter's ACTION_UP acts, so one press runs this once and not for both the down and
        // the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(screen.searchField.getWindowToken(), 0);
            screen.searchField.setFocusable(false);
            screen.searchField.setFocusable(true);
            screen.searchField.setFocusableInTouchMode(true);
        }
        // Returning false leaves the key event unconsumed, so the field still handles it normally.
        return false;
    }
}
