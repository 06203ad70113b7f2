/*
 * Tests the dark-mode, call-button-theme and call-announcer settings screens under Robolectric.
 * Each test drives a screen's views with clicks, a dialog pick or a raw touch pair, then reads
 * back what was stored in the preferences exposed by PreferenceHelper and what the screen did: the
 * night mode applied, the result set, and whether the activity is finishing. The restart case
 * saves a mode, resets the default night mode as a new process would have it, and reruns the
 * application's onCreate. It then measures the luminance of the main screen's background to see
 * which mode start-up applied.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.iosdialpad.activites.ss_ButtonThemeActivity;
import com.mivevo.iosdialpad.activites.ss_CallAnnouncerActivity;
import com.mivevo.iosdialpad.activites.ss_DarkModeActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import prefs.PreferenceHelper;
import support.DialerHost;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Reads the same preferences the screens write, so each assertion sees exactly what a save
     * stored; JUnit makes a new instance for each test method, so this is bound to that test's
     * application.
     */
    private final SharedPreferences prefs = new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences;

    @After
    public void systemNightMode() {
        // AppCompatDelegate keeps the default night mode in a static, so without this reset a dark
        // mode saved by one test would still be in force when the next test starts.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void darkModeSavesAndAppliesTheChosenMode() {
        ss_DarkModeActivity screen = Robolectric.buildActivity(ss_DarkModeActivity.class).setup().get();
        // Before any tap, the default row's check icon is the one shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_default).getVisibility());
        // Tapping the Dark row only moves the check icon; nothing is applied until Save.
        screen.findViewById(R.id.tv_dark).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_dark).getVisibility());
        screen.findViewById(R.id.ss_text_save).performClick();
        // Save applies the mode globally through AppCompatDelegate and stores the screen's own
        // code for it under "systemTheme", which for the dark row is 102.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(102, prefs.getInt("systemTheme", 0));
    }

    @Test
    public void theSavedModeHoldsAtTheNextStart() {
        // Done once, before both restarts, since each of them builds ss_MainActivity.
        DialerHost.holdDialerRole();
        // Luminance runs from 0 for black to 1 for white, so below 0.5 means the saved Dark mode
        // won over the light system, and above 0.5 after saving Light means that choice took over
        // in turn.
        assertTrue(mainBackgroundAfterARestart(R.id.tv_dark) < 0.5); // on a light system
        assertTrue(mainBackgroundAfterARestart(R.id.tv_light) > 0.5);
    }

    /**
     * Saves the mode on the dark-mode screen, starts the app anew and gives its main screen's background's luminance.
     * The screens are only created, so the looper never runs the recreations that the mode changes post.
     */
    private float mainBackgroundAfterARestart(int mode) {
        ss_DarkModeActivity screen = Robolectric.buildActivity(ss_DarkModeActivity.class).create().get();
        screen.findViewById(mode).performClick();
        screen.findViewById(R.id.ss_text_save).performClick();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // as a new process has it
        // Running the application's onCreate again with the saved preference in place means the
        // mode the main screen ends up in comes from that start-up path, not from the earlier Save
        // call.
        ICallApplication.getInstance().onCreate();
        ss_MainActivity main = Robolectric.buildActivity(ss_MainActivity.class).create().get();
        // The first child of the content frame is the root of the main screen's layout; the cast
        // below expects its background to be a plain ColorDrawable.
        View root = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        return Color.luminance(((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void buttonThemeSavesTheTappedCallButtons() {
        ss_ButtonThemeActivity screen = Robolectric.buildActivity(ss_ButtonThemeActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rcvcall);
        // Idling lets the RecyclerView lay out its items; before that,
        // findViewHolderForAdapterPosition returns null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idle();
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // getLeft and getTop are relative to the grid, which is the coordinate space the grid's
        // dispatchTouchEvent expects, so this point lies 5 px inside the second item's corner.
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A real down/up pair, the up 50 ms after the down, goes through the grid's own touch
        // handling; performClick on the item would skip that handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The tapped position's asset path is stored with the asset URL prefix, and the green and
        // red images and the "CheckGIF" flag are stored alongside it.
        assertEquals("file:///android_asset/" + screen.assetPaths.get(1), prefs.getString("SelectedCall", null));
        assertEquals("file:///android_asset/call/c1/0.png", prefs.getString("CallGreen", null));
        assertEquals("file:///android_asset/call/c1/1.png", prefs.getString("CallRed", null));
        assertTrue(prefs.getBoolean("CheckGIF", false));
        // After the tap, the screen reports RESULT_OK to its caller and finishes by itself.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callAnnouncerSavesItsSettingsAndTestSpeaks() {
        ss_CallAnnouncerActivity screen = Robolectric.buildActivity(ss_CallAnnouncerActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ss_edt_before)).setText("Hey");
        ((EditText) screen.findViewById(R.id.ss_edt_test)).setText("Anna");
        // Turns on speaking the caller's name, which Save later stores as "speak_name".
        screen.findViewById(R.id.ss_switch_caller_name).performClick();
        screen.findViewById(R.id.ss_loutSpeakCount).performClick();
        AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        // The item at index 2 shows as "3" on the screen, so the count labels start at 1.
        shadowOf(count).clickOnItem(2);
        assertEquals("3", ((TextView) screen.findViewById(R.id.ss_tvSpeakCount)).getText().toString());

        // The test button speaks the before-text, the test name and the after-text joined by
        // spaces: "Hey" + "Anna" + "is calling".
        screen.findViewById(R.id.ss_button_test).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("Hey Anna is calling", tts.getLastSpokenText());
        // QUEUE_ADD puts the phrase after anything already queued instead of cutting it off.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());

        screen.findViewById(R.id.ss_text_save).performClick();
        assertEquals("Hey", prefs.getString("txt_before", null));
        // The after-text was never edited, so the screen's default "is calling" is what gets
        // saved.
        assertEquals("is calling", prefs.getString("txt_after", null));
        assertEquals("3", prefs.getString("speak_count", null));
        assertTrue(prefs.getBoolean("speak_name", false));
        // The rate was never changed, so 1.0 is saved; the zero delta demands an exact match.
        assertEquals(1.0f, prefs.getFloat("speech_rate", 0), 0);
        assertTrue(screen.isFinishing());
    }
}
