/*
 * A splash screen that gathers ad consent and reads ad unit ids from Firebase Remote Config before
 * opening the next screen. When online, it runs a User Messaging Platform consent update, then
 * starts the Mobile Ads SDK once, fetches config, preloads native and interstitial ads, and tries
 * to load and show an app open ad. Shared flags decide whether that ad may still load or show:
 * bool_Firsthandcall, loadsplashready and bool_IsAdfail. Every exit calls FC_NextActivity, and a
 * 40000 ms fallback covers the case where no ad callback ever arrives. Without a network it skips
 * all of this and moves on after 5000 ms.
 */
package com.mivevo.iosdialpad.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.ads.HR_AppOpenManager;
import com.mivevo.languegs.SF_SelectLanguageActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import util.LaunchState;

import java.util.concurrent.atomic.AtomicBoolean;

import jb.AppStartup;

import ads.ActivityAdRunnable;
import ads.AdManager;
import ads.NativeAdFailListener;
import ads.NativeAdLoadedListener;

/**
 * As an AdManager.LoadCallback, this activity receives onAdload, which only sets loadsplashready.
 */
public class ss_SplashScreenActivity extends AppCompatActivity implements AdManager.LoadCallback {

    public static final String str_LOG_TAG = "AppOpenManager";
    public static Activity act_Activity;
    /**
     * Both onCreate and the consent update can call initializeMobileAdsSdk, so this flag keeps SDK
     * setup, config fetches and the fallback timer to a single run.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public SharedPreferences ss_prefsnm;
    public SharedPreferences EC_prefsnm;
    public Handler fallbackHandler;
    public Runnable fallbackRunnable;
    public boolean bool_LoadFiretime = false;
    public boolean bool_ShowMainAds = false;
    public boolean bool_IsAdfail = false;
    private AppOpenAd.AppOpenAdLoadCallback oadd_LoadCallback;
    private boolean bool_IsShowingAd = false;
    /**
     * Once true, fetchAd stops loading app open ads and showAdIfAvailable stops showing one; the
     * fallback runnable and the no-ad branch of showAdIfAvailable set it.
     */
    private boolean bool_Firsthandcall = false;
    private ConsentInformation consentInformation;
    private AppOpenAd oadd_AppOpenAd = null;
    private String TAG = "GDPR";
    public static final String btrLOG_TAG = "2332332 ----";
    /**
     * Read only when an app open ad finishes loading: true shows it at once, false delays the show
     * by 25000 ms.
     */
    public boolean loadsplashready = false;


    /**
     * A minimum fetch interval of zero means cached values never count as fresh, so each fetch
     * here asks the server. The instance is published in AdManager.remoteConfig before any fetch,
     * because the callbacks and the later refresh read it from there.
     */
    private void firebaseInit() {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        AdManager.remoteConfig = remoteConfig;

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        // Apply the settings on the config's executor.
        remoteConfig.setConfigSettingsAsync(configSettings);
        AdManager.remoteConfig.fetch(0L);
        AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Ids such as nativeId1 and appOpenId are read only after
                // AdManager.fetchConfigValues() runs, so on a failed fetch they keep whatever
                // values they held before.
                if (task.isSuccessful()) {
                    Log.d(btrLOG_TAG,"first-update---"+task.getResult().booleanValue());
                    AdManager.fetchConfigValues();
                    // Registering this activity as AdManager.callback is what lets a later
                    // onAdload set loadsplashready.
                    AdManager.callback = ss_SplashScreenActivity.this;
                    String nativeId1 = AdManager.nativeId1;
                    // An id that is null or empty skips the direct native request; the code
                    // re-initialises remote config and posts an ActivityAdRunnable after 2000 ms
                    // instead.
                    if (nativeId1 != null && !nativeId1.equals("")) {
                        if (AdManager.nativeAd1 != null) {
                            Log.d("NativeAd", "gjgjjgjhgjh");
                            // Any earlier native ad is destroyed and dropped before a new one is
                            // requested with this id.
                            AdManager.nativeAd1.destroy();
                            AdManager.nativeAd1 = null;
                        }

                        // The "MA" rating cap is set on the SDK-wide request configuration, so it
                        // also applies to every later ad request in the process, not only this
                        // native load.
                        RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating("MA").build();
                        MobileAds.setRequestConfiguration(configuration);
                        AdLoader.Builder builder = new AdLoader.Builder(ss_SplashScreenActivity.this, AdManager.nativeId1).forNativeAd(new NativeAdLoadedListener()).withAdListener(new NativeAdFailListener(ss_SplashScreenActivity.this));
                        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
                        AdLoader adLoader = builder.build();
                        adLoader.loadAd(new AdRequest.Builder().build());

                    } else {
                        AdManager.initRemoteConfig();
                        Log.d("InterAds", "Admob inter-id null");
                        new Handler().postDelayed(new ActivityAdRunnable(ss_SplashScreenActivity.this), 2000);
                    }
                    // These three loads run on every successful fetch, whichever branch above was
                    // taken.
                    AdManager.loadNativeAd1(ss_SplashScreenActivity.this);
                    AdManager.loadNativeAd2(ss_SplashScreenActivity.this);
                    AdManager.loadNativeAd3(ss_SplashScreenActivity.this);


                    Log.d(str_LOG_TAG, "add --" + AdManager.appOpenId);
                    Log.d(str_LOG_TAG, "add --" + AdManager.interstitialId1);
                    Log.d("SplashInter", " firebaseInit admob_native_id:- " + AdManager.nativeId1);
                } else {
                    // On failure nothing is loaded here; the refresh scheduled 1000 ms after SDK
                    // start gets another try, and the 40000 ms fallback still routes onward.
                    Log.d(btrLOG_TAG,"call1 Fetch Failed");
                    Log.d(str_LOG_TAG, "Native ad :-" + AdManager.nativeId1);
                }
            }
        });
    }

    /**
     * Utility method to check if ad is available to be shown.
     */
    public boolean isAdAvailable() {
        // True from onAdLoaded until a dismissal or the no-ad branch of showAdIfAvailable clears
        // the reference.
        return oadd_AppOpenAd != null;
    }

    /**
     * Creates and returns an ad request.
     */
    private AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Runs in this order: SDK init, HR_AppOpenManager for the application, AppStartup.init, the
     * first config fetch, the fallback timer, then a second fetch after 1000 ms. The cast requires
     * the manifest's application class to be an ICallApplication.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues;
        // every later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);

        ICallApplication application = (ICallApplication) getApplication();
        new HR_AppOpenManager(application);

        AppStartup.init(this);
        firebaseInit();

        fallbackRunnable = new Runnable() {

            @Override
            public void run() {

                Log.d("SplashInter", "finish 5 second then");
                Log.d("AppOpenManager", "finish 5 second then");
                // Setting bool_Firsthandcall here means a refresh that succeeds after 40 s will
                // not call fetchAd. A late-loading ad will also never be shown over the next
                // screen.
                bool_ShowMainAds = true;
                bool_Firsthandcall = true;
                oadd_LoadCallback = null;
                Log.d("checkintent", "runnable_intent");
                FC_NextActivity();
            }
        };
        // Fallback: continue if no app open ad arrives in time.
        fallbackHandler = new Handler();
        // The app open load callback or an earlier route onward cancels this 40000 ms fallback;
        // if neither comes, the runnable marks the first call handled and routes onward after
        // 40 seconds.
        fallbackHandler.postDelayed(fallbackRunnable, 40000);

        // This delayed refresh is the only path in the shown code that loads the interstitials and
        // starts the app open ad load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.remoteConfig.fetch(0L);
                AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        Log.d("SplashInter", "rassss  refresh--"+task);
                        if (task.isSuccessful()) {
                            // fetchAndActivate yields true when newly fetched values were
                            // activated and false when the active config was already current.
                            // Either way, the values are read again below.
                            boolean updated = task.getResult();
                            Log.d("SplashInter", "update  refresh--" + updated);
                            AdManager.fetchConfigValues();
                            Log.d(str_LOG_TAG, "admobInterstitialGameexitAds--" + updated);

                            Log.d(str_LOG_TAG, "open ad id --" + AdManager.appOpenId);
                            Log.d(str_LOG_TAG, "Native ads id 1 --" + AdManager.nativeId1);
                            Log.d(str_LOG_TAG, "Native  ads id 2  --" + AdManager.nativeId2);
                            Log.d(str_LOG_TAG, "Native  ads id 3 --" + AdManager.nativeId3);

                            Log.d(str_LOG_TAG, "add idd--" + updated);
                            AdManager.loadInterstitial1(ss_SplashScreenActivity.this);
                            AdManager.loadInterstitial2(ss_SplashScreenActivity.this);
                            AdManager.loadInterstitial3(ss_SplashScreenActivity.this);
                            Log.d("SplashInter", "bannerid:- " + AdManager.bannerId1);

                            bool_LoadFiretime = true;
                            // Skipped once the fallback has fired or showAdIfAvailable has found
                            // no ad, so no new app open load starts after the app has moved on.
                            if (!bool_Firsthandcall) {
                                Log.d(str_LOG_TAG, "firsthandcall_oncreate");
                                fetchAd();
                                Log.d(str_LOG_TAG, "start fetchAd()-refresh");
                            }

                            Log.d("SplashInter", "Fetch Succeeded...");
                        } else {
                            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                        }
                    }
                });

            }
        }, 1000);
    }



    /**
     * A form error is only logged. Ads are still initialised if consent stored from an earlier
     * session already allows requests.
     */
    private void onConsentUpdate(FormError requestConsentError) {
        // Consent has been gathered.
        if (requestConsentError != null) {
            Log.w(TAG, String.format("%s: %s", "error code:--" + requestConsentError.getErrorCode(), "error Message:---" + requestConsentError.getMessage()));
            Log.d("checkactivity", "loadshoweroor");

        }
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    /**
     * When requests are already allowed, the listener is called directly with a null error, which
     * takes the same path as a form dismissed without error.
     */
    private void requestConsent() {
        ConsentFormErrorListener listener = new ConsentFormErrorListener(this);
        // No form is needed when ads can already be requested.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            listener.onConsentFormDismissed(null);
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, listener);
        }
    }

    private void logConsentError(FormError requestConsentError) {
        String errorMessage = String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage());
        Log.w(TAG, errorMessage);
    }

    /**
     * Forwards to the private requestConsent, so code that holds only an activity reference can
     * start the consent form flow.
     */
    public static void loadConsentForm(ss_SplashScreenActivity activity) {
        activity.requestConsent();
    }

    /**
     * Forwards to the private onConsentUpdate, which may start the SDK.
     */
    public static void handleConsentUpdate(ss_SplashScreenActivity activity, FormError requestConsentError) {

        activity.onConsentUpdate(requestConsentError);
    }

    public static void logConsentFailure(ss_SplashScreenActivity activity, FormError requestConsentError) {
        activity.logConsentError(requestConsentError);
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor insets so the splash
     * layout can cover the whole display.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash_screen);

        if (isNetworkAvailable()) {
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.setTagForUnderAgeOfConsent(false);
            ConsentRequestParameters params = paramsBuilder.build();

            // Get a ConsentInformation instance.
            consentInformation =
                    UserMessagingPlatform.getConsentInformation(ss_SplashScreenActivity.this);
            // The update runs asynchronously; the success and failure callbacks are helper objects
            // that hold this activity.
            consentInformation.requestConsentInfoUpdate(
                    ss_SplashScreenActivity.this,
                    params,
                    new ConsentSuccessCallback(ss_SplashScreenActivity.this),
                    new SplashCallbacks(ss_SplashScreenActivity.this));


            // canRequestAds reflects consent stored from an earlier session, so returning users
            // start the SDK without waiting for the update. If the update later calls
            // initializeMobileAdsSdk again, the atomic guard turns that call into a no-op.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSdk();
            }
        } else {
            // Offline, fallbackHandler stays null and nothing ad-related runs; FC_NextActivity is
            // reached only through this 5000 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FC_NextActivity();
                }
            }, 5000);
        }
    }


    /**
     * Every route out of the splash screen ends here; each call starts a new thread, and the
     * 40000 ms fallback is cancelled so it cannot launch the next screen a second time.
     */
    private void FC_NextActivity() {
        // Null on the offline path, because initializeMobileAdsSdk never ran.
        if (fallbackHandler != null) {
            fallbackHandler.removeCallbacks(fallbackRunnable);
        }
        // The thread's constructor runs here, on the calling thread, and assigns ss_prefsnm before
        // the thread starts sleeping.
        Thread thread = new ss_LoadThread();
        thread.start();
    }

    /**
     * Checks only the active network and returns true when it exists and is connected.
     * isNetworkAvailable instead scans every network.
     */
    public static boolean ss_isNetworkAvailable(Context ss_context) {
        ConnectivityManager ss_connectivitymanager;
        NetworkInfo ss_networkinfo;
        ss_connectivitymanager = (ConnectivityManager) ss_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ss_networkinfo = ss_connectivitymanager.getActiveNetworkInfo();

        return ((ss_networkinfo != null) && (ss_networkinfo.isConnected())) ? true : false;
    }

    /**
     * Loads an app open ad unless one is already cached.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            Log.d("EditMagicalAds splash", "isAdAvailable return");
            Log.d(str_LOG_TAG, "isAdAvailable return");
            return;
        }

        // A new callback is built on every call and kept in oadd_LoadCallback; the fallback
        // runnable clears that field.
        oadd_LoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Handle the error.
                        Log.d(str_LOG_TAG, "error in loading--" + loadAdError.getMessage());
                        // bool_IsAdfail lets a later no-ad call to showAdIfAvailable route onward
                        // itself.
                        bool_ShowMainAds = true;
                        bool_IsAdfail = true;

                        // A delay of 0 posts the work to the end of the main looper's queue rather
                        // than running it inside the SDK callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    //Call next activity
                                    Log.d("checkintent", "onAdFailedToLoad");
                                    Log.d("intentlog", "intent1:");
                                    Log.d("StartIntent", "onAppOpenAdFailedToLoad");
                                    // Whether the splash interstitial loads or fails,
                                    // FC_NextActivity runs, so a failed app open ad always leads
                                    // onward through this callback.
                                    AdManager.loadSplashInterstitial(ss_SplashScreenActivity.this, new AdManager.InterstitialCallback() {
                                        @Override
                                        public void onAdLoad() {
                                            FC_NextActivity();
                                        }

                                        @Override
                                        public void onAdFail() {
                                            FC_NextActivity();
                                        }
                                    });
                                    Log.d("NETWORKCHECK", "splash onAppOpenAdFailedToLoad");
                                } catch (Exception ex) {
                                    String str = ex.getLocalizedMessage();
                                }
                            }
                        }, 0);


                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        Log.d(str_LOG_TAG, "isAdAvailable load");
                        // Keeping the ad here makes isAdAvailable true, and the fallback is
                        // cancelled because the show path now owns navigation.
                        oadd_AppOpenAd = ad;
                        if (fallbackHandler != null || fallbackRunnable != null) {
                            fallbackHandler.removeCallbacks(fallbackRunnable);
                        }
                        // Example: the app open ad loads at 3 s before AdManager has called
                        // onAdload, so the show runs at about 28 s. A later onAdload does not
                        // shorten that wait, because the flag is read only at this moment.
                        if(loadsplashready) {
                            Log.d(str_LOG_TAG,"if conditionnn");
                            showAdIfAvailable();
                        }else {

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdIfAvailable();
                                }
                            }, 25000);
                            Log.d(str_LOG_TAG,"elseee conditionnn");
                        }

                    }
                };
        AdRequest request = getAdRequest();


        // Portrait orientation is requested. Nothing loads after the fallback has fired or a show
        // attempt found no ad.
        if (!bool_Firsthandcall) {
            if (oadd_AppOpenAd == null) {
                AppOpenAd.load(ss_SplashScreenActivity.this, AdManager.appOpenId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, oadd_LoadCallback);

            }
        } else {
            Log.d(str_LOG_TAG, "Open Ads Not load");
        }
    }


    /**
     * Sleeps 2000 ms off the UI thread, then posts the screen switch back to the UI thread. The
     * finally block makes sure navigation still happens if the sleep is interrupted.
     */
    public class ss_LoadThread extends Thread {
        public ss_LoadThread() {
            ss_prefsnm = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();

            } finally {
                runOnUiThread(new NextScreenRunnable());
            }
        }

        public class NextScreenRunnable implements Runnable {
            @Override
            public void run() {
                // A launch state of 0 opens the language picker and records firstTimeRun as false.
                // Any other value goes straight to the main activity.
                if (LaunchState.get(ss_SplashScreenActivity.this)==0) {
                    Intent intent = new Intent(ss_SplashScreenActivity.this, SF_SelectLanguageActivity.class);
                    startActivity(intent);
                    finish();
                    // finish() only schedules the activity's end, so this write still runs.
                    // commit() writes synchronously on the UI thread.
                    SharedPreferences.Editor ss_preferenceseditor = ss_prefsnm.edit();
                    ss_preferenceseditor.putBoolean("firstTimeRun", false);
                    ss_preferenceseditor.commit();
                } else {
                    Intent intent = new Intent(ss_SplashScreenActivity.this, ss_MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A null manager or a null network
     * array counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {

            NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
            if (netInfos != null) {
                for (int i = 0; i < netInfos.length; i++) {
                    if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onAdload() {
        // Only affects app open ads that load after this call; a show already delayed by 25000 ms
        // keeps its delay.
        loadsplashready = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA surface format once the window is attached.
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the whole process, so pending handler posts, ad callbacks and the load
        // thread never run.
        finish();
        System.exit(0);
        return;
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        Log.d(str_LOG_TAG, "call showAdIfAvailable.");

        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!bool_IsShowingAd && isAdAvailable()) {
            Log.d(str_LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            oadd_AppOpenAd = null;
                            bool_IsShowingAd = false;
                            Log.d(str_LOG_TAG, "onAdDismissedFullScreenContent.");
                            bool_ShowMainAds = false;
                            try {
                                Log.d("checkintent", "showad_avaliable");
                                Log.d("intentlog", "intent4:");
                              FC_NextActivity();
                                Log.d("NETWORKCHECK", "splash onAdDismissedFullScreenContent");
                            } catch (Exception ex) {
                                String str = ex.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(str_LOG_TAG, "onAdFailedToShowFullScreenContent.");
                            bool_ShowMainAds = true;
                            try {

                                Log.d("checkintent", "fail_to_load_intent");
                                Log.d("intentlog", "intent5:");
                               FC_NextActivity();
                                Log.d("NETWORKCHECK", "splash onAdFailtoshowFullScreenContent");
                            } catch (Exception ex) {
                                String str = ex.getLocalizedMessage();
                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(str_LOG_TAG, "onAdShowedFullScreenContent.");
                            // Marks the ad as on screen so that a repeat call to showAdIfAvailable
                            // falls to the no-ad branch.
                            bool_IsShowingAd = true;
                            bool_ShowMainAds = false;
                        }
                    };
            // Once the fallback has fired, the ad is kept but neither shown nor given callbacks,
            // because the fallback has already routed onward.
            if (!bool_Firsthandcall) {
                oadd_AppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                oadd_AppOpenAd.show(ss_SplashScreenActivity.this);

            }
        } else {
            // Reached when an ad is already showing or none is available. The state is reset and
            // bool_Firsthandcall is set, so no further loads start. After both assignments,
            // bool_ShowMainAds ends up true.
            Log.d(str_LOG_TAG, "Can not show ad.");
            bool_ShowMainAds = false;
            oadd_AppOpenAd = null;
            bool_IsShowingAd = false;
            bool_ShowMainAds = true;

            bool_Firsthandcall = true;
            try {
                Log.d("StartIntent", "Handler else.");
                // Routes onward only after a failed load; otherwise this branch leaves navigation
                // to the dismissal callback or the fallback.
                if (bool_IsAdfail) {
                    Log.d("checkintent", "fail_to_load_intent_else");
                    Log.d("intentlog", "intent2:");
                    FC_NextActivity();
                    Log.d("NETWORKCHECK", "splash Can not show ad");
                }
            } catch (Exception ex) {
                String str = ex.getLocalizedMessage();
            }
        }
    }

}
