/*
 * Dexter hands the outcome of a multi-permission request here; the image selector opens only when
 * all of the permissions are granted.
 */
package app.phone;

import android.app.Activity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Opens the image selector when every requested permission was granted, and lets Dexter ask
 * again when a rationale is due.
 */
public class PermissionsResultListener implements MultiplePermissionsListener
{
    public final ActionCallback callback;
    public final Activity activity;

    public PermissionsResultListener(ActionCallback callback, Activity activity)
    {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report)
    {
        // If any permission is denied, the selector is not opened and nothing else is done.
        if (report.areAllPermissionsGranted())
        {
            callback.launchImageSelector();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
    {
        // No rationale of its own is shown; the request goes straight on to the system prompt.
        token.continuePermissionRequest();
    }
}
