/*
 * Tests the main screen's tab panels, the saved tab and its highlight, and tel: links both on
 * launch and on a running screen. It also covers tab requests sent from the in-call screen, the
 * contacts side index, and the return to the permission screen without the dialer role. The saved
 * tab is an int under "tab_order" in PreferenceHelper's preferences. These tests show 1 for
 * favourites, 2 for recents, 3 for contacts and 4 for the keypad. The panel in front is the last
 * child of the shared parent. open and assertInFront are package-private so the other main-screen
 * tests reuse them.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_ParentCallActivity;
import com.mivevo.iosdialpad.activites.ss_ColorCallPermissionActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;
import com.mivevo.iosdialpad.controller.ss_SettingController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PreferenceHelper;
import support.DialerHost;
import support.HostProvider;
import support.Telecom;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The same preferences the screen writes, read back to check the saved tab.
     */
    private final SharedPreferences prefs = new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences;

    /**
     * Runs before every test. The last test then makes another package the default dialer, undoing
     * it.
     */
    @Before
    public void permissionScreenDone() {
        DialerHost.holdDialerRole();
    }

    /**
     * setup runs create, start and resume, so the returned screen is fully shown. The intent may
     * be null for a plain launch.
     */
    static ss_MainActivity open(Intent intent) {
        return Robolectric.buildActivity(ss_MainActivity.class, intent).setup().get();
    }

    /** The panel is drawn over the others: the last child of the stack. */
    static void assertInFront(ss_MainActivity main, int panel) {
        ViewGroup stack = (ViewGroup) main.findViewById(panel).getParent();
        assertSame(main.findViewById(panel), stack.getChildAt(stack.getChildCount() - 1));
    }

    @Test
    public void opensOnTheSavedTabAndTabsSwitchThePanelAndSaveIt() {
        // commit writes synchronously, so the saved tab is in place before the screen reads it.
        prefs.edit().putInt("tab_order", 3).commit();
        ss_MainActivity main = open(null);
        assertInFront(main, R.id.contact_layout);

        main.findViewById(R.id.loutRecent).performClick();
        assertInFront(main, R.id.layout_recent);
        assertEquals(2, prefs.getInt("tab_order", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.select_recent).getVisibility());

        main.findViewById(R.id.ss_loutKeypad).performClick();
        assertInFront(main, R.id.keypad_layout);
        assertEquals(4, prefs.getInt("tab_order", 0));

        main.findViewById(R.id.ss_loutContact).performClick();
        assertInFront(main, R.id.contact_layout);
        assertEquals(3, prefs.getInt("tab_order", 0));
        assertEquals("Contacts", ((TextView) main.findViewById(R.id.header_name)).getText().toString());

        // Settings opens a separate activity rather than a panel, so it is checked by the started
        // intent.
        main.findViewById(R.id.loutSetting).performClick();
        assertEquals(ss_SettingController.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFavouritesTabIsSavedAndHighlightedAloneAmongTheTabs() {
        prefs.edit().putInt("tab_order", 2).commit();
        ss_MainActivity main = open(null);
        TextView fav = main.findViewById(R.id.tv_fav), recent = main.findViewById(R.id.tv_recent);
        // The saved recents tab leaves favourites unselected. After the tap, only favourites takes
        // the selected colour.
        int unselected = ContextCompat.getColor(main, R.color.bottom_tab_unselected);
        assertEquals(unselected, fav.getCurrentTextColor());

        main.findViewById(R.id.loutFav).performClick();
        assertEquals(1, prefs.getInt("tab_order", 0));
        assertEquals(ContextCompat.getColor(main, R.color.bottom_tab_selected), fav.getCurrentTextColor());
        assertEquals(unselected, recent.getCurrentTextColor());
    }

    @Test
    public void telLinkOpensTheKeypadWithTheNumber() {
        // A dial intent with a tel: number overrides any saved tab. It shows the keypad with the
        // number and saves tab 4.
        ss_MainActivity main = open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5551234")));
        assertInFront(main, R.id.keypad_layout);
        assertEquals("5551234", ((TextView) main.findViewById(R.id.textViewPhoneNumber)).getText().toString());
        assertEquals(4, prefs.getInt("tab_order", 0));
    }

    @Test
    public void telLinkReachesTheKeypadOfTheRunningMainScreen() {
        prefs.edit().putInt("tab_order", 3).commit();
        ActivityController<ss_MainActivity> running = Robolectric.buildActivity(ss_MainActivity.class).setup();
        // newIntent hands the link to a screen already showing contacts, which must switch to the
        // keypad and fill in the number.
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:5559876")));
        assertInFront(running.get(), R.id.keypad_layout);
        assertEquals("5559876", ((TextView) running.get().findViewById(R.id.textViewPhoneNumber)).getText().toString());
    }

    @Test
    public void inCallContactsAndAddCallChangeTheTabOfTheRunningMainScreen() {
        prefs.edit().putInt("tab_order", 4).commit();
        ActivityController<ss_MainActivity> running = Robolectric.buildActivity(ss_MainActivity.class).setup();
        // An active call lets the in-call screen open. Its contacts and add-call buttons start
        // intents that are fed to the running main screen.
        new Telecom().add("5551234", Call.STATE_ACTIVE);
        ss_ParentCallActivity inCall = Telecom.open(ss_ParentCallActivity.class);

        inCall.findViewById(R.id.ss_loutContact).performClick();
        // The intent the in-call screen started is delivered through newIntent and then resumed
        // before the panel check. Add call then brings recents forward.
        running.newIntent(shadowOf(inCall).getNextStartedActivity()).resume();
        assertInFront(running.get(), R.id.contact_layout);

        inCall.findViewById(R.id.ss_loutAddCall).performClick();
        running.newIntent(shadowOf(inCall).getNextStartedActivity()).resume();
        assertInFront(running.get(), R.id.layout_recent);
    }

    @Test
    public void theContactsSideIndexScrollsToTheSameLetterAgainAfterAHandScroll() throws InterruptedException {
        HostProvider host = HostProvider.install();
        // One contact per letter gives 26 rows, A at position 0 through Z at 25.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            host.addContact(letter + "nn", "555" + (int) letter, null);
        }
        prefs.edit().putInt("tab_order", 3).commit();
        ss_MainActivity main = open(null);
        ListView list = main.findViewById(R.id.rv_contacts);
        DialerHost.until(() -> list.getAdapter() != null);
        View sidebar = main.findViewById(R.id.section_sidebar);
        for (int hand = 0; hand < 2; hand++) {
            long now = SystemClock.uptimeMillis();
            // Height times 10.5/26 is the middle of the eleventh of 26 equal bands, the letter K,
            // whose single row is position 10.
            sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sidebar.getHeight() * 10.5f / 26, 0));
            sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, sidebar.getHeight() * 10.5f / 26, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(10, list.getFirstVisiblePosition());
            // Scrolling back by hand between the two passes checks that touching the same letter
            // again still scrolls.
            list.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutTheDialerRoleItGoesBackToThePermissionScreen() {
        // Another package as the default dialer removes the role granted in @Before.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        // Only create runs here; that is enough for the screen to start the permission screen and
        // finish.
        ss_MainActivity main = Robolectric.buildActivity(ss_MainActivity.class).create().get();
        assertEquals(ss_ColorCallPermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
