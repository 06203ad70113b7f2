package permissions;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/** Logs an error Dexter reports while it asks for permissions. */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    /**
     * Stateless, so one shared instance serves every Dexter request.
     */
    public static final PermissionErrorListener INSTANCE = new PermissionErrorListener();

    @Override
    public void onError(DexterError error) {
        // Only logged; the request is not retried.
        Log.e("Dexter", "permission request error: " + error);
    }
}
