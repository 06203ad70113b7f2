/*
 * Appends "8" to the dialpad number through DialpadView.appendDigit when the 8 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey8ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey8ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("8");
    }
}
