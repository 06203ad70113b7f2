/*
 * Tracks the splash interstitial's full-screen lifecycle. A failure to show is logged, and the
 * shared splashAd reference is cleared both when the ad shows and when it is dismissed. Unlike the
 * numbered interstitial callbacks, it starts no cooldown timers.
 */
package ads;

import static ads.AdManager.splashAd;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import logging.AdLogger;

public class SplashAdFullScreenCallback extends FullScreenContentCallback {

    /**
     * The load callback parameter is unused.
     */
    public SplashAdFullScreenCallback(InterstitialAdLoadCallback loadCallback) {}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdLogger.log(new StringBuilder("onAdFailed splash---"), adError.getMessage(), "InterstitialAds");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        splashAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        splashAd = null;
        Log.d("InterstitialAds", "splash-dismiss");
    }
}
