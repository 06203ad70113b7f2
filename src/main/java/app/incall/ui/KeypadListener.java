/*
 * Slides the in-call keypad up over the call screen when the keypad button is tapped. The
 * DialerPanel is first pointed at the current active call.
 */
package app.incall.ui;

import android.telecom.Call;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import app.call.CallManager;
import app.dialer.ui.DialerPanel;

public class KeypadListener implements View.OnClickListener {

    public final InCallController controller;

    public KeypadListener(InCallController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set at the end of this method, so further taps do nothing until it is reset.
        if (!controller.keypadPanel.keypadAnimating) {
            List<Call> calls = CallManager.getCalls(controller.activity.getApplicationContext());
            Call activeCall = CallManager.getActiveCall(calls);

            // With no active call, for example only a held one, the keypad stays closed.
            if (activeCall != null) {
                DialerPanel panel = controller.keypadPanel;
                panel.activeCall = activeCall;
                panel.dialerView.setVisibility(View.VISIBLE);
                // Hides the panel's top area, status text and full-screen layout so only the
                // keypad shows.
                panel.topLayout.setVisibility(View.INVISIBLE);
                panel.statusText.setVisibility(View.INVISIBLE);
                panel.fullScreenLayout.setVisibility(View.INVISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(200L).playOn(panel.dialerView);
                // Clears digits left from an earlier opening.
                panel.keypadDialText.setText("");
                panel.keypadAnimating = true;
            }
        }
    }
}
