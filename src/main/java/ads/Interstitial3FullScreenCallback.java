/*
 * Handles the third interstitial's full-screen events through AdManager's static fields. Showing
 * or dismissing drops the interstitialAd3 reference, and a failure to show is only logged. On
 * dismissal, showing is blocked for interstitialShowTime milliseconds and slot 3 loading for
 * interstitialLoadTime3 milliseconds. Each flag is re-enabled by its own delayed task.
 */
package ads;

import static ads.AdManager.interstitialLoadEnabled3;
import static ads.AdManager.interstitialAd3;
import static ads.AdManager.interstitialEnabled;
import static ads.AdManager.interstitialLoadTime3;
import static ads.AdManager.interstitialLoaded3;
import static ads.AdManager.interstitialShowTime;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Interstitial3FullScreenCallback extends FullScreenContentCallback {

    /**
     * The load callback is accepted but not stored.
     */
    public Interstitial3FullScreenCallback(InterstitialAdLoadCallback loadCallback) {}

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        interstitialAd3 = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("InterstitialAds", new StringBuilder("Interstitial3-fail to show---").append(adError.toString()).toString());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        interstitialAd3 = null;
        // interstitialEnabled is the same static flag the other interstitial callbacks clear, so
        // this show cooldown is shared between slots.
        interstitialEnabled = false;
        interstitialLoaded3 = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial3-show time Complete");
                interstitialEnabled = true;
            }
        }, interstitialShowTime);
        Log.d("InterstitialAds", "Interstitial3-dismiss");
        // Both timers start within this one callback, so the two cooldowns run side by side; with
        // a 30000 ms show time and a 60000 ms load time, showing resumes at 30 s and slot 3
        // loading resumes at 60 s.
        interstitialLoadEnabled3 = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 33, ----load-------------- time complete");
                interstitialLoadEnabled3 = true;
            }
        }, (int) interstitialLoadTime3);
    }
}
