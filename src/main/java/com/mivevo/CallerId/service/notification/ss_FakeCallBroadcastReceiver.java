/*
 * Turns a broadcast marked as a fake call into an ongoing, ringing incoming-call notification.
 * onReceive reads the saved caller name and number from preferences and wraps them in CallData.
 * FakeCallConfig then supplies the context, channel id, ringtone and vibration pattern that the
 * builder uses. Tapping the notification, or its full-screen launch, opens ss_FakeCallActivity.
 * Its accept and decline buttons send action intents, marked as fake, to
 * ss_NotificationHandlerService.
 */
package com.mivevo.CallerId.service.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_FakeCallActivity;
import com.mivevo.CallerId.main.ss_NotificationHandlerService;

import androidx.core.app.NotificationCompat;

import app.callnotification.CallData;
import app.callnotification.FakeCallConfig;

import prefs.PreferenceHelper;

public class ss_FakeCallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the isFakeCall extra, or with it set to false, are ignored and
        // nothing is posted.
        if (intent.getBooleanExtra("isFakeCall", false)) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            // If no name or number has been saved yet, the getString defaults are used, so the
            // layout still has text to show.
            CallData callData = new CallData(preferenceHelper.preferences.getString("PREF_FC_NAME", "XYZ"), preferenceHelper.preferences.getString("PREF_FC_NUMBER", "0123456789"));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            FakeCallConfig fakeCallConfig = new FakeCallConfig(context, preferenceHelper, callData);
            Intent fullScreenIntent = new Intent(context, ss_FakeCallActivity.class);
            fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            fullScreenIntent.putExtra("fromNotification", true);
            // Below S, FLAG_UPDATE_CURRENT makes a repeat broadcast refresh the extras of the
            // existing PendingIntent for this activity rather than keep stale ones.
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, fullScreenIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // One RemoteViews instance backs the collapsed, expanded and heads-up layouts set
            // further down, so every change made here shows in all three.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            try {
                // With a name, the number goes on the second line. Without one, the number takes
                // the name slot and the second line is hidden, so no blank row is left.
                if (callData.name != null) {
                    contentView.setTextViewText(R.id.pop_name, callData.name);
                    contentView.setTextViewText(R.id.pop_number, callData.phoneNumber);
                    contentView.setViewVisibility(R.id.pop_number, View.VISIBLE);
                } else {
                    contentView.setTextViewText(R.id.pop_name, callData.phoneNumber);
                    contentView.setTextViewText(R.id.pop_number, "");
                    contentView.setViewVisibility(R.id.pop_number, View.GONE);
                }
            } catch (Exception e) {
                // A failure while filling the views is only logged, and the notification is still
                // posted with whatever text the layout already holds.
                e.printStackTrace();
            }
            PendingIntent answer;
            PendingIntent hangup;
            // Both branches build the same two service intents and differ only in their
            // PendingIntent flags. Answer and hangup share request code 0, but their actions
            // differ, so Android keeps them as separate PendingIntents instead of merging them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                answer = PendingIntent.getService(fakeCallConfig.context, 0,
                    new Intent(fakeCallConfig.context, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.FAKE_ACCEPT_CALL").putExtra("isFake", true),
                    PendingIntent.FLAG_MUTABLE);
                hangup = PendingIntent.getService(fakeCallConfig.context, 0,
                    new Intent(fakeCallConfig.context, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.FAKE_DECLINE_CALL").putExtra("isFake", true),
                    PendingIntent.FLAG_MUTABLE);
            } else {
                answer = PendingIntent.getService(fakeCallConfig.context, 0,
                    new Intent(fakeCallConfig.context, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.FAKE_ACCEPT_CALL").putExtra("isFake", true),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                hangup = PendingIntent.getService(fakeCallConfig.context, 0,
                    new Intent(fakeCallConfig.context, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.FAKE_DECLINE_CALL").putExtra("isFake", true),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            // Taps on the accept and decline views fire the service intents directly, without
            // opening the activity.
            contentView.setOnClickPendingIntent(R.id.pop_accept, answer);
            contentView.setOnClickPendingIntent(R.id.pop_decline, hangup);

            // The channel, sound and vibration all come from FakeCallConfig, so it has to be built
            // before this point.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(fakeCallConfig.context, fakeCallConfig.channelId);
            builder.setSmallIcon(R.drawable.notification_call);
            // priority
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setOngoing(true);
            // category
            builder.setCategory(Notification.CATEGORY_CALL);
            // content intent and full-screen intent
            builder.setContentIntent(fullScreenPendingIntent);
            builder.setFullScreenIntent(fullScreenPendingIntent, true);
            builder.setSound(fakeCallConfig.ringtoneUri, AudioManager.STREAM_RING);
            builder.setVibrate(fakeCallConfig.vibrationPattern);
            // defaults
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            // content, big and heads-up custom views
            builder.setCustomContentView(contentView);
            builder.setCustomBigContentView(contentView);
            builder.setCustomHeadsUpContentView(contentView);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            Notification notification = builder.build();
            // Ongoing and insistent are added to the flags set on the built notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_INSISTENT repeats the sound until the notification is cancelled or the
                // shade is opened. The ongoing flag keeps the user from swiping it away.
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT;
            } else {
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT;
            }
            // The fixed id means a repeat broadcast replaces the notification in place instead of
            // stacking a second one, and cancelling it needs this same id.
            notificationManager.notify(4241, notification);
        }
    }
}
