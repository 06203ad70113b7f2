/*
 * Opens the in-app image selector through the fake-call settings' shared picker launcher. When a
 * result listener is given, it becomes the launcher's callback before the launch. A null listener
 * leaves the earlier callback in place, so the result goes there.
 */
package app.dialer.ui2;

import android.content.Intent;

import com.mivevo.iosdialpad.customGallery.ss_ImagesSelectorActivity;

import app.phone.ActionCallback;
import launcher.ActivityResultLauncherHolder;

public class ImagePickerCallback implements ActionCallback {
    public final FakeCallSettingsView settingsView;
    public final ActivityResultLauncherHolder.ResultCallback listener;

    public ImagePickerCallback(FakeCallSettingsView settingsView, ActivityResultLauncherHolder.ResultCallback listener) {
        this.settingsView = settingsView;
        this.listener = listener;
    }

    @Override
    public final void launchImageSelector() {
        ActivityResultLauncherHolder launcherHolder = settingsView.pickerLauncher;
        Intent intent = new Intent(settingsView.activity, ss_ImagesSelectorActivity.class);
        if (listener != null) {
            launcherHolder.callback = listener;
        }
        launcherHolder.launcher.launch(intent, null);
    }
}
