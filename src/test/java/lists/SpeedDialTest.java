/*
 * Checks the speed-dial screen against a seeded contact provider and a TinyDB store keyed
 * "speedDial_" plus the slot number. The first test seeds slot 2 straight into the store and
 * checks the nine rows. It then fills slot 1 through the picker's result and clears slot 2,
 * reading both the store and the rows after each step. The second test checks that the adapter
 * keeps no observer once it is set again and then replaced.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FavActivity;
import com.mivevo.iosdialpad.activites.ss_SpeedDialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.phone.TinyDB;
import model.SpeedDialContact;
import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialTest {
    private RecyclerView list;

    /**
     * Slots count from 1 and map to adapter position slot - 1, so slot 2 is position 1.
     * findViewHolderForAdapterPosition gives null for a row not yet bound, so callers idle the
     * main looper before reading.
     */
    private String text(int slot, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(slot - 1).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void slotsShowTheirContactsAndAnEmptyOnePicksOneAndAFullOneClears() throws InterruptedException {
        DialerHost.holdDialerRole();
        long bob = HostProvider.install().addContact("Bob Ray", "5552222", null);
        TinyDB store = new TinyDB(RuntimeEnvironment.getApplication());
        store.putObject("speedDial_2", new SpeedDialContact("Ann Lee", "5551234"));

        ss_SpeedDialActivity screen = Robolectric.buildActivity(ss_SpeedDialActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        // The screen attaches its adapter after setup returns, so this waits for it before
        // counting rows.
        DialerHost.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Ann Lee", text(2, R.id.speed_dial_name));
        assertEquals("5551234", text(2, R.id.speed_dial_number));
        assertEquals("Add Contact", text(1, R.id.speed_dial_name));

        // Position 0 is slot 1, the empty "Add Contact" row. Its click must start the favourites
        // picker for a result, with ss_fromSpeedDial in "from".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ss_FavActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(ss_FavActivity.ss_fromSpeedDial, pick.getStringExtra("from"));
        // The picker's answer carries the contact id as a string. The screen resolves it to that
        // contact's number and stores it under "speedDial_1".
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("contact_id", String.valueOf(bob)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5552222", store.getObject("speedDial_1", SpeedDialContact.class).phoneNumber);
        assertEquals("Bob Ray", text(1, R.id.speed_dial_name));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.speed_dial_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing still leaves an entry under "speedDial_2", but with an empty number, so
        // getObject returns an object here.
        assertEquals("", store.getObject("speedDial_2", SpeedDialContact.class).phoneNumber);
        assertEquals("Add Contact", text(2, R.id.speed_dial_name));
    }

    @Test
    public void theListTakesItsAdapterAgainAndLetsGoOfAReplacedOne() throws InterruptedException {
        DialerHost.holdDialerRole();
        HostProvider.install();
        ss_SpeedDialActivity screen = Robolectric.buildActivity(ss_SpeedDialActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        DialerHost.until(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> slots = list.getAdapter();
        // Setting the same adapter again and then null must leave no registered observer. A
        // doubled registration would keep hasObservers true.
        list.setAdapter(slots);
        list.setAdapter(null);
        assertFalse(slots.hasObservers());
    }
}
