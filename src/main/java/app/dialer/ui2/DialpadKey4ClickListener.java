/*
 * Appends "4" to the dialpad number through DialpadView.appendDigit when the 4 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey4ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey4ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("4");
    }
}
