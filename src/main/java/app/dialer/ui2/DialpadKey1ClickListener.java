/*
 * Appends "1" to the dialpad number through DialpadView.appendDigit when the 1 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey1ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey1ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("1");
    }
}
