package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import app.call.CallManager;

public class UnholdListener implements View.OnClickListener {

    public final InCallController holder;

    public UnholdListener(InCallController holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Prefers a held conference call; otherwise falls back to the single held call, and does
        // nothing if neither exists.
        Call call = CallManager.getHeldCall(CallManager.getCalls(holder.activity.getApplicationContext()));
        Call holdCall2 = CallManager.getConferenceCall(holder.activity.getApplicationContext());
        if (holdCall2 != null) {
            // A conference that is not holding is left alone, and the plain held call is tried
            // instead.
            if (holdCall2.getState() == Call.STATE_HOLDING) {
                holdCall2.unhold();
                return;
            } else if (call == null) return;
        } else if (call == null) return;
        call.unhold();
    }
}
