/*
 * On a click it takes the first active and the first held top-level call of the in-call service
 * and asks telecom to join them.
 */
package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import java.util.List;

import app.call.CallManager;

/**
 * Merges the active and the held call into a conference.
 */
public class MergeCallsListener implements View.OnClickListener {

    public final InCallController controller;

    public MergeCallsListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        List<Call> calls = CallManager.getCalls(controller.activity.getApplicationContext());
        Call active = CallManager.getActiveCall(calls);
        Call held = CallManager.getHeldCall(calls);
        // Nothing happens without an active call, even when a held call exists.
        if (active == null) return;
        // If the active call can merge, mergeConference is used and the held call is not needed;
        // otherwise it is paired with the held call, and nothing happens when there is none.
        if (active.getDetails().can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
            active.mergeConference();
        } else if (held != null) {
            active.conference(held);
        }
    }
}
