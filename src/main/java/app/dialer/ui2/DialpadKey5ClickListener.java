/*
 * Appends "5" to the dialpad number through DialpadView.appendDigit when the 5 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey5ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey5ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("5");
    }
}
