/*
 * Forwards a click on the keypad's hash key to DialerPanel.appendDialDigit with '#', which plays
 * the tone and shows it.
 */
package app.dialer.ui;

import android.view.View;

public class DialpadHashListener implements View.OnClickListener {
    public final DialerPanel dialer;

    public DialpadHashListener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        this.dialer.appendDialDigit('#');
    }
}
