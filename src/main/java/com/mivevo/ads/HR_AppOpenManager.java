/*
 * Shows an app-open ad each time the whole process comes back to the foreground, and keeps one
 * loaded ad ready for that moment. The constructor registers the manager with
 * ProcessLifecycleOwner, whose ON_START reaches onStart. It also registers with the application's
 * activity callbacks, which keep currentActivity on the last started or resumed activity. onStart
 * shows the stored ad on that activity, or calls loadAd when it can't, and loadAd's callback fills
 * appOpenAd for the next start. All ad state is static, so every instance reads and writes the
 * same fields.
 */
package com.mivevo.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mivevo.CallerId.application.ICallApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.FetchCompleteListener;
import ads.AppOpenFullScreenCallback;

public class HR_AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {  
    public static ICallApplication application;
    // When set, the next start is skipped instead of showing an ad.
    public static boolean skipNextStart;
    /**
     * Holds a loaded ad that has not been shown; while it is non-null, loadAd returns without a
     * new request once an ad unit id is known.
     */
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static Activity currentActivity;
    public static boolean isShowingAd = false;

    /** Constructor. */
    public HR_AppOpenManager(ICallApplication myApplication) {
        // Writes the static field through the instance, so a newly constructed manager replaces
        // the application that every instance loads with.
        this.application = myApplication;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    public String adUnitId;

    /** Request an ad. */
    public void loadAd() {

        // With no ad unit id, this call requests no ad: it starts a remote config fetch and hands
        // the completion to FetchCompleteListener together with this manager.
        if (adUnitId == null || adUnitId.equals("")){

            Log.d("AppOpenManagerResume","AD_UNIT_ID null");
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // A value of zero is passed both to the settings builder and to remoteConfig.fetch.
            builder.setMinimumFetchIntervalInSeconds(0L);
            FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            remoteConfig.fetch(0L);
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new FetchCompleteListener(this));
        }
        else {
        // Do not load ad if there is an unused ad.
            if (appOpenAd != null) {
                // Keeps the ready ad instead of replacing it with a new request.
                return;
            }

            Log.d("AppOpenManagerResume","open request");
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Stores the ad for the next onStart; on failure nothing is stored, so
                            // appOpenAd stays null and the next onStart requests again.
                            appOpenAd = ad;
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            // Loading is asynchronous and the result reaches loadCallback, not this method; the ad
            // is requested in portrait orientation.
            AppOpenAd.load(
                    application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }


    public FirebaseRemoteConfig remoteConfig;

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManagerResume","onStart");
        // skipNextStart suppresses exactly one foreground event: while it is set, nothing is shown
        // or loaded, and the else branch clears it.
        if (!skipNextStart) {
            if (!isShowingAd && appOpenAd != null) {
                Log.d("AppOpenManagerResume","Will show ad.");
                AppOpenFullScreenCallback fullScreenContentCallback = new AppOpenFullScreenCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Shows on the activity tracked by the activity callbacks below; the full-screen
                // callback receives this manager.
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManagerResume","Can not show ad.");
                // Reached while an ad is showing or none is ready; with a known ad unit id, loadAd
                // returns early if one is ready, so a request goes out only when appOpenAd is
                // null.
                loadAd();
            }
        } else {
            skipNextStart = false;
        }
    }

    /** ActivityLifecycleCallback methods */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManagerResume","Will show ad. onstart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManagerResume","Will show ad. resumed");
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared for any destroyed activity, not only the tracked one; the next started or
        // resumed activity sets it again.
        currentActivity = null;
    }

}
