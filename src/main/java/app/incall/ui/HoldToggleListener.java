/*
 * Toggles hold on the controller's current call. A held call is resumed, and a call in any other
 * state is asked to hold. Without a current call the tap does nothing.
 */
package app.incall.ui;

import android.telecom.Call;
import android.view.View;

public class HoldToggleListener implements View.OnClickListener {

    public final InCallController controller;

    public HoldToggleListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.currentCall != null) {
            if (controller.currentCall.getState() == Call.STATE_HOLDING) {
                controller.currentCall.unhold();
            } else {
                controller.currentCall.hold();
            }
        }
    }
}
