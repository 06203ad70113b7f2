/*
 * Appends "#" to the dialpad number through DialpadView.appendDigit, which also hides the bubble
 * and refreshes the contact name.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadHashClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadHashClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("#");
    }
}
