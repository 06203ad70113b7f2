package androidx.work.impl.foreground;

/**
 * Defers cancelling this notification id on the service's mNotificationManager until run. The id must match the one
 * it was posted with.
 */
public class CancelNotificationRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        service.mNotificationManager.cancel(notificationId);
    }
}
