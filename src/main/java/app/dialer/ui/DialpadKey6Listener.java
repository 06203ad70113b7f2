/*
 * Forwards a click on the keypad's 6 key to DialerPanel.appendDialDigit, which plays the tone and
 * appends '6'.
 */
package app.dialer.ui;

import android.view.View;

public class DialpadKey6Listener implements View.OnClickListener {
    public final DialerPanel dialer;

    public DialpadKey6Listener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        this.dialer.appendDialDigit('6');
    }
}
