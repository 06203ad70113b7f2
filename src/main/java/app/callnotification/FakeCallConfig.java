/*
 * Prepares a fake incoming call in its constructor: it makes a new channel id and saves it,
 * replaces the application's call announcer, resolves the ringtone URI and, on API 26 and up,
 * registers a high-importance channel with that sound, red lights and vibration.
 */
package app.callnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.mivevo.CallerId.application.ICallApplication;

import announcer.CallAnnouncer;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.UUID;

import prefs.PreferenceHelper;

/**
 * Sets up the notification channel and ringtone used for fake incoming calls.
 */
public class FakeCallConfig {
  public final Context context;
  public final CallData callerSettings;
  public final String channelId;
  public final Uri ringtoneUri;

  public FakeCallConfig(final Context context, PreferenceHelper userPreferences, final CallData callerSettings) {
    this.context = context;
    this.callerSettings = callerSettings;

    // A new id for each instance means each channel is created with the ringtone resolved below.
    this.channelId = "fake_channel_id_" + UUID.randomUUID();

    userPreferences.editor.putString("fake_channel_id", this.channelId);
    // commit writes synchronously, so the id is stored when this returns.
    userPreferences.editor.commit();

    ICallApplication app = (ICallApplication) this.context.getApplicationContext();
    // The old engine is stopped and shut down before a new announcer replaces it.
    if (app.announcer != null) {
      CallAnnouncer controller = app.announcer;
      controller.engine.stop();
      controller.engine.shutdown();
    }
    app.announcer = new CallAnnouncer(app, new PreferenceHelper(app), true);

    File ringtone = new File(context.getFilesDir(), "fake_def_ring_tone.mp3");
    // The default is a path in the app's files directory; when the stored value equals it, the
    // device's default ringtone is used instead.
    String ringtoneTag = userPreferences.preferences.getString("PREF_FC_RINGTONE", ringtone.getAbsolutePath());
    if (ringtoneTag.equals(ringtone.getAbsolutePath())) {
      this.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    } else {
      File file = new File(ringtoneTag);
      // Any other stored path is shared as a content URI through FileProvider.
      ringtoneUri = FileProvider.getUriForFile(context, "com.contacts.dialpad.callerid.phonebook", file);
    }
    // create notification channel
    final NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String description = "Fake Incoming Calls";
      String name = "Fake Incoming Calls";
      NotificationChannel chan = new NotificationChannel(this.channelId, name, NotificationManager.IMPORTANCE_HIGH);
      chan.setDescription(description);
      chan.setSound(this.ringtoneUri,
          new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .build());
      chan.enableLights(true);
      chan.setLightColor(Color.RED);
      chan.enableVibration(true);

      // The field initializer below runs before the constructor body, so the pattern is already
      // set here.
      chan.setVibrationPattern(vibrationPattern);
      nm.createNotificationChannel(chan);
    }
  }
  public final long[] vibrationPattern = new long[]{1000, 1000};
}
