package com.mivevo.CallerId.application;

import android.app.Application;
import android.content.Context;
import android.media.Ringtone;
import android.os.Vibrator;
import android.telecom.InCallService;

import androidx.appcompat.app.AppCompatDelegate;

import com.mivevo.CallerId.service.ss_CallService;

import announcer.CallAnnouncer;
import app.callnotification.CallNotificationManager;
import prefs.PreferenceHelper;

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
        // The theme saved on the dark-mode screen: 101 light, 102 dark, else (100, or none saved) the system's.
        int theme = new PreferenceHelper(this).preferences.getInt("systemTheme", 100);
        AppCompatDelegate.setDefaultNightMode(theme == 101 ? AppCompatDelegate.MODE_NIGHT_NO
                : theme == 102 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
