/*
 * Checks that the language chosen on the picker reaches the main screen's tab labels, both on a
 * first start and when it is changed later from settings. pickAndDone builds a fresh picker,
 * clicks a row, taps Done and returns the intent that Done starts. That intent is then either the
 * main screen's launch intent or a new intent delivered to the existing instance.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_MainActivity;
import com.mivevo.languegs.LanguageAdapter;
import com.mivevo.languegs.SF_SelectLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.DialerHost;
import support.Phone;

@RunWith(RobolectricTestRunner.class)
public class ChosenLanguageTest {

    /** Picks the row on a new picker and taps Done: the screen that Done starts. */
    private static Intent pickAndDone(int row) {
        SF_SelectLanguageActivity picker = Robolectric.buildActivity(SF_SelectLanguageActivity.class).setup().get();
        // Idling lets the RecyclerView bind its rows, so the view holder for the row exists.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) picker.findViewById(R.id.SF_rvLanguage)).findViewHolderForAdapterPosition(row).itemView.performClick();
        picker.doneButton.performClick();
        // Pops the intent Done started off the shadow's queue of started activities.
        return shadowOf(picker).getNextStartedActivity();
    }

    private static String tab(ActivityController<ss_MainActivity> main, int id) {
        // Reads the current text of a label on the live main activity, so a later call sees any
        // relabelling.
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    @Test
    public void theMainScreenThatDoneOpensShowsThePickedLanguage() throws Exception {
        DialerHost.holdDialerRole();
        LanguageAdapter.preferences = null; // first start
        ActivityController<ss_MainActivity> main = Robolectric.buildActivity(ss_MainActivity.class, pickAndDone(2)).setup(); // German
        assertEquals("Anrufliste", tab(main, R.id.tv_recent));
        assertEquals("Einstellungen", tab(main, R.id.tv_setting));

        // Settings → Language → English → Done brings the singleTask main screen back.
        main.get().findViewById(R.id.loutSetting).performClick();
        // Starts the screen that the settings click opened; its language row must already read in
        // German.
        TextView language = Phone.start(shadowOf(main.get()).getNextStartedActivity()).findViewById(R.id.langauge);
        assertEquals("Sprache", language.getText().toString());
        language.performClick();
        // Replays what a singleTask activity goes through when it is brought back: pause and stop,
        // then onNewIntent with the picker's English result (row 0), then restart, start and
        // resume.
        main.pause().stop().newIntent(pickAndDone(0)).restart().start().resume();
        // Runs any work the main screen posted in response before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recents", tab(main, R.id.tv_recent));
    }
}
