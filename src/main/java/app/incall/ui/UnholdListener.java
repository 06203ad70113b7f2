/*
 * Resumes a call for the swap button, with the conference call taking priority. A held conference
 * is resumed and nothing else happens. Otherwise the held call CallManager reports is resumed, and
 * with no held call the tap does nothing.
 */
package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import app.call.CallManager;

public class UnholdListener implements View.OnClickListener {

    public final InCallController controller;

    public UnholdListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        Call heldCall = CallManager.getHeldCall(CallManager.getCalls(controller.activity.getApplicationContext()));
        Call conference = CallManager.getConferenceCall(controller.activity.getApplicationContext());
        if (conference != null) {
            if (conference.getState() == Call.STATE_HOLDING) {
                conference.unhold();
                return;
            } else if (heldCall == null) return;
        } else if (heldCall == null) return;
        heldCall.unhold();
    }
}
