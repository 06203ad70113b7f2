/*
 * Toggles the microphone by requesting the opposite of the muted state the in-call service
 * reports. It then sets the mute icon from the negation of the state read again afterwards.
 * Without a service the tap is ignored.
 */
package app.incall.ui;

import android.view.View;

public class MuteListener implements View.OnClickListener {

    public final InCallController controller;

    public MuteListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.inCallService != null) {
            controller.inCallService.setMuted(!controller.inCallService.getCallAudioState().isMuted());
            controller.setIconActive(controller.muteIcon, !controller.inCallService.getCallAudioState().isMuted());
        }
    }
}
