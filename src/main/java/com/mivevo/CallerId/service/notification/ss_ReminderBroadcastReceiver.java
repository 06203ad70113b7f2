/*
 * Posts a call-reminder notification for a phone number carried in the broadcast. onReceive first
 * commits the number to shared preferences, because the Call and Message action intents built
 * later carry no number of their own. It then looks up a contact name and, when the contact has a
 * photo, a rounded photo to use as the large icon. On Oreo and later it creates the reminder
 * channel the first time it is needed. It then posts a single auto-cancelling notification whose
 * tap opens ss_MainActivity.
 */
package com.mivevo.CallerId.service.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_NotificationHandlerService;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import java.io.InputStream;

import app.phone.BitmapUtils;
import app.phone.CallUtils;

import androidx.core.app.NotificationCompat;

public class ss_ReminderBroadcastReceiver extends BroadcastReceiver {

    /**
     * Both fields are set at the start of each onReceive and read only inside it.
     */
    public String reminderNumber;
    public Context reminderContext;

    @Override
    public void onReceive(Context context, Intent reminderIntent) {
        reminderNumber = reminderIntent.getStringExtra("reminderNumber");
        reminderContext = context;
        // commit() writes synchronously, so the number is stored before the notification and its
        // actions can be used.
        SharedPreferences.Editor editor = context.getSharedPreferences("app.VideoStatusPref", Context.MODE_PRIVATE).edit();
        editor.putString("reminderNumber", reminderNumber);
        editor.commit();
        String channelID = reminderContext.getString(R.string.default_reminder_notification_channel_id);
        NotificationManager notificationManager = (NotificationManager) reminderContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // This may return null when no contact matches, and the title then falls back to the raw
        // number.
        String contactName = CallUtils.findContactNameByNumber(reminderContext, reminderNumber);
        Bitmap largeIcon;
        String contactId;
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes read below: 0 is _ID, 1 is NUMBER and
            // 2 is PHOTO_URI.
            cursor = reminderContext.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(reminderNumber)), new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);

            if (cursor.moveToFirst()) {
                // only contacts that have a photo get their id looked up
                contactId = cursor.getString(2) != null ? cursor.getString(0) : null;
                cursor.close();
            } else {
                cursor.close();
                contactId = null;
            }
        } catch (Throwable error) {
            // An error during the lookup closes the cursor, attaches any close failure to the
            // original error and rethrows it, so nothing is posted.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (contactId != null) {
            // Any exception while parsing the id, opening the photo stream, decoding or rounding
            // it falls back to the bundled default image.
            try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(reminderContext.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)))) {
                largeIcon = BitmapUtils.roundBitmap(BitmapFactory.decodeStream(input));
            } catch (Exception e) {
                e.printStackTrace();
                largeIcon = BitmapFactory.decodeResource(reminderContext.getResources(), R.drawable.contdefault);
            }
        } else {
            largeIcon = BitmapFactory.decodeResource(reminderContext.getResources(), R.drawable.contdefault);
        }

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(reminderContext, channelID);

            // The channel is created only when it is absent, with high importance and vibration
            // off. Once it exists, its settings are not applied again here.
            if (notificationManager.getNotificationChannel(channelID) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelID, "Reminder Calls", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("Reminder Calls");
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            // Before Oreo there are no channels, so a null id is passed and the builder's priority
            // decides how intrusive the notification is.
            notificationBuilder = new NotificationCompat.Builder(reminderContext, (String) null);
        }

        // A tap opens ss_MainActivity with the MISSED_CALL action and the checkAddCall extra.
        // CLEAR_TOP brings an existing instance of the activity forward instead of stacking a new
        // one.
        Intent notificationIntent = new Intent(reminderContext, ss_MainActivity.class).setAction("com.mivevo.CallerId.action.MISSED_CALL");
        notificationIntent.putExtra("checkAddCall", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // content intent
        notificationBuilder.setContentIntent(PendingIntent.getActivity(reminderContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationBuilder.setSmallIcon(android.R.drawable.ic_menu_call);
        notificationBuilder.setAutoCancel(true);
        // title, text and large icon
        notificationBuilder.setContentTitle("Call Reminder For \u2981 " + (contactName == null ? reminderNumber : contactName));
        notificationBuilder.setContentText(reminderNumber);
        notificationBuilder.setLargeIcon(largeIcon);

        // On Oreo and later, importance comes from the channel, so priority is set only on older
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        }
        notificationBuilder.setOngoing(false);
        notificationBuilder.setCategory(Notification.CATEGORY_CALL);

        // Both service intents use request code 0 but different actions, so they stay separate
        // PendingIntents. Neither carries the reminder number.
        PendingIntent callBackIntent = PendingIntent.getService(reminderContext, 0, new Intent(reminderContext, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.CALLBACK_REMINDER"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent messageIntent = PendingIntent.getService(reminderContext, 0, new Intent(reminderContext, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action.MESSAGE_REMINDER"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // actions
        notificationBuilder.addAction(0, "CALL", callBackIntent);
        notificationBuilder.addAction(0, "MESSAGE", messageIntent);

        // The fixed id makes a newer reminder replace one that is still showing, and auto-cancel
        // removes the notification once it is tapped.
        notificationManager.notify(4245, notificationBuilder.build());
    }
}
