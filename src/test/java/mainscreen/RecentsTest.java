/*
 * Opens the recents tab over three seeded calls: missed at 3000, incoming at 2000 and missed at
 * 1000, with a stored missed count of 3. The tests check that the count is reset and that the
 * newest call leads the all list. They also check that only missed calls fill the missed list,
 * that the segment control shows the missed frame, and that deleting a row and opening a row's
 * details work. Setup waits until three rows are laid out, so tests can read children directly.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallHistoryDetailActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceHelper;
import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    private final SharedPreferences prefs = new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences;
    private HostProvider host;
    private ss_MainActivity main;
    private RecyclerView all, missed;

    @Before
    public void openRecents() throws Exception {
        DialerHost.holdDialerRole();
        host = HostProvider.install();
        host.addCall("555", CallLog.Calls.MISSED_TYPE, 3000);
        host.addCall("666", CallLog.Calls.INCOMING_TYPE, 2000);
        host.addCall("777", CallLog.Calls.MISSED_TYPE, 1000);
        prefs.edit().putInt("missed_count", 3).commit();
        main = MainScreenTest.open(null);
        main.findViewById(R.id.loutRecent).performClick();
        all = main.findViewById(R.id.recent_all_recycler_view);
        missed = main.findViewById(R.id.recent_missed_recycler_view);
        DialerHost.until(() -> all.getAdapter() != null && all.getChildCount() == 3);
    }

    /**
     * row is an index among laid-out child views, not an adapter position.
     */
    private String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.contactNameTextView)).getText().toString();
    }

    @Test
    public void callLogShowsInAllAndMissedAndTheSegmentSwitchesThem() {
        // Showing recents resets the stored missed count to zero.
        assertEquals(0, prefs.getInt("missed_count", -1));
        // The call at time 3000 is the newest, so it heads the list.
        assertEquals("555", name(all, 0));
        // Only 555 and 777 are missed; 666 is incoming.
        assertEquals(2, missed.getAdapter().getItemCount());

        ((ViewGroup) main.findViewById(R.id.buttonGroup_recent)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_missed).getVisibility());
    }

    @Test
    public void deleteRemovesTheCallAndDetailsOpenTheHistory() {
        all.getChildAt(0).findViewById(R.id.delete).performClick();
        // The row's delete removes the 555 call from the provider's calls table and from the
        // adapter, leaving 2 rows.
        assertEquals(0, host.count("calls", "number = ?", "555"));
        assertEquals(2, all.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        // After the delete the rows are 666 then 777, so position 1 is the older missed call.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewBtn).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ss_CallHistoryDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("777", details.getStringExtra("phone_number"));
    }
}
