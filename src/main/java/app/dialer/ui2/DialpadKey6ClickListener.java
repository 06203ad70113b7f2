/*
 * Appends "6" to the dialpad number through DialpadView.appendDigit when the 6 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey6ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey6ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("6");
    }
}
