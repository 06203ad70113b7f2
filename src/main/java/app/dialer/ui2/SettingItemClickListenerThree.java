package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Passes the click to the setting controller, which acts on the clicked view.
 */
public class SettingItemClickListenerThree implements View.OnClickListener {
    public final ss_SettingController controller;

    public SettingItemClickListenerThree(ss_SettingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.ss_onItemClick(v);
    }
}
