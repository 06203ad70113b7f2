/*
 * Forwards a click on the keypad's star key to DialerPanel.appendDialDigit with '*', which plays
 * the tone and shows it.
 */
package app.dialer.ui;

import android.view.View;

public class DialpadStarListener implements View.OnClickListener {
    public final DialerPanel dialer;

    public DialpadStarListener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        this.dialer.appendDialDigit('*');
    }
}
