/*
 * When a native ad request using this listener fails, it falls back to loading the second native
 * ad for the stored activity.
 */
package ads;

import static ads.AdManager.loadNativeAd2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdFailListener extends AdListener {

    public final Activity activity;

    public NativeAdFailListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Retrieve the native ad, unless the second slot already holds one.
        if (AdManager.nativeAd2 == null) {
            loadNativeAd2(activity);
        }
        Log.d("NativeAd", "AdmobNativefail1: " + adError);
    }


}
