/*
 * Stores a picked contact as the speed-dial entry for one dialpad key. On an OK result with data,
 * it reads the "contact_id" extra, looks up that contact's name and phone, and saves them under a
 * key-specific entry.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.phone.CallUtils;
import launcher.ActivityResultLauncherHolder;
import model.SpeedDialContact;

public class SpeedDialPickResult implements ActivityResultLauncherHolder.ResultCallback {
    public final DialpadView owner;
    public final String speedDialKey;
    public SpeedDialPickResult(DialpadView parent, String key){
        owner = parent;
        speedDialKey = key;
    }

    @Override
    public void onResult(Object result) {
        ActivityResult activityResult = (ActivityResult)result;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = activityResult.getData();
            if (resultIntent != null) {
                String contactId = resultIntent.getStringExtra("contact_id");
                String name = CallUtils.lookupContactName(owner.activity, contactId);
                String phone = CallUtils.lookupContactPhone(owner.activity, contactId);
                SpeedDialContact speedDialEntry = new SpeedDialContact(name, phone);
                // The store key is "speedDial_" plus the dialpad key; for example, key "1" gives
                // "speedDial_1", so each dialpad key has its own entry.
                owner.speedDialStore.putObject("speedDial_" + speedDialKey, speedDialEntry);
            }
        }
    }
}
