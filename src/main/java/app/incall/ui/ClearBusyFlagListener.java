/*
 * Clears the controller's mergeInProgress flag, so the conference button can open its dialog
 * again.
 */
package app.incall.ui;

import android.view.View;

public class ClearBusyFlagListener implements View.OnClickListener {

    public final InCallController controller;

    public ClearBusyFlagListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.mergeInProgress = false;
    }
}
