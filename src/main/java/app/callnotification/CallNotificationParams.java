package app.callnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;

import com.contacts.dialpad.callerid.phonebook.R;

import call.CallWrapper;

/**
 * Sets up the notification channel used for real incoming calls.
 */
public class CallNotificationParams {

  /**
   * The {@link Context} that will be used to deliver Notifications.
   */
  public final Context context;

  /**
   * The id of the incoming-call {@link NotificationChannel}.
   */
  public final String channelId;

  /**
   * The object that encapsulates the caller's name and number.
   */
  public final CallData callerInfo;

  /**
   * The caller's contact, taken from {@link #callerInfo}.
   */
  public final CallWrapper contact;

  /**
   * The vibration pattern to be used on incoming-call Notifications.
   */
  public final long[] vibrationPattern = new long[]{1000, 1000};

  /**
   * Constructs a new CallNotificationParams.
   *
   * @param context The {@link Context} that will be associated with this object.
   * @param callerInfo The caller details that will be associated with this object.
   */
  public CallNotificationParams(final Context context, final CallData callerInfo) {
    this.context = context;
    // callerInfo must not be null. Only the current contact reference is copied, so later
    // reassignment on callerInfo is not seen here.
    this.contact = callerInfo.contact;
    this.callerInfo = callerInfo;

    // The id comes from a string resource, so every call reuses one channel. Creating a channel
    // with an existing id does not change that channel's sound or vibration.
    this.channelId = context.getString(R.string.default_incoming_notification_channel_id);

    final NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String description = "Incoming Calls";
      String name = "Incoming Calls";
      NotificationChannel chan = new NotificationChannel(this.channelId, name, NotificationManager.IMPORTANCE_HIGH);
      chan.setDescription(description);
      // Pattern is 1000 ms delay, then 1000 ms vibration.
      chan.setVibrationPattern(this.vibrationPattern);
      chan.enableVibration(true);
      // A null sound makes notifications on this channel silent; vibration is the only alert.
      chan.setSound(null, new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION)
          .build());
      nm.createNotificationChannel(chan);
    }
  }
}
