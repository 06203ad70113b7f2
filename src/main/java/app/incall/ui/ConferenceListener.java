/*
 * Opens a dialog listing the participants of the current conference call. The controller's
 * mergeInProgress flag ensures that only one such dialog is opened at a time.
 */
package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import app.call.CallManager;
import app.phone.Dialogs;

public class ConferenceListener implements View.OnClickListener {

    public final InCallController controller;

    public ConferenceListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while the flag is set.
        if (!controller.mergeInProgress) {
            try {
                Call conference = CallManager.getConferenceCall(controller.activity.getApplicationContext());
                // Without a conference call the flag stays clear and nothing opens.
                if (conference != null) {
                    // Set only when the dialog opens, whose dismissal clears it again.
                    controller.mergeInProgress = true;
                    Dialogs.showConferenceDialog(controller.activity, conference.getChildren(), new ClearBusyFlagListener(controller));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clears the flag after a failure so the button is not left blocked.
                controller.mergeInProgress = false;
            }
        }
    }
}
