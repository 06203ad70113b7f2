package ads;

import static ads.AdManager.interstitialLoadEnabled2;
import static ads.AdManager.interstitialAd2;
import static ads.AdManager.interstitialEnabled;
import static ads.AdManager.interstitialLoadTime2;
import static ads.AdManager.interstitialLoaded2;
import static ads.AdManager.interstitialShowTime;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Callback for the second interstitial; same cooldown scheme as the first slot but driven by
 * interstitialLoadTime2 and interstitialLoadEnabled2.
 */
public class Interstitial2FullScreenCallback extends FullScreenContentCallback {

    /**
     * The load callback argument is not kept.
     */
    public Interstitial2FullScreenCallback(InterstitialAdLoadCallback loadCallback) {}

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        interstitialAd2 = null;
        Log.d("TAG", "The ad was shown.");
    }

    /**
     * A failed show only logs: interstitialAd2 keeps its reference and no cooldown starts.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("InterstitialAds", new StringBuilder("Interstitial2-fail to show---").append(adError.toString()).toString());
    }

    /**
     * Both delays below count from this dismissal, and each runs on its own timer.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        interstitialAd2 = null;
        // Shared flag: dismissing this slot also suppresses the other interstitial slots until
        // interstitialShowTime passes.
        interstitialEnabled = false;
        // Marks slot 2 empty so it is not treated as ready before a new load.
        interstitialLoaded2 = false;
        interstitialLoadEnabled2 = false;
        // The long delay is cast to int; a value above Integer.MAX_VALUE would wrap to a negative
        // delay and run immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial2-show time Complete");
                // Any slot's show timer sets this shared flag true. If slot 1 was dismissed
                // shortly before slot 2, slot 1's timer re-enables all slots before slot 2's full
                // interstitialShowTime has passed.
                interstitialEnabled = true;
            }
        }, (int) interstitialShowTime);

        // interstitialLoadEnabled2 stays false until this fires, so slot 2 remains gated for
        // interstitialLoadTime2 milliseconds after dismissal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 22, ----load-------------- time complete");
                interstitialLoadEnabled2 = true;
            }
        }, (int) interstitialLoadTime2);
        // Logged after both timers are posted. Even a zero delay runs later, as a queued message.
        Log.d("InterstitialAds", "Interstitial2-dismiss");
    }
}
