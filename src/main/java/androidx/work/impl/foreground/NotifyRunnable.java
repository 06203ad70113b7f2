package androidx.work.impl.foreground;

import android.app.Notification;

/**
 * Defers a notify call on the service's mNotificationManager until run. It uses the id and notification captured at
 * construction.
 */
public class NotifyRunnable implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService service, int notificationId,
                          Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        service.mNotificationManager.notify(notificationId, notification);
    }
}
