/*
 * Appends "2" to the dialpad number through DialpadView.appendDigit when the 2 key is tapped.
 */
package app.dialer.ui2;

import android.view.View;

public class DialpadKey2ClickListener implements View.OnClickListener {
    public final DialpadView dialpad;

    public DialpadKey2ClickListener(DialpadView dialpad) {
        this.dialpad = dialpad;
    }

    @Override
    public final void onClick(View view) {
        dialpad.appendDigit("2");
    }
}
