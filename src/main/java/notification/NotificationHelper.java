/*
 * Looks up the NotificationManager once, at construction, and exposes it as manager for posting or
 * cancelling notifications.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system notification manager.
 */
public class NotificationHelper {

    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }
}
