package app.dialer.ui2;

import android.view.View;

import com.mivevo.iosdialpad.controller.ss_SettingController;

/**
 * Forwards every click to the settings controller, which decides by the clicked view.
 */
public class SettingItemClickListener4 implements View.OnClickListener {
    public final ss_SettingController settingController;

    public SettingItemClickListener4(ss_SettingController ss_SettingController) {
        this.settingController = ss_SettingController;
    }

    @Override
    public final void onClick(View view) {
        this.settingController.ss_onItemClick(view);
    }
}
