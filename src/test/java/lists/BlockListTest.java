/*
 * Drives the blocked-numbers screen against a HostProvider-backed phone that holds one contact and
 * two blocked numbers. Setup writes the blocked rows straight into the provider's "blocked" table
 * before starting the activity, so every test begins with two rows, and only the first of them
 * matches the contact. The tests check how rows are labelled, both ways of adding a number (typed
 * into a dialog, or picked through ss_FavActivity), and that deleting a row removes it from the
 * list and from the table.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.BlockedNumberContract;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mivevo.iosdialpad.activites.ss_BlockListActivity;
import com.mivevo.iosdialpad.activites.ss_FavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    private HostProvider phone;
    private ss_BlockListActivity screen;
    private RecyclerView list;

    @Before
    public void twoBlockedNumbers() throws InterruptedException {
        DialerHost.holdDialerRole();
        phone = HostProvider.install();
        phone.addContact("Ann Lee", "5551234", null);
        // Only 5551234 belongs to a contact, so the list is expected to show one named row and one
        // bare number.
        for (String number : new String[]{"5551234", "5559999"}) {
            ContentValues row = new ContentValues();
            row.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
            phone.db.insert("blocked", null, row);
        }
        screen = Robolectric.buildActivity(ss_BlockListActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        // The adapter only appears once loading is done, so the test waits for it. It then idles
        // the main looper so the rows are bound before findViewHolderForAdapterPosition is used.
        DialerHost.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView from a bound row; the position must be laid out, since
     * findViewHolderForAdapterPosition gives null for rows that are not.
     */
    private String text(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBlockedNumbersWithTheirContactsNames() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann Lee", text(0, R.id.txt_contact_name));
        assertEquals("5551234", text(0, R.id.txt_contact_number));
        // With no matching contact, the number itself fills the name field.
        assertEquals("5559999", text(1, R.id.txt_contact_name));
    }

    @Test
    public void aNumberAddedByHandIsBlockedAndAnInvalidOneRefused() throws InterruptedException {
        // text_add opens a chooser whose layout_option children are the ways to add: child 0 is
        // typed entry and child 1 is picking a contact.
        list.getRootView().findViewById(R.id.text_add).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_option)).getChildAt(0).performClick();
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        TextInputEditText number = input.findViewById(R.id.edt_number);

        // Text that is not a number must set an error on the input layout and leave the table at
        // its two seeded rows.
        number.setText("call me");
        input.findViewById(R.id.block).performClick();
        assertNotNull(((TextInputLayout) input.findViewById(R.id.edt_input_number)).getError());
        assertEquals(2, phone.count("blocked", null));

        number.setText("5550000");
        input.findViewById(R.id.block).performClick();
        // The new row arrives asynchronously, so the list size is polled until it reaches three.
        DialerHost.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, phone.count("blocked", "original_number = ?", "5550000"));
    }

    @Test
    public void aContactPickedFromContactsIsBlocked() throws InterruptedException {
        phone.addContact("Bob Ray", "5552222", null);
        list.getRootView().findViewById(R.id.text_add).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_option)).getChildAt(1).performClick();
        // The picker is the activity the screen started; building ss_FavActivity from that same
        // intent keeps whatever extras the screen put on it.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ListView contacts = Robolectric.buildActivity(ss_FavActivity.class, picker).setup().get().findViewById(R.id.rv_contacts);
        DialerHost.until(() -> contacts.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Contacts are listed by name, so child 1 is Bob Ray after Ann Lee, and his number 5552222
        // is the one that should be blocked.
        contacts.getChildAt(1).findViewById(R.id.root_click).performClick();
        DialerHost.until(() -> phone.count("blocked", null) == 3);
        assertEquals(1, phone.count("blocked", "original_number = ?", "5552222"));
    }

    @Test
    public void deletingARowUnblocksTheNumber() {
        // Position 1 is 5559999; after the click one row is left in both the adapter and the
        // table, and it is 5551234.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_blocked_contact).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, phone.count("blocked", "original_number = ?", "5559999"));
        assertEquals(1, phone.count("blocked", null));
    }
}
