package com.mivevo.CallerId.application;

import android.app.Application;
import android.content.Context;
import android.media.Ringtone;
import android.os.Vibrator;
import android.telecom.InCallService;

import com.mivevo.CallerId.service.ss_CallService;

import announcer.CallAnnouncer;
import app.callnotification.CallNotificationManager;

/**
 * The program's start: the Application class the manifest names.
 */
public class ICallApplication extends Application {

    public static ICallApplication instance;

    /** The in-call service telecom binds (null until it first does) and the call pieces it drives. */
    public ss_CallService callService;
    public InCallService inCallService;
    public CallAnnouncer announcer;
    public Ringtone ringtone;
    public CallNotificationManager callNotificationManager;

    /** Silences the incoming call: the ringtone, the vibration and the announcer. */
    public static void stopRinging(Context context) {
        ICallApplication app = (ICallApplication) context.getApplicationContext();
        if (app.ringtone != null) app.ringtone.stop();
        ((Vibrator) app.getSystemService(VIBRATOR_SERVICE)).cancel();
        if (app.announcer != null) app.announcer.engine.stop();
    }

    public static ICallApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        callNotificationManager = new CallNotificationManager(this);
    }
}
