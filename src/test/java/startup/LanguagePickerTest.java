/*
 * Tests the language list. It covers the marked row's background, what a tap writes to the
 * "new_pref" file, and what Done writes to the default shared preferences, the launch state and
 * the next activity. open clears LanguageAdapter's static preferences as on a new process, builds
 * a picker and idles the looper so rows are laid out before row() looks them up. The last test
 * shows the choice surviving such a reset: a second picker's Done saves the earlier pick instead
 * of the English default.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.languegs.LanguageAdapter;
import com.mivevo.languegs.SF_SelectLanguageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.LaunchState;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SF_SelectLanguageActivity picker;

    @Before
    public void open() {
        LanguageAdapter.preferences = null; // a new process: no row bound yet
        picker = Robolectric.buildActivity(SF_SelectLanguageActivity.class).setup().get();
        // Without this idle, the list has no laid-out rows and row() returns nothing to click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView list = picker.findViewById(R.id.SF_rvLanguage);
        // Throws if the position is not laid out, since the view holder would be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int background(View row) {
        // Expects each row's background to be a plain ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void pickedRowIsMarkedAndDoneSavesIt() {
        assertEquals(0xFF007AFF, background(row(0))); // English, the default
        row(1).performClick();
        // Idling lets the adapter rebind, so both rows show their new backgrounds.
        shadowOf(Looper.getMainLooper()).idle();

        // The tap alone writes the name and code to "new_pref", before Done is pressed.
        SharedPreferences picked = app.getSharedPreferences("new_pref", Context.MODE_PRIVATE);
        assertEquals("Korean", picked.getString("name", null));
        assertEquals("ko", picked.getString("code", null));
        // The marked and unmarked colours swap between rows 1 and 0.
        assertEquals(0xFF007AFF, background(row(1)));
        assertEquals(0xFF3A3A3C, background(row(0)));

        // Done writes "lang" as the string "1", the code and the title to the default preferences,
        // sets the launch state to 1, opens ss_MainActivity and finishes the picker.
        picker.doneButton.performClick();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("1", settings.getString("lang", null));
        assertEquals("ko", settings.getString("language", null));
        assertEquals("Korean", settings.getString("languageTitle", null));
        assertEquals(1, LaunchState.get(app));
        assertEquals("com.mivevo.iosdialpad.activites.ss_MainActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void doneWithoutPickingSavesTheMarkedEnglish() {
        // Nothing was tapped, so the row marked from the start (English) is what gets saved.
        picker.doneButton.performClick();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("1", settings.getString("lang", null));
        assertEquals("en", settings.getString("language", null));
        assertEquals("English", settings.getString("languageTitle", null));
        assertEquals(1, LaunchState.get(app));
        assertEquals("com.mivevo.iosdialpad.activites.ss_MainActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopenedInANewProcessDoneKeepsTheEarlierPick() {
        row(1).performClick(); // Korean
        picker.doneButton.performClick();

        // With the static reset, the new picker can only learn of the Korean pick from what was
        // stored before.
        LanguageAdapter.preferences = null; // a new process
        // A fresh picker's Done with no tap must save Korean rather than the English default.
        Robolectric.buildActivity(SF_SelectLanguageActivity.class).setup().get().doneButton.performClick();
        assertEquals("ko", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null));
        assertEquals("Korean", PreferenceManager.getDefaultSharedPreferences(app).getString("languageTitle", null));
    }
}
