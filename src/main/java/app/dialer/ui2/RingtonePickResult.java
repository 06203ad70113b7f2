package app.dialer.ui2;

import android.app.Activity;

import launcher.ActivityResultLauncherHolder;

/**
 * Marks the custom ringtone as selected once a pick comes back successfully.
 */
public class RingtonePickResult implements ActivityResultLauncherHolder.ResultCallback {
    public final FakeRingtoneSelector owner;
    public RingtonePickResult(FakeRingtoneSelector parent){
        owner = parent;
    }

    @Override
    public void onResult(Object o) {
        androidx.activity.result.ActivityResult s = (androidx.activity.result.ActivityResult)o;
        // A cancelled pick leaves the current selection as it is.
        if (s.getResultCode() == Activity.RESULT_OK) {
            owner.showOnlySelected(owner.customIcon);
        }
    }
}
