package com.mivevo.CallerId.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telecom.InCallService;

import androidx.appcompat.app.AppCompatDelegate;

import com.mivevo.CallerId.service.ss_CallService;

import announcer.CallAnnouncer;
import app.callnotification.CallNotificationManager;
import prefs.PreferenceHelper;

import java.util.Locale;

/**
 * The program's start: the Application class the manifest names.
 */
public class ICallApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs, so getContext throws if called before then.
     */
    public static ICallApplication instance;

    /** The in-call service telecom binds (null until it first does) and the call pieces it drives. */
    public ss_CallService callService;
    public InCallService inCallService;
    public CallAnnouncer announcer;
    public Ringtone ringtone;
    public CallNotificationManager callNotificationManager;

    /** Silences the incoming call: the ringtone, the vibration and the announcer. */
    public static void stopRinging(Context context) {
        // The context must belong to this app, since its application context is cast to
        // ICallApplication.
        ICallApplication app = (ICallApplication) context.getApplicationContext();
        if (app.ringtone != null) app.ringtone.stop();
        ((Vibrator) app.getSystemService(VIBRATOR_SERVICE)).cancel();
        // Only stopped here. The engine is shut down when the next ringing call replaces the
        // announcer.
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
        // Applied before any screen is created, so the first screen already opens in the chosen
        // language.
        applyLanguage(this);
        registerActivityLifecycleCallbacks(this);
        callNotificationManager = new CallNotificationManager(this);
        // The theme saved on the dark-mode screen: 101 light, 102 dark, else (100, or none saved) the system's.
        int theme = new PreferenceHelper(this).preferences.getInt("systemTheme", 100);
        AppCompatDelegate.setDefaultNightMode(theme == 101 ? AppCompatDelegate.MODE_NIGHT_NO
                : theme == 102 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The language picked on the language picker (PrefUtils "language"), else the phone's. */
    public static Locale chosenLocale(Context context) {
        String code = PreferenceManager.getDefaultSharedPreferences(context).getString("language", null);
        // A bare language code such as "fr" gives a locale with no country.
        return code == null ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(code);
    }

    /** Puts the chosen language on the context's resources (keeping the rest of their configuration) and as the default. */
    public static void applyLanguage(Context context) {
        Locale.setDefault(chosenLocale(context));
        // Works on a copy, so only the locale differs when it is written back.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** Runs inside each screen's super.onCreate, before it inflates its views. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both the application's and the screen's resources are updated, since each holds its own
        // configuration.
        applyLanguage(this);
        applyLanguage(activity);
    }

    /** A screen brought back after another language was picked (the singleTask main screen) is made again in it. */
    @Override
    public void onActivityResumed(Activity activity) {
        // Compared with the first configured locale. recreate runs onActivityCreated again, which
        // applies the new language.
        if (!chosenLocale(activity).equals(activity.getResources().getConfiguration().getLocales().get(0))) activity.recreate();
    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
