/*
 * Appends "0" to the dialpad number through DialpadView.appendDigit when the 0 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey0ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey0ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("0");
    }
}
