package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import app.call.CallManager;
import app.phone.Dialogs;

/**
 * Opens the conference participants dialog, guarded so that repeated taps open it only once.
 */
public class ConferenceListener implements View.OnClickListener {

    public final InCallController controller;

    public ConferenceListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (!controller.mergeInProgress) {
            // Set before the lookup; if no conference exists, the flag stays true and later taps
            // are ignored.
            controller.mergeInProgress = true;
            try {
                Call secondCall = CallManager.getConferenceCall(controller.activity.getApplicationContext());
                if (secondCall != null) {
                    Dialogs.showConferenceDialog(controller.activity, secondCall.getChildren(), new ClearBusyFlagListener(controller));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
