/*
 * Lets a settings row's click listener call into the settings controller without an anonymous
 * class, passing the clicked view through unchanged.
 */
package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards clicks to the controller's openPrivacyPolicy click handler.
 */
public class OpenPrivacyPolicyClickListener implements View.OnClickListener {

    public final ss_SettingController controller;
    
    public OpenPrivacyPolicyClickListener(ss_SettingController settingController) {
        controller = settingController;
    }

    @Override
    public final void onClick(View view) {
        // The controller gets the view that was clicked, as given.
        controller.openPrivacyPolicy(view);
    }



}
