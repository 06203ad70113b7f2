/*
 * Loads Google Mobile Ads banners, native ads and interstitials from ad unit ids that Firebase
 * Remote Config supplies, and keeps the results in static fields that any screen can read. Each ad
 * kind has three units tried in order: a failed load on unit 1 falls through to unit 2 and then
 * unit 3. When a unit id is still null or empty, the loader calls initRemoteConfig and reposts
 * itself after 2000 ms, repeating until fetchConfigValues has filled that id. The show methods
 * take ads from the slots in the order 1, 2, 3. The retries use new Handler(), which binds to the
 * calling thread's Looper, so the load methods must be called on a thread that has one, such as
 * the main thread.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mivevo.ads.IS_TemplateView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AdManager {
    public static LoadCallback callback;

    public interface LoadCallback {
        void onAdload();
    }


    /**
     * Holds the interstitial from loadSplashInterstitial. It is kept apart from the three
     * interstitial slots even though it uses the same unit id as slot 1, and it is set to null
     * when a splash load fails.
     */
    public static InterstitialAd splashAd;

    /**
     * Stays null until initRemoteConfig first runs, and fetchConfigValues reads through it, so
     * fetchConfigValues must only run after initRemoteConfig.
     */
    public static   FirebaseRemoteConfig remoteConfig = null;


    public static String appOpenId;

    public static String interstitialId1;
    public static String interstitialId2;
    public static String interstitialId3;

    /**
     * Filled from remote config by fetchConfigValues; each stays 0 until a fetch succeeds.
     */
    public static long interstitialLoadTime1 =0;
    public static long interstitialLoadTime2 =0;
    public static long interstitialLoadTime3 =0;

    public static String bannerId1;
    public static String bannerId2;
    public static String bannerId3;

    /**
     * A non-null slot means a loaded ad is ready; showInterstitial uses the first non-null one in
     * the order 1, 2, 3.
     */
    public static InterstitialAd interstitialAd1 = null;
    public static InterstitialAd interstitialAd2 = null;
    public static InterstitialAd interstitialAd3 = null;

    public static String nativeId1;
    public static String nativeId2;
    public static String nativeId3;

    public static long interstitialShowTime =0;
    /**
     * These flags are set together with the matching slots: true on load and false on failure. The
     * failure handlers check both a flag and a slot before they fall through to the next unit.
     */
    public static boolean interstitialLoaded1 = false;
    public static boolean interstitialLoaded2 = false;
    public static boolean interstitialLoaded3 = false;
    /**
     * When false, showInterstitial returns without showing anything.
     */
    public static boolean interstitialEnabled = true;
    public static boolean interstitialLoadEnabled1 = true;
    public static boolean interstitialLoadEnabled2 = true;
    public static boolean interstitialLoadEnabled3 = true;

    /**
     * Native slots are filled by the loadNativeAd methods and emptied by showNativeAd when it
     * hands an ad to a view. A loader destroys any ad still in its own slot before it requests a
     * new one.
     */
    public static NativeAd nativeAd1 = null;
    public static NativeAd nativeAd2 = null;
    public static NativeAd nativeAd3 = null;



    /**
     * First unit of the adaptive banner chain. It shows the shimmer placeholder, replaces the
     * layout's content with a new AdView for bannerId1 and sets the layout's height to the ad
     * height. On failure it calls loadAdaptiveBanner2 with the same arguments. On success it hides
     * the shimmer, calls onAdLoad and makes the layout visible. bannerCallback.onAdFail is reached
     * only when unit 3 fails as well.
     */
    public static void loadAdaptiveBanner1(Activity activity, LinearLayout layout, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapsable,BannerCallback bannerCallback) {
        if (bannerId1 == null || bannerId1.equals("")){
            // Ad unit ids not fetched yet: refresh the remote config and retry shortly
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hidden before the retry, which shows the shimmer again once the id has come.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    loadAdaptiveBanner1(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);
                }
            },2000);

        }else{
            Log.d("AdmobAdaptiveBanner", "insdie view===");

            shimmerFrameLayout.setVisibility(View.VISIBLE);

            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            // This bundle is attached to the request only when isCollapsable is true; otherwise a
            // plain request is sent.
            extras.putString("collapsible", "bottom");

            BaseAdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(bannerId1);

            AdSize adSize = getAdaptiveBannerSize(activity, layout);

            // The layout must already have layout params, for example from being inflated inside a
            // parent; if it has none, this returns null and the next assignment throws.
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Converts the ad height from dp to pixels, rounding to the nearest pixel. For
            // example, 50 dp at density 2.75 gives 50 × 2.75 + 0.5 = 138.0, so the height is 138
            // px. The density comes from the system resources, not from the activity.
            int heightPx = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density+0.5f);
            params.height = heightPx;

            // Destroys and clears any earlier banner, so each load leaves exactly one ad view in the
            // layout and the old one stops refreshing.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof BaseAdView) ((BaseAdView) layout.getChildAt(i)).destroy();
            }
            layout.removeAllViews();
            // The ad size and the unit id must both be set on the AdView before loadAd is called.
            mAdView.setAdSize(adSize);

            AdRequest adRequest;
            if (isCollapsable) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                 adRequest = requestBuilder.build();
            } else {
                 adRequest = new AdRequest.Builder().build();
            }

            layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                    // The failed view stays in the layout; loadAdaptiveBanner2 destroys it and
                    // removes it when it clears the layout.
                    loadAdaptiveBanner2(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                    // The callback runs before the layout is made visible, so a caller that hid
                    // the layout sees it turn visible only after onAdLoad returns.
                    bannerCallback.onAdLoad();
                    layout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Second unit of the banner chain; it works like loadAdaptiveBanner1 but uses bannerId2, and a
     * failure continues to loadAdaptiveBanner3.
     */
    public static void loadAdaptiveBanner2(Activity activity, LinearLayout layout, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapsable,BannerCallback bannerCallback) {
        if (bannerId2 == null || bannerId2.equals("")){
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    loadAdaptiveBanner2(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);

                }
            },2000);

        }else{

            shimmerFrameLayout.setVisibility(View.VISIBLE);

            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(bannerId2);

            AdSize adSize = getAdaptiveBannerSize(activity, layout);

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int heightPx = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density+0.5f);
            params.height = heightPx;

            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof BaseAdView) ((BaseAdView) layout.getChildAt(i)).destroy();
            }
            layout.removeAllViews();
            mAdView.setAdSize(adSize);

            AdRequest adRequest;
            if (isCollapsable) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = requestBuilder.build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                    loadAdaptiveBanner3(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    // Here the callback fires before the shimmer is stopped, unlike units 1 and 3,
                    // so code in onAdLoad still sees the placeholder visible.
                    bannerCallback.onAdLoad();
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                    layout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Last unit of the banner chain. A failure here reports onAdFail and hides the shimmer. The
     * layout keeps the failed view and the height it was given, and no further request is made.
     */
    public static void loadAdaptiveBanner3(Activity activity, LinearLayout layout, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapsable,BannerCallback bannerCallback) {
        if (bannerId3 == null || bannerId3.equals("")){
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    loadAdaptiveBanner3(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);

                }
            },2000);

        }else{

            shimmerFrameLayout.setVisibility(View.VISIBLE);

            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(bannerId3);

            AdSize adSize = getAdaptiveBannerSize(activity, layout);

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int heightPx = (int) (adSize.getHeight() * Resources.getSystem().getDisplayMetrics().density+0.5f);
            params.height = heightPx;

            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof BaseAdView) ((BaseAdView) layout.getChildAt(i)).destroy();
            }
            layout.removeAllViews();
            mAdView.setAdSize(adSize);

            AdRequest adRequest;
            if (isCollapsable) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = requestBuilder.build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // This is the only place in the banner chain that calls onAdFail, so the
                    // callback hears of failure only after all three units have failed.
                    bannerCallback.onAdFail();
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                    bannerCallback.onAdLoad();
                    layout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Loads the splash interstitial from interstitialId1 into splashAd and reports the result
     * through the given callback. It waits for the id in the same way as the other loaders.
     */
    public static void loadSplashInterstitial(Activity activity, InterstitialCallback callback) {
        if (interstitialId1 == null || interstitialId1.equals("")){
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSplashInterstitial(activity, callback);
                }
            },2000);

        }else{
            AdRequest adRequest = new AdRequest.Builder().build();

            Log.d("InterstitialAds", "Admob splash");
            InterstitialAd.load(activity, interstitialId1, adRequest,

                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            Log.d("InterstitialAds", "Admob splash load ");
                            splashAd = interstitialAd;

                            // onAdLoad runs before the full-screen callback is attached on the
                            // next line, so the callback must not show the ad synchronously inside
                            // onAdLoad.
                            callback.onAdLoad();

                            // Here this is the anonymous load callback, not the activity.
                            splashAd.setFullScreenContentCallback(new SplashAdFullScreenCallback(this));

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            splashAd = null;
                            callback.onAdFail();
                        }
                    });

        }


    }

    public interface BannerCallback {
        void onAdFail();
        void onAdLoad();
    }

    public interface InterstitialCallback {
        void onAdFail();
        void onAdLoad();
    }

    /**
     * Loads bannerId1 at the fixed AdSize.BANNER size and adds it to the layout without clearing
     * existing children or changing the layout's height. On failure it falls back to the adaptive
     * chain from unit 1, which clears the layout and destroys this view, so the chain can still
     * end in onAdFail from unit 3.
     */
    public static void loadFixedBanner(Activity activity, LinearLayout layout, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapsable, BannerCallback bannerCallback) {
        if (bannerId1 == null || bannerId1.equals("")){
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    loadFixedBanner(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);
                }
            },2000);

        }else{
            Log.d("AdmobAdaptiveBanner", "insdie view===");

            shimmerFrameLayout.setVisibility(View.VISIBLE);

            shimmerFrameLayout.startShimmer();

            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            BaseAdView mAdView = new AdView(activity);
            mAdView.setAdUnitId(bannerId1);

            AdSize adSize = getAdaptiveBannerSize(activity, layout);
            mAdView.setAdSize(AdSize.BANNER);

            AdRequest adRequest;
            if (isCollapsable) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = requestBuilder.build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            layout.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                    loadAdaptiveBanner1(activity,layout,shimmerFrameLayout,isCollapsable,bannerCallback);

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                    bannerCallback.onAdLoad();
                    layout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });

            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Requests a native ad for nativeId1 and stores it in nativeAd1. Nothing is displayed here;
     * showNativeAd takes the ad from the slot later.
     */
    public static void loadNativeAd1(Activity activity) {
        if (nativeId1 == null || nativeId1.equals("")){
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd1(activity);
                }
            },2000);

        }else{


            // Drops and destroys any ad still held, so the slot only ever holds the result of the
            // newest load.
            if(nativeAd1 != null) {
                Log.d("NativeAd", "gjgjjgjhgjh");
                nativeAd1.destroy();
                nativeAd1 = null;

            }

            // The maximum content rating is set on the global MobileAds request configuration, so
            // it also applies to every later request of any ad format, not only this native load.
            RequestConfiguration.Builder builder = com.google.android.gms.ads.MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            com.google.android.gms.ads.MobileAds.setRequestConfiguration(builder.build());


            AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(activity, nativeId1);
            nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The slot was cleared before the request was sent, so a non-null slot here
                    // means another load for the same slot finished first. That ad is destroyed so
                    // that only the newest ad is kept.
                    if (nativeAd1 != null) nativeAd1.destroy();
                    nativeAd1 = nativeAd;
                    Log.d("NativeAd", "AdmobNativeAdLoaded1: ");



                }
            });



            // The failure handler falls through to the next native unit while that slot is empty,
            // so one call can issue up to three requests in a row.
            nativeAdBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (nativeAd2 == null) {
                        loadNativeAd2(activity);
                    }
                    Log.d("NativeAd", "AdmobNativefail1: " + loadAdError);

                }
            });


            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            nativeAdBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = nativeAdBuilder.build();


            // The load is asynchronous: this method returns at once and nativeAd1 is filled later,
            // so a showNativeAd call made straight after it still sees the old slot state.
            adLoader.loadAd(new AdRequest.Builder().build());


        }
    }

    /**
     * Same as loadNativeAd1 but for nativeId2 and slot 2. A failure chains to loadNativeAd3 only
     * while slot 3 is empty.
     */
    public static void loadNativeAd2(Activity activity) {
        if (nativeId2 == null || nativeId2.equals("")){
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd2(activity);
                }
            },2000);

        }else{


            // When this is called directly while slot 2 holds an ad, that ready ad is destroyed
            // and replaced by whatever the new request returns.
            if(nativeAd2 != null) {
                nativeAd2.destroy();
                nativeAd2 = null;

            }

            RequestConfiguration.Builder builder = com.google.android.gms.ads.MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            com.google.android.gms.ads.MobileAds.setRequestConfiguration(builder.build());

            AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(activity, nativeId2);
            nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    if (nativeAd2 != null) nativeAd2.destroy();
                    nativeAd2 = nativeAd;
                    Log.d("NativeAd", "AdmobNativeload2: ");

                }
            });

            nativeAdBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    if (nativeAd3 == null) {
                        loadNativeAd3(activity);
                    }
                    Log.d("NativeAd", "AdmobNativefail2: "+ loadAdError.getMessage() );

                }
            });

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            nativeAdBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = nativeAdBuilder.build();


            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Last native unit. A failure here ends the chain and leaves slot 3 empty.
     */
    public static void loadNativeAd3(Activity activity) {
        if (nativeId3 == null || nativeId3.equals("")){
            initRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd3(activity);
                }
            },2000);

        }else{


            if(nativeAd3 != null) {
                nativeAd3.destroy();
                nativeAd3 = null;

            }

            RequestConfiguration.Builder builder = com.google.android.gms.ads.MobileAds.getRequestConfiguration().toBuilder();
            builder.setMaxAdContentRating("MA");
            com.google.android.gms.ads.MobileAds.setRequestConfiguration(builder.build());

            AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(activity, nativeId3);
            nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Log.d("NativeAd", "AdmobNativeAdLoaded3: ");

                    if (nativeAd3 != null) nativeAd3.destroy();
                    nativeAd3 = nativeAd;

                }
            });

            nativeAdBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                }
            });

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            nativeAdBuilder.withNativeAdOptions(adOptions);

            AdLoader adLoader = nativeAdBuilder.build();


            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Hands the first filled slot, in the order 1, 2, 3, to templateView and empties that slot.
     * Nothing here refills the slot; reloadNativeAds does that. When all three slots are empty, it
     * hides the view and requests all three units. Those loads only fill the slots and never
     * update the view, so the view stays hidden until the next call.
     */
    public static void showNativeAd(Activity activity, IS_TemplateView templateView) {

        Log.d("AddNative", "AddNative nativeCount " + 0);


        if (nativeAd1 != null) {

            Log.d("NativeAd", "show native 1: ");
            templateView.setVisibility(View.VISIBLE);


            NativeStyles styles = new NativeStyles();
            styles.backgroundColor = null;


            templateView.setNts_Styles(styles);
            templateView.setAadd_NativeAd(nativeAd1);
            // Emptying the slot passes the ad to the view and stops loadNativeAd1 from destroying
            // an ad that is still on screen.
            nativeAd1 = null;

        } else if (nativeAd2 != null) {
            Log.d("NativeAd", "show native 2: ");
            templateView.setVisibility(View.VISIBLE);

            NativeStyles styles = new NativeStyles();
            styles.backgroundColor = null;


            templateView.setNts_Styles(styles);
            templateView.setAadd_NativeAd(nativeAd2);
            nativeAd2 = null;

        } else if (nativeAd3 != null) {
            Log.d("NativeAd", "show native 3: ");
            templateView.setVisibility(View.VISIBLE);


            NativeStyles styles = new NativeStyles();
            styles.backgroundColor = null;


            templateView.setNts_Styles(styles);
            templateView.setAadd_NativeAd(nativeAd3);
            nativeAd3 = null;

        } else {

            templateView.setVisibility(View.GONE);
            // All three requests start together. Because every slot is empty, a failure in slot 1
            // or 2 can also chain into the next loader, giving that slot two overlapping requests.
            // The destroy in onNativeAdLoaded then keeps only the ad that arrives last.
            loadNativeAd1(activity);
            loadNativeAd2(activity);
            loadNativeAd3(activity);

        }
    }

    /**
     * Loads interstitialId1 into interstitialAd1 and sets interstitialLoaded1. On failure it
     * clears the slot and, if slot 2 is neither filled nor flagged as loaded, continues with
     * loadInterstitial2.
     */
    public static void loadInterstitial1(Activity activity) {
        if (interstitialId1 == null || interstitialId1.equals("")){
            initRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial1(activity);
                }
            },2000);

        }else{

            AdRequest adRequest = new AdRequest.Builder().build();

            Log.d("InterstitialAds", "Admob adRequest1");

            InterstitialAd.load(activity, interstitialId1, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            Log.d("InterstitialAds", "Admob load 1");
                            interstitialAd1 = interstitialAd;
                            interstitialLoaded1 = true;
                            // Here this is the anonymous load callback, not the activity.
                            interstitialAd1.setFullScreenContentCallback(new Interstitial1FullScreenCallback(this));
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            interstitialAd1 = null;
                            interstitialLoaded1 = false;
                            Log.d("InterstitialAds", "Interstitial1-Error"+loadAdError.getMessage());

                            // Fall back to the second interstitial unit
                            if (interstitialAd2 == null && !interstitialLoaded2){
                                loadInterstitial2(activity);
                            }
                        }
                    });

        }





    }

    /**
     * Loads interstitialId2 into slot 2 and falls through to loadInterstitial3 on an asynchronous
     * failure. An exception thrown while the request is being built or started is caught and
     * ignored, and in that case no fallback request is made.
     */
    public static void loadInterstitial2(Context context) {
        if (interstitialId2 == null || interstitialId2.equals("")){
            initRemoteConfig();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial2(context);
                }
            },2000);

        }else{

            try {
                AdRequest adRequest = new AdRequest.Builder().build();

                Log.d("InterstitialAds", "Admob adRequest2");

                InterstitialAd.load(context, interstitialId2, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                Log.d("InterstitialAds", "Admob load 2");
                                interstitialAd2 = interstitialAd;
                                interstitialLoaded2 = true;
                                interstitialAd2.setFullScreenContentCallback(
                                        new Interstitial2FullScreenCallback(this)
                                );
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(
                                        "FirebaseRemoteConfigLog",loadAdError.getMessage()
                                );
                                interstitialAd2 = null;
                                interstitialLoaded2 = false;
                                Log.d("InterstitialAds", "Interstitial2-Error"+loadAdError.getMessage());

                                // The fallback runs only when slot 3 is both null and not flagged
                                // as loaded, so a ready third ad is not replaced.
                                if (interstitialAd3 == null && !interstitialLoaded3){
                                    loadInterstitial3(context);
                                }
                            }
                        });

            } catch (Exception ex) {
                ex.getMessage();
            }

        }
    }

    /**
     * Last interstitial unit. A failure clears slot 3 and makes no further request, so all slots
     * can end up empty until a loader is called again.
     */
    public static void loadInterstitial3(Context context) {

        if (interstitialId3 == null || interstitialId3.equals("")){
            initRemoteConfig();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial3(context);
                }
            },2000);

        }else{

            try {
                AdRequest adRequest = new AdRequest.Builder().build();


                Log.d("InterstitialAds", "Admob adRequest3");

                InterstitialAd.load(context, interstitialId3, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd3 = interstitialAd;
                                Log.d("InterstitialAds", "Admob load 3");
                                interstitialLoaded3 = true;
                                interstitialAd3.setFullScreenContentCallback(
                                        new Interstitial3FullScreenCallback(this)
                                );
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(
                                        "FirebaseRemoteConfigLog",loadAdError.getMessage()
                                );
                                interstitialAd3 = null;
                                interstitialLoaded3 = false;
                                Log.d("InterstitialAds", "Interstitial3-Error"+loadAdError.getMessage());
                            }
                        });
            }catch (Exception ex){
                Log.d("InterstitialAds", "app Exception" + ex.getMessage());
                ex.getMessage();
            }

        }
    }

    /**
     * Sets a minimum fetch interval of 0 so that fetches go to the server instead of being served
     * from the cache. It then issues fetch(0L) and also fetchAndActivate, and copies the activated
     * values into the static fields only when fetchAndActivate succeeds. Every loader that finds
     * its id empty calls this again before each 2000 ms retry, so a missing id causes a new fetch
     * on each retry.
     */
    public static void initRemoteConfig(){

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder setting =
                new FirebaseRemoteConfigSettings.Builder();
        setting.setMinimumFetchIntervalInSeconds(0L);

        FirebaseRemoteConfigSettings configSettings = setting.build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetch(0L);

        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // On failure the fields keep their previous values, so loaders waiting for an id
                // keep retrying.
                if (task.isSuccessful()) {
                    fetchConfigValues();

                    Log.d("checkfetchdate", "openad"+AdManager.remoteConfig.getString("admob_app_open"));

                } else {
                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                }
            }
        });

    }
    /**
     * Returns an anchored adaptive banner size for the layout's width in the current orientation.
     * The SDK chooses the height. For example, a layout 1080 px wide at density 2.625 gives 1080 /
     * 2.625 = 411.4, which becomes 411 dp when cast to int.
     */
    public static AdSize getAdaptiveBannerSize(Activity activity, LinearLayout linearLayout) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = linearLayout.getWidth();

        // Layout not measured yet: fall back to the screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The SDK expects the width in dp, so the pixel width is divided by the display density
        // and truncated toward zero.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }

    /**
     * Copies the activated remote config values into the static fields. Missing keys come back as
     * an empty string or as 0. The loaders treat an empty id as not yet fetched, so a key that is
     * never set keeps its loader retrying every 2000 ms.
     */
    public static void fetchConfigValues(){

        appOpenId  = remoteConfig.getString("admob_app_open");

        interstitialId1 = remoteConfig.getString("admob_interstial_id_1");
        interstitialId2 = remoteConfig.getString("admob_interstial_id_2");
        interstitialId3 = remoteConfig.getString("admob_interstial_id_3");

        interstitialLoadTime1 = remoteConfig.getLong("admob_interstial_loadtime_1");
        interstitialLoadTime2 = remoteConfig.getLong("admob_interstial_loadtime_2");
        interstitialLoadTime3 = remoteConfig.getLong("admob_interstial_loadtime_3");

        interstitialShowTime = remoteConfig.getLong("admob_interstial_showtime");

        bannerId1  = remoteConfig.getString("admob_banner_1");
        bannerId2  = remoteConfig.getString("admob_banner_2");
        bannerId3  = remoteConfig.getString("admob_banner_3");

        nativeId1  = remoteConfig.getString("admob_native_id");
        nativeId2  = remoteConfig.getString("admob_native_id2");
        nativeId3  = remoteConfig.getString("admob_native_id3");

    }

    /**
     * Requests only the native slots that are currently empty, so a ready ad is not replaced. A
     * failure in one slot may still chain a request into the next slot while that one is empty.
     */
    public static void reloadNativeAds(Activity activity) {

        if (nativeAd1 == null) {
            Log.d("NativeAd", "reload 1: ");

            loadNativeAd1(activity);
        }
        if (nativeAd2 == null) {
            Log.d("NativeAd", "reload 2: ");

            loadNativeAd2(activity);
        }
        if (nativeAd3 == null) {
            Log.d("NativeAd", "reload 3: ");

            loadNativeAd3(activity);
        }

    }

    /**
     * Shows the first non-null interstitial slot in the order 1, 2, 3. Nothing here clears that
     * slot or requests a replacement ad. If interstitialEnabled is false or every slot is null,
     * the call has no effect apart from logging.
     */
    public static void showInterstitial(Activity activity) {
        Log.d("checkintercall","call this ad");
        if (interstitialEnabled) {
            Log.d("checkintercall","first if ");
            Log.d("checkintercall","second if ");

            if (interstitialAd1 != null) {
                interstitialAd1.show(activity);
                Log.d("InterstitialAds", "Admob Show");

            } else if (interstitialAd2 != null) {
                Log.d("InterstitialAds", "Admob show2");
                interstitialAd2.show(activity);
            } else if (interstitialAd3 != null) {
                Log.d("InterstitialAds", "Admob show3");
                interstitialAd3.show(activity);
            } else {
                Log.d("InterstitialAds", "any Interstitial not loaded");
            }

        }
    }
}
