/*
 * Appends "7" to the dialpad number through DialpadView.appendDigit when the 7 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey7ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey7ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("7");
    }
}
