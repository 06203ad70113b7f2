/*
 * Starts image selection for the fake-call photo once storage permissions are held. When they are
 * missing, it asks for them through Dexter and hands the picker callback to the permission
 * listener; otherwise it launches the selector at once. The ImageSelectResult created here later
 * receives the selection and starts cropping.
 */
package app.dialer.ui2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;

import app.phone.PermissionsResultListener;
import permissions.PermissionErrorListener;

public class PhotoPickClickListener implements View.OnClickListener {
    public final FakeCallSettingsView owner;
    public PhotoPickClickListener(FakeCallSettingsView parent){
        owner = parent;
    }
    @Override
    public void onClick(View view) {

        ImageSelectResult resultCb = new ImageSelectResult(owner);
        Activity activity = owner.activity;
        ImagePickerCallback pickerCallback = new ImagePickerCallback(owner, resultCb);
        // Both permissions are requested below SDK 29 (Q).
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int sdk = Build.VERSION.SDK_INT;
        // Android 10 and later only need read access
        if (sdk >= Build.VERSION_CODES.Q) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        // Read access is checked on every version, but write access only below Q, matching the
        // list that gets requested.
        int readState = activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        // Below SDK 29 both permissions must be granted.
        boolean missing = sdk >= Build.VERSION_CODES.Q ? readState != PackageManager.PERMISSION_GRANTED
                : readState != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        // For example, on SDK 28 with read granted but write denied, missing is true and both
        // permissions are requested.
        if (missing) {
            Dexter.withContext(activity).withPermissions(permissions)
                    .withListener(new PermissionsResultListener(pickerCallback, activity))
                    .withErrorListener(PermissionErrorListener.INSTANCE)
                    .check();
        } else {
            pickerCallback.launchImageSelector();
        }
    }
}
