/*
 * Appends "3" to the dialpad number through DialpadView.appendDigit when the 3 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey3ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey3ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("3");
    }
}
