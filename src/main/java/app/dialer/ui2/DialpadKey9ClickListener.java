/*
 * Appends "9" to the dialpad number through appendDigit, which also refreshes the contact name and
 * shows the clear button.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey9ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey9ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("9");
    }
}
