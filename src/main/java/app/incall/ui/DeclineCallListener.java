/*
 * Ends the call through CallManager when the decline button is tapped, passing the controller's
 * activity as context.
 */
package app.incall.ui;

import android.view.View;

import app.call.CallManager;

public class DeclineCallListener implements View.OnClickListener {

    public final InCallController controller;

    public DeclineCallListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        CallManager.endCall(controller.activity);
    }
}
