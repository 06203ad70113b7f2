/*
 * Forwards a click on the keypad's 4 key to DialerPanel.appendDialDigit, which plays the tone and
 * appends '4'.
 */
package app.dialer.ui;

import android.view.View;

public class DialpadKey4Listener implements View.OnClickListener {
    public final DialerPanel dialer;

    public DialpadKey4Listener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        this.dialer.appendDialDigit('4');
    }
}
