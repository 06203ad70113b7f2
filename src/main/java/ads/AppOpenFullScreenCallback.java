package ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.mivevo.ads.HR_AppOpenManager;

/** Follows the app-open ad on screen: marks it showing, and once dismissed drops it and loads the next. */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    private final HR_AppOpenManager manager;

    public AppOpenFullScreenCallback(HR_AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Static flag, shared by every manager instance.
        HR_AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd so the dismissed ad is never shown again.
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
