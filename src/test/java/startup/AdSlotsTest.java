/*
 * Exercises the ad slots both when nothing is served and when a native ad is injected. The first
 * test serves remote config, puts a native slot and a banner into the permission tooltip screen
 * and loads them along with an interstitial. It then idles the looper so the failures arrive,
 * checks that each slot hides or clears itself, and checks that a tap still finishes the screen.
 * The second test stores a stub NativeAd directly in AdManager's static nativeAd1 and checks which
 * texts the template view shows on its two lines.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.contacts.dialpad.callerid.phonebook.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivevo.ads.IS_TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mivevo.iosdialpad.activites.ss_PermissionToolTipActivity;
import com.mivevo.languegs.SF_SelectLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdManager;
import support.Phone;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    @Test
    public void noFillLeavesTheScreenUsable() {
        Phone.serveRemoteConfig();
        // The config has to be served and read before any ad call, because the ad calls come after
        // it.
        AdManager.initRemoteConfig();
        ss_PermissionToolTipActivity screen = Robolectric.buildActivity(ss_PermissionToolTipActivity.class).setup().get();

        // Created in code with no attributes and added to the screen's transLayout, so the slot is
        // attached to a window like a slot from a layout.
        IS_TemplateView nativeSlot = new IS_TemplateView(screen, null);
        LinearLayout banner = new LinearLayout(screen);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(screen);
        screen.transLayout.addView(nativeSlot);
        // Full width and zero height; the test only needs the banner attached, not visible.
        screen.transLayout.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        AdManager.showNativeAd(screen, nativeSlot);
        // A one-element array lets the anonymous callback set a flag the test can read, because a
        // captured local must be effectively final.
        boolean[] bannerFailed = {false};
        AdManager.loadAdaptiveBanner1(screen, banner, shimmer, false, new AdManager.BannerCallback() {
            @Override
            public void onAdFail() {
                bannerFailed[0] = true;
            }

            @Override
            public void onAdLoad() {
            }
        });
        AdManager.loadInterstitial1(screen);
        // The load results are delivered on the main looper, so none of the failure handling has
        // run before this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, nativeSlot.getVisibility());
        assertNull(AdManager.nativeAd1);
        assertNull(AdManager.nativeAd3);
        assertTrue(bannerFailed[0]);
        assertEquals(View.GONE, shimmer.getVisibility());
        assertNull(AdManager.interstitialAd3);
        assertFalse(AdManager.interstitialLoaded1);

        // With no interstitial loaded, the show call leaves the screen open, and the following tap
        // on transLayout is what finishes it.
        AdManager.showInterstitial(screen);
        assertFalse(screen.isFinishing());
        screen.transLayout.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShownNativeAdHasItsAdvertiserOnTheSecondLine() {
        // Uses the language picker's own llNative slot from its layout rather than one built in
        // code.
        SF_SelectLanguageActivity screen = Robolectric.buildActivity(SF_SelectLanguageActivity.class).setup().get();
        IS_TemplateView nativeSlot = screen.findViewById(R.id.llNative);
        // Store and star rating are null and there is no icon, so the advertiser is the text
        // expected on the second line.
        AdManager.nativeAd1 = new NativeAd() {
            @Override public String getStore() { return null; }
            @Override public String getAdvertiser() { return "Advertiser"; }
            @Override public String getHeadline() { return "Headline"; }
            @Override public String getBody() { return "Body"; }
            @Override public String getCallToAction() { return "Open"; }
            @Override public Double getStarRating() { return null; }
            @Override public Image getIcon() { return null; }
            @Override public void destroy() { }
        };
        // nativeAd1 is already set, so this shows the stub directly without any load.
        AdManager.showNativeAd(screen, nativeSlot);

        assertEquals(View.VISIBLE, nativeSlot.getVisibility());
        assertEquals("Headline", nativeSlot.primaryView.getText().toString());
        assertEquals("Advertiser", nativeSlot.secondaryView.getText().toString());
    }
}
