/*
 * Telecom passes each call to onCallAdded and onCallRemoved. The service registers one shared
 * Call.Callback on each call, so later state and conference changes reach the event bus under
 * "update_call_state" and "update_call_to_conference". A ringing call gets the incoming
 * notification, ringtone, vibration and a fresh announcer, and every added call opens
 * ss_ParentCallActivity. On removal, ringing stops, notifications are redrawn for the calls left,
 * a missed call is counted and notified, and the post-call screen opens when the last call ends if
 * the preference allows. callStatus and the application's fields are process-wide state that the
 * screens read.
 */
package com.mivevo.CallerId.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.DisconnectCause;
import android.telecom.InCallService;

import androidx.core.app.NotificationCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.ss_NotificationHandlerService;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.CallerId.main.ss_PostCallActivity;

import java.util.ArrayList;
import java.util.List;

import announcer.CallAnnouncer;
import app.callnotification.CallData;
import app.callnotification.CallNotificationManager;
import app.phone.CallUtils;
import call.CallWrapper;
import callinfo.CallStateInfo;
import model.CallLogEntry;
import prefs.PreferenceHelper;

/**
 * The in-call service telecom binds while this app is the default dialer: it rings, opens the call
 * screens and posts each call change on the event bus the screens observe.
 */
public class ss_CallService extends InCallService {

    /** The state of the last call added or changed. */
    public static int callStatus;

    /**
     * One callback object serves every call; each method receives the call it concerns, so one
     * instance is registered on many calls and unregistered per call.
     */
    public final Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            // Overwritten by whichever call changed last, so with two calls it holds only the
            // latest change.
            callStatus = state;
            // Refreshes the ongoing notification before the screens hear of the change; states
            // other than dialing, active or holding leave it as it was.
            notifyOngoingCall(call);
            LiveEventBus.get("update_call_state", CallStateInfo.class).post(new CallStateInfo(call, state));
        }

        @Override
        public void onChildrenChanged(Call call, List<Call> children) {
            // Child, parent and conferenceable changes all post the call under the same key.
            LiveEventBus.get("update_call_to_conference", Call.class).post(call);
        }

        @Override
        public void onParentChanged(Call call, Call parent) {
            LiveEventBus.get("update_call_to_conference", Call.class).post(call);
        }

        @Override
        public void onConferenceableCallsChanged(Call call, List<Call> conferenceableCalls) {
            LiveEventBus.get("update_call_to_conference", Call.class).post(call);
        }
    };

    /** Telecom binds this service while there are calls; once unbound, its getCalls() is empty. */
    @Override
    public void onCreate() {
        super.onCreate();
        ICallApplication app = (ICallApplication) getApplicationContext();
        // Kept on the application so other code can reach the service; it is set when the system
        // creates it.
        app.callService = this;
        app.inCallService = this;
    }

    public static String numberOf(Call call) {
        // Null when the call has no handle; otherwise the part after the scheme, e.g. the digits
        // of a tel: URI.
        return call.getDetails().getHandle() == null ? null : call.getDetails().getHandle().getSchemeSpecificPart();
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // Registered before anything else, so later state changes reach the bus; onCallRemoved
        // unregisters it.
        call.registerCallback(callCallback);
        callStatus = call.getState();
        ICallApplication app = (ICallApplication) getApplicationContext();
        String number = numberOf(call);
        if (call.getState() == Call.STATE_RINGING) {
            // The incoming notification carries the contact name found for the number, plus the
            // call itself for its actions.
            CallData callData = new CallData(CallUtils.findContactNameByNumber(this, number), number);
            callData.contact = new CallWrapper(call);
            app.callNotificationManager.showIncomingCallNotification(callData);
            // The notification channel is silent: the ringtone (none when the phone has no default
            // one) and vibration are played here.
            app.ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (app.ringtone != null) app.ringtone.play();
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{0, 1000, 1000}, 0);
            // Any earlier announcer's engine is shut down before the reference is overwritten by
            // the new one.
            if (app.announcer != null) app.announcer.engine.shutdown();
            app.announcer = new CallAnnouncer(app, new PreferenceHelper(app), false);
        }
        // notifyOngoingCall ignores ringing calls, so only a dialing or other live call gets the
        // ongoing notification here.
        notifyOngoingCall(call);
        LiveEventBus.get("update_call_list", Call.class).post(call);
        // Opened for every added call, ringing or outgoing, with isNew and the number as extras.
        startActivity(new Intent(this, ss_ParentCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("isNew", true).putExtra("incomingNumber", number));
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(callCallback);
        // Stops ringing on any removal, e.g. a rejected call or a caller who hangs up.
        ICallApplication.stopRinging(this);
        CallNotificationManager.dismissCallNotifications();
        // Re-posts the ongoing notification for each remaining call after the dismissal above.
        for (Call other : getCalls()) notifyOngoingCall(other);
        String number = numberOf(call);
        SharedPreferences preferences = new PreferenceHelper(this).preferences;
        // Only a disconnect cause of MISSED counts; rejected or answered calls do not.
        if (call.getDetails().getDisconnectCause().getCode() == DisconnectCause.MISSED) {
            notifyMissedCall(number, CallUtils.findContactNameByNumber(this, number), preferences);
        }
        LiveEventBus.get("update_call_list", Call.class).post(call);
        // The post-call screen opens only when no call remains and PostCallScreen is on, which it
        // is by default.
        if (getCalls().isEmpty() && preferences.getBoolean("PostCallScreen", true)) {
            startActivity(new Intent(this, ss_PostCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("number", number));
        }
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        // Forwards audio route and mute changes to the screens under the "CallAudioState" key.
        LiveEventBus.get("CallAudioState", CallAudioState.class).post(audioState);
    }

    /** Posts missed-call notification 4244, counts the call and keeps it for the notification's actions. */
    public void notifyMissedCall(String number, String name, SharedPreferences preferences) {
        // The counter starts from 0 when unset and goes up by one per missed call.
        preferences.edit().putInt("missed_count", preferences.getInt("missed_count", 0) + 1).apply();
        ((ICallApplication) getApplicationContext()).callNotificationManager.lastCallEntry = new CallLogEntry("0", name, name, null,
                number, new ArrayList<>(), "", String.valueOf(System.currentTimeMillis()), "", "", 0, "");
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists leaves it as it is, so it is created on each
        // notification.
        manager.createNotificationChannel(new NotificationChannel("missed_calls", "Missed Calls", NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed id 4244 means a later missed call replaces the earlier notification instead of
        // adding one.
        manager.notify(4244, new NotificationCompat.Builder(this, "missed_calls")
                .setSmallIcon(R.drawable.notification_call)
                .setContentTitle("Missed call")
                .setContentText(name == null ? number : name)
                .setAutoCancel(true)
                .setContentIntent(action("MISSED_CALL"))
                .setDeleteIntent(action("DELETE"))
                .addAction(0, "Call back", action("CALLBACK"))
                .addAction(0, "Message", action("MESSAGE"))
                .build());
    }

    /**
     * Posts ongoing-call notification 4243 with the caller and a Hang up action while the call is dialing,
     * active or held, and keeps it as the call that the notification's actions act on.
     */
    public void notifyOngoingCall(Call call) {
        int state = call.getState();
        // Ringing, disconnected and other states return early, leaving the notification and
        // currentCall as they are.
        if (state != Call.STATE_DIALING && state != Call.STATE_ACTIVE && state != Call.STATE_HOLDING) return;
        // Set before posting, so Hang up acts on the call last notified.
        CallNotificationManager.currentCall = new CallWrapper(call);
        String number = numberOf(call), name = CallUtils.findContactNameByNumber(this, number);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("ongoing_calls", getString(R.string.ongoing_call), NotificationManager.IMPORTANCE_LOW));
        // The fixed id 4243 means every live call updates the same notification.
        manager.notify(4243, new NotificationCompat.Builder(this, "ongoing_calls")
                .setSmallIcon(R.drawable.notification_call)
                .setContentTitle(name == null ? number : name)
                .setContentText(getString(R.string.ongoing_call))
                .setOngoing(true)
                .addAction(0, getString(R.string.hang_up), action("HANG_UP_CALL"))
                .build());
    }

    public PendingIntent action(String name) {
        // The name is appended to the action string, which is how ss_NotificationHandlerService
        // tells the actions apart.
        Intent intent = new Intent(this, ss_NotificationHandlerService.class).setAction("com.mivevo.CallerId.action." + name);
        // All actions share request code 0 but differ in action, so each gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes one that matches.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
