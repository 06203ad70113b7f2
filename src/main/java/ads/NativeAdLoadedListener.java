/*
 * Stores each newly loaded native ad in AdManager's first slot and destroys the ad it replaces,
 * then notifies the registered load callback if there is one.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        if (AdManager.nativeAd1 != null) AdManager.nativeAd1.destroy();
        AdManager.nativeAd1 = nativeAd;
        AdManager.LoadCallback callback = AdManager.callback;
        if (callback != null) callback.onAdload();
        Log.d("NativeAd", "AdmobNativeAdLoaded1: " );

    }
}
