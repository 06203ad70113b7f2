package app.incall.ui;

import android.telecom.Call;
import android.view.View;

/**
 * Puts the current call on hold or takes it off hold, depending on its current state.
 */
public class HoldToggleListener implements View.OnClickListener {

    public final InCallController holder;

    public HoldToggleListener(InCallController holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.currentCall != null) {
            if (holder.currentCall.getState() == Call.STATE_HOLDING) {
                holder.currentCall.unhold();
            } else {
                holder.currentCall.hold();
            }
        }
    }
}
