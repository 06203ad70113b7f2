/*
 * Handles the first interstitial's full-screen events through static fields in AdManager. Showing
 * or dismissing the ad drops the shared interstitialAd1 reference, and a failure to show is only
 * logged. On dismissal, showing is disabled for interstitialShowTime milliseconds and slot 1
 * loading for interstitialLoadTime1 milliseconds, and each is re-enabled by its own delayed task.
 */
package ads;

import static ads.AdManager.interstitialLoadEnabled1;
import static ads.AdManager.interstitialAd1;
import static ads.AdManager.interstitialEnabled;
import static ads.AdManager.interstitialLoadTime1;
import static ads.AdManager.interstitialLoaded1;
import static ads.AdManager.interstitialShowTime;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.AdLogger;

public class Interstitial1FullScreenCallback extends FullScreenContentCallback {

    /**
     * The load callback argument is not stored; all state lives in AdManager's static fields.
     */
    public Interstitial1FullScreenCallback(InterstitialAdLoadCallback loadCallback) {}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdLogger.log(new StringBuilder("onAdFailed show1---"), adError.getMessage(), "InterstitialAds");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Dropping the reference once the ad is on screen keeps it from being shown a second time.
        interstitialAd1 = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        interstitialAd1 = null;
        Log.d("InterstitialAds", "Interstitial1-dismiss");
        // Showing and slot 1 loading stay disabled until the delayed tasks below set their flags
        // back to true.
        interstitialEnabled = false;
        interstitialLoaded1 = false;
        interstitialLoadEnabled1 = false;
        // A no-argument Handler posts to the current thread's looper, so both resets run on the
        // thread that delivered this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial-show time Complete");
                interstitialEnabled = true;
            }
        }, (int) interstitialShowTime);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialLoadEnabled1 = true;
                Log.d("InterstitialAds", "admob_interstial_id 11, ----load-------------- time complete");
            }
        }, (int) interstitialLoadTime1);
    }
}
