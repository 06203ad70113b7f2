package com.mivevo.CallerId.main;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import app.callnotification.CallNotificationManager;

import app.phone.CallUtils;

import notification.NotificationHelper;

import call.CallWrapper;

import java.util.Objects;

import prefs.PreferenceHelper;

import model.CallLogEntry;

/**
 * Receives notification actions. Fake call actions carry "isFake"; real call, missed call and
 * reminder actions use the current call and the last call log entry.
 */
public class ss_NotificationHandlerService extends Service {

    public CallWrapper callHolder;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // These preferences hold the missed call count, tab order, default SIM, reminder number
        // and the fake channel id.
        final SharedPreferences preferences = getSharedPreferences("app.VideoStatusPref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // The action is switched on without a general null check. In the fake branch,
        // requireNonNull throws for a missing action.
        String action  = intent.getAction();
        Log.d("checkactivity","onstartCommand");
        // Every action's work is done before this call returns, so the service stops once it has.
        stopSelf(startId);
        boolean isFake = intent.getBooleanExtra("isFake", false);

        if (isFake) {

            // Both fake actions stop ringing, cancel notification 4241 and delete the fake
            // channel. Only accept also opens the fake call screen in its answered state.
            switch (Objects.requireNonNull(action)) {
                case "com.mivevo.CallerId.action.FAKE_DECLINE_CALL": {
                    Context applicationContext = getApplicationContext();
                    ICallApplication.stopRinging (applicationContext.getApplicationContext());
                    ((NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE)).cancel(4241);
                    NotificationHelper notificationHelper = new NotificationHelper(applicationContext);
                    String channelID = preferences.getString("fake_channel_id", "fake_channel_id_1111");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationHelper.manager.deleteNotificationChannel(channelID);
                    }
                    break;
                }
                case "com.mivevo.CallerId.action.FAKE_ACCEPT_CALL": {

                    Log.d("checkactivity","fake call answer");
                   Intent fakeCallIntent = new Intent(this, ss_FakeCallActivity.class);
                    // NEW_TASK is required when starting an activity from a service. CLEAR_TOP
                    // reuses the existing task if there is one.
                    fakeCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fakeCallIntent.putExtra("show_outgoing", true);
                    fakeCallIntent.putExtra("fromNotification", true);
                    startActivity(fakeCallIntent);
                    Context applicationContext = getApplicationContext();
                    ICallApplication.stopRinging (applicationContext.getApplicationContext());
                    ((NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE)).cancel(4241);
                    NotificationHelper notificationHelper = new NotificationHelper(applicationContext);
                    String channelID = preferences.getString("fake_channel_id", "fake_channel_id_1111");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationHelper.manager.deleteNotificationChannel(channelID);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

        } else {

            try {
                Log.d("checkactivity","Inside of the try block execute");
                 CallNotificationManager callNotificationManager = ((ICallApplication) getApplicationContext() )
                        .callNotificationManager;
                // The current call is read from a static field on each command, so this can be
                // null when no call is active.
                this.callHolder =  CallNotificationManager.currentCall;
                CallLogEntry entry = callNotificationManager.lastCallEntry;

                switch (action) {
                    case "com.mivevo.CallerId.action.ACCEPT_CALL": {

                        Log.d("checkactivity","call swith case position of :---0 ");

                        answerCall();
                        return START_NOT_STICKY;
                    }

                    case "com.mivevo.CallerId.action.HANG_UP_CALL":
                    case "com.mivevo.CallerId.action.DECLINE_CALL": {

                        ICallApplication.stopRinging (getApplicationContext());

                        if (callHolder != null) {
                            // a ringing call is rejected, any other call is disconnected
                            if (callHolder.call.getState() == Call.STATE_RINGING) {
                                try {
                                    if (this.callHolder != null) {
                                        this.callHolder.call.reject(true, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return START_NOT_STICKY;

                            }
                            try {
                                if (this.callHolder != null) {
                                    this.callHolder.call.disconnect();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return START_NOT_STICKY;
                        }
                        return START_NOT_STICKY;
                    }
                    case "com.mivevo.CallerId.action.MISSED_CALL": {

                        // Each commit runs synchronously, one after another. Tab order 2 tells the
                        // main screen which tab to open.
                        editor.putInt("missed_count",0);
                        editor.commit();

                        // Tab order 2 tells the main screen which tab to open.
                        editor.putInt("tab_order",2);
                        editor.commit();

                        Intent mainIntent = new Intent(this, ss_MainActivity.class);
                        mainIntent.putExtra("checkAddCall",true);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        return START_NOT_STICKY;
                    }
                    case "com.mivevo.CallerId.action.CALLBACK": {

                        editor.putInt("missed_count",0);
                        editor.commit();

                        // Integer.valueOf throws on a non-numeric simId. The outer catch then logs
                        // it, and the call is not placed.
                        if(!TextUtils.isEmpty(entry.simId))
                        {

                            editor.putInt("defaultSim", Integer.valueOf(entry.simId));
                            editor.commit();
                        }
                        // If entry or entry.number is null, this throws into the outer catch. That
                        // also skips cancelMissedCallNotification.
                        CallUtils.placeCall(this, entry.number.trim());

                        break;
                    }
                    case "com.mivevo.CallerId.action.MESSAGE": {

                        editor.putInt("missed_count",0);
                        editor.commit();

                        sendSms(this, entry.number.trim());
                        break;
                    }
                    case "com.mivevo.CallerId.action.DELETE": {

                        editor.putInt("missed_count",0);
                        editor.commit();
                        return START_NOT_STICKY;
                    }
                    case "com.mivevo.CallerId.action.CALLBACK_REMINDER": {

                        final String reminderNumber = preferences.getString("reminderNumber", null);

                        if (reminderNumber != null) {
                            // The listener runs only if the direct call falls back, and then opens
                            // the main screen with the number. Reminder notification 4245 is
                            // cancelled either way.
                            CallUtils.callOrFallback(this, reminderNumber, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(ss_NotificationHandlerService.this, ss_MainActivity.class);
                                    intent.putExtra("checkAddCall",true);
                                    intent.putExtra("placeCall",true);
                                    intent.putExtra("reminderNumber", reminderNumber);


                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(4245);

                        } else {

                            Intent mainIntent = new Intent(ss_NotificationHandlerService.this, ss_MainActivity.class);
                            mainIntent.putExtra("checkAddCall",true);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(4245);


                        }
                        return START_NOT_STICKY;
                    }
                    case "com.mivevo.CallerId.action.MESSAGE_REMINDER": {

                        String reminderNumber = preferences.getString("reminderNumber", null);
                        // A null reminder number still opens the SMS app, with an empty recipient.
                        sendSms(this, reminderNumber);
                        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(4245);

                        return START_NOT_STICKY;
                    }
                    default: {
                        return START_NOT_STICKY;
                    }
                }

                // Only CALLBACK and MESSAGE reach this line; every other case returns from inside
                // the switch.
                callNotificationManager.cancelMissedCallNotification();

            } catch (Exception e) {

                Log.d("checkactivity","Exception is generated:--"+e.getMessage());

                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Answers with the video state the call already has, then opens the in-call screen in the
     * answered state.
     */
    public void answerCall() {

        Log.d("checkactivity","Inside of the ss_answecall function");


        ICallApplication.stopRinging (getApplicationContext());

        if (callHolder != null) {
            Call currentCall = this.callHolder.call;
            if (currentCall != null) {
                currentCall.answer(currentCall.getDetails().getVideoState());

                SharedPreferences.Editor editor = getSharedPreferences("values", MODE_PRIVATE).edit();
                // Saves 10 under "idName" in the "values" preferences before the in-call screen
                // starts.
                editor.putInt("idName", 10);
                editor.apply();

                Intent intent = new Intent(this, ss_ParentCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("show_outgoing", true);
                intent.putExtra("show_relaunch", false);
                intent.putExtra("fromNotification", true);

                try {
                    Log.d("checkactivity","Inside of the ss_answecall function  in try block");

                    // A call with no handle throws here, so the extra is set to null and the
                    // screen still opens.
                    intent.putExtra("incomingNumber",callHolder.call.getDetails().getHandle().getSchemeSpecificPart());
                } catch (Exception e) {
                    Log.d("checkactivity","Inside of the ss_answecall function  in Exception Generated:--"+e.getMessage());

                    e.printStackTrace();
                    intent.putExtra ("incomingNumber", (String)null);
                }
                startActivity(intent);
            }
        }

    }

    /**
     * Static so the fake call activity can run the same cleanup as the notification actions
     * without starting this service.
     */
    public static void clearFakeCallNotification(Context context, PreferenceHelper preferenceHelper) {


        ICallApplication.stopRinging (context.getApplicationContext());

        final NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(4241);
        NotificationHelper notificationHelper = new NotificationHelper(context);
        String channelID = preferenceHelper.preferences.getString("fake_channel_id", "fake_channel_id_1111");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.manager.deleteNotificationChannel(channelID);
        }


    }

    public void sendSms(Context context, String phoneNumber) {
        try {
            // ACTION_SENDTO with an "sms" URI opens the default messaging app addressed to this
            // number. CLEAR_TASK replaces any task that app already has.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", phoneNumber, null));
            smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
