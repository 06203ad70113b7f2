/*
 * Tests the settings screen. Each navigation row must start its own screen, and the flash,
 * post-call and answer-side toggles must save their values. The rate, share, more-apps and privacy
 * rows must send their intents. The call announcer must save only on a completed tap, and the
 * trouble guide must show a manufacturer-specific dialog. Every test builds a fresh settings
 * activity and reads started intents from its shadow in the order they were started.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_BlockListActivity;
import com.mivevo.iosdialpad.activites.ss_ButtonThemeActivity;
import com.mivevo.iosdialpad.activites.ss_CallAnnouncerActivity;
import com.mivevo.iosdialpad.activites.ss_DarkModeActivity;
import com.mivevo.iosdialpad.activites.ss_FakeCallSettingActivity;
import com.mivevo.iosdialpad.activites.ss_QuickResponseActivity;
import com.mivevo.iosdialpad.activites.ss_SpeedDialActivity;
import com.mivevo.iosdialpad.activites.ss_WallpaperActivity;
import com.mivevo.iosdialpad.controller.ss_SettingController;
import com.mivevo.languegs.SF_SelectLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import prefs.LedFlashPreferences;
import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The preferences most toggles write, read back after each change.
     */
    private final SharedPreferences prefs = new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences;

    private ss_SettingController open() {
        return Robolectric.buildActivity(ss_SettingController.class).setup().get();
    }

    /**
     * Clicks the row and returns the next intent the screen started, or null if it started none.
     */
    private Intent tap(ss_SettingController settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() {
        ss_SettingController settings = open();
        // Pairs of a row id and the activity class its click must start.
        Object[][] rows = {{R.id.ss_loutBlock, ss_BlockListActivity.class}, {R.id.loutSpeedDial, ss_SpeedDialActivity.class},
                {R.id.loutQuickResponse, ss_QuickResponseActivity.class}, {R.id.loutCallAnnouncer, ss_CallAnnouncerActivity.class},
                {R.id.loutFakeCall, ss_FakeCallSettingActivity.class}, {R.id.loutChangeWallPaper, ss_WallpaperActivity.class},
                {R.id.loutChangeButton, ss_ButtonThemeActivity.class}, {R.id.loutDarkTheme, ss_DarkModeActivity.class},
                {R.id.langauge, SF_SelectLanguageActivity.class}};
        // Each tap takes the next started intent, so a row that starts nothing makes the lookup
        // fail on null.
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), tap(settings, (int) row[0]).getComponent().getClassName());
        }
        // The SIM row opens the system phone-account settings by action, not by class.
        assertEquals(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS, tap(settings, R.id.lout_SimSettings).getAction());
    }

    @Test
    public void togglesSaveTheirSettings() {
        ss_SettingController settings = open();
        SwitchCompat flash = settings.findViewById(R.id.switchFlash);
        assertFalse(flash.isChecked());
        // A click on the whole row, not only the switch, flips it. The flash setting lands both
        // under "flash" and under "led_flash" in LedFlashPreferences.
        settings.findViewById(R.id.lout_Flash).performClick();
        assertTrue(flash.isChecked());
        assertTrue(prefs.getBoolean("flash", false));
        assertTrue(LedFlashPreferences.getInstance().preferences.getBoolean("led_flash", false));

        SwitchCompat postCall = settings.findViewById(R.id.switchPostCallScreen);
        // Post-call screen starts on and is turned off by a click on the switch itself.
        assertTrue(postCall.isChecked());
        postCall.performClick();
        assertFalse(postCall.isChecked());
        assertFalse(prefs.getBoolean("PostCallScreen", true));

        TextView side = settings.findViewById(R.id.txtBtnPosChange);
        // Compared after trim, so spaces around the label don't matter. The row moves the answer
        // button from left to right and stores false in "AnswerLeft".
        assertEquals("Left", side.getText().toString().trim());
        settings.findViewById(R.id.loutBtnPosChange).performClick();
        assertEquals("Right", side.getText().toString().trim());
        assertFalse(prefs.getBoolean("AnswerLeft", true));
    }

    @Test
    public void rateShareMoreAppsAndPrivacySendTheirIntents() {
        ss_SettingController settings = open();
        // Store link built from the package name. It is expected as the rate row's data and at the
        // end of the shared text.
        String store = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        assertEquals(store, tap(settings, R.id.loutRate).getDataString());
        // The share row starts a chooser whose EXTRA_INTENT holds the ACTION_SEND.
        Intent share = tap(settings, R.id.loutShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        // More apps searches the store by the developer name from resources. Privacy opens the
        // policy URL from resources.
        assertEquals("market://search?q=pub:" + settings.getString(R.string.dev_name), tap(settings, R.id.loutMore).getDataString());
        assertEquals(settings.getString(R.string.policy_url), tap(settings, R.id.loutPrivacy).getDataString());
    }

    @Test
    public void callAnnouncerStaysOpenWhenTheSaveTouchIsCancelledAndSavesOnATap() {
        // The announcer is started with the exact intent that the settings row produced.
        ss_CallAnnouncerActivity announcer = Robolectric.buildActivity(ss_CallAnnouncerActivity.class,
                tap(open(), R.id.loutCallAnnouncer)).setup().get();
        ((SwitchCompat) announcer.findViewById(R.id.ss_switch_caller_name)).setChecked(true);
        View save = announcer.findViewById(R.id.ss_text_save);
        // A down followed by a cancel 50 ms later is not a tap, so the screen must stay open.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(announcer.isFinishing());

        save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A down followed by an up is a tap. It saves "speak_name" from the switch checked above
        // and finishes the screen.
        save.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("speak_name", false));
        assertTrue(announcer.isFinishing());
    }

    @Test
    public void troubleGuideShowsTheVendorDialog() {
        // The manufacturer is set before the screen is built. The trouble guide's dialog must then
        // show its auto-start permission view.
        ShadowBuild.setManufacturer("Xiaomi");
        ss_SettingController settings = open();
        settings.findViewById(R.id.loutTroubleGuide).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.auto_start_permission).isShown());
    }
}
