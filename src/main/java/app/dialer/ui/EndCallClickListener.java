/*
 * Ends the current call when the keypad panel's decline layout is clicked, passing the panel's
 * activity to CallManager.endCall.
 */
package app.dialer.ui;

import android.view.View;

import app.call.CallManager;

public class EndCallClickListener implements View.OnClickListener {
    public final DialerPanel dialer;

    public EndCallClickListener(DialerPanel dialerPanel) {
        this.dialer = dialerPanel;
    }

    @Override
    public final void onClick(View view) {
        CallManager.endCall(this.dialer.activity);
    }
}
