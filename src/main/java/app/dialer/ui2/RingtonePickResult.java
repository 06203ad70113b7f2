/*
 * Marks the custom ringtone icon as selected when the ringtone picker returns OK; a cancelled pick
 * leaves the current selection unchanged.
 */
package app.dialer.ui2;

import android.app.Activity;

import launcher.ActivityResultLauncherHolder;

public class RingtonePickResult implements ActivityResultLauncherHolder.ResultCallback {
    public final FakeRingtoneSelector owner;
    public RingtonePickResult(FakeRingtoneSelector parent){
        owner = parent;
    }

    @Override
    public void onResult(Object result) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)result;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Only the icon changes here; nothing is written to preferences.
            owner.showOnlySelected(owner.customIcon);
        }
    }
}
