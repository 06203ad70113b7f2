package app.phone;

/**
 * Opens the image selector once the storage permission is held.
 */
public interface ActionCallback
{
    /**
     * Called by PermissionsResultListener once all requested permissions are granted.
     */
    void launchImageSelector();
}
