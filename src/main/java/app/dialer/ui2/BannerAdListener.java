/*
 * Shows or hides the banner ad area of ContactsView as the ad loader reports its result, and logs
 * each event under the "bannerAds" tag.
 */
package app.dialer.ui2;

import ads.AdManager;
import android.util.Log;
import android.view.View;

public class BannerAdListener implements AdManager.BannerCallback {
    public final ContactsView screen;

    public BannerAdListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public void onAdFail() {
        Log.d("bannerAds", "onfailad");

        screen.dividerTop.setVisibility(View.GONE);
        screen.dividerBottom.setVisibility(View.GONE);
        screen.adLayout.setVisibility(View.GONE);
        // Failure also hides mainLayout, while onAdLoad makes only the dividers and the ad layout
        // visible.
        screen.mainLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoad() {
        Log.d("bannerAds", "onlevellaoad");

        screen.dividerTop.setVisibility(View.VISIBLE);
        screen.dividerBottom.setVisibility(View.VISIBLE);
        screen.adLayout.setVisibility(View.VISIBLE);
    }

}
