/*
 * Picks the call's audio route when the speaker button is tapped, using the current route and the
 * supported-route mask from the in-call service. When a Bluetooth route is supported, the choice
 * goes to a dialog. Otherwise the route toggles directly between speaker and the wired headset or
 * earpiece.
 */
package app.incall.ui;

import android.os.Build;
import android.telecom.CallAudioState;
import android.view.View;

import app.phone.Dialogs;

public class AudioRouteListener implements View.OnClickListener {

    public final InCallController controller;

    public AudioRouteListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored until updateCall or showPendingCall has copied an in-call service into
        // the controller.
        if (controller.inCallService != null) {
            CallAudioState audioState = controller.inCallService.getCallAudioState();

            if ((audioState.getSupportedRouteMask() & CallAudioState.ROUTE_BLUETOOTH) != 0) {
                // Listing Bluetooth devices and the active one needs API 28, so older versions
                // pass null for both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Dialogs.showSpeakerDialog(controller.activity, audioState.getSupportedBluetoothDevices(), (audioState.getSupportedRouteMask() & CallAudioState.ROUTE_WIRED_HEADSET) != 0, controller.inCallService, audioState.getRoute(), audioState.getActiveBluetoothDevice());
                } else {
                    Dialogs.showSpeakerDialog(controller.activity, null, (audioState.getSupportedRouteMask() & CallAudioState.ROUTE_WIRED_HEADSET) != 0, controller.inCallService, audioState.getRoute(), null);
                }
            } else {
                // Example: speaker on with a headset plugged in goes to the headset, speaker on
                // without one goes to the earpiece, and any non-speaker route goes to speaker.
                if (audioState.getRoute() == CallAudioState.ROUTE_SPEAKER) {
                    if ((audioState.getSupportedRouteMask() & CallAudioState.ROUTE_WIRED_HEADSET) != 0) {
                        controller.inCallService.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
                    } else {
                        controller.inCallService.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                    }
                } else {
                    controller.inCallService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                }
            }
        }
    }
}
