/*
 * Drives the main screen's contacts tab over a provider seeded with one contact per letter, added
 * from Z down to A, plus a lower-case "anna": 27 rows in all. Setup waits for the list's adapter.
 * The tests then check letter sorting and sections, the side index, search by name or number and
 * its clear button, reload after a provider change, and the row and add buttons. search and the
 * reload test poll the row count because filtering and reloading finish after the call returns.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallHistoryDetailActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;
import com.mivevo.library.PinnedHeaderListView;
import com.mivevo.library.scroller.EasyRecyclerViewSidebar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import model.Contact;
import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private HostProvider host;
    private ss_MainActivity main;
    private PinnedHeaderListView list;

    @Before
    public void openContacts() throws Exception {
        DialerHost.holdDialerRole();
        host = HostProvider.install();
        // Adding in reverse order means the alphabetical order checked later comes from the
        // screen's own sorting. Each number is "55" plus the letter's char code, so 'A' gives
        // "5565" and every number differs.
        for (char letter = 'Z'; letter >= 'A'; letter--) {
            host.addContact(letter + "name", "55" + (int) letter, null);
        }
        host.addContact("anna", "111", null);
        main = MainScreenTest.open(null);
        main.findViewById(R.id.ss_loutContact).performClick();
        list = main.findViewById(R.id.rv_contacts);
        DialerHost.until(() -> list.getAdapter() != null);
    }

    private String nameAt(int position) {
        return ((Contact) list.getAdapter().getItem(position)).displayName;
    }

    private void search(String text) throws Exception {
        ((EditText) main.findViewById(R.id.search_contact)).setText(text);
        // Waits only until the count leaves 27, so it suits only queries that drop at least one
        // row.
        DialerHost.until(() -> list.getAdapter().getCount() != 27);
    }

    @Test
    public void listIsSortedInLetterSectionsAndTheSideIndexJumpsToALetter() throws Exception {
        ListAdapter adapter = list.getAdapter();
        assertEquals(27, adapter.getCount());
        // "Aname" and "anna" both sit under A ahead of B, so case does not split a letter into two
        // sections.
        assertEquals("Aname", nameAt(0));
        assertEquals("anna", nameAt(1));
        Object[] sections = ((SectionIndexer) adapter).getSections();
        assertEquals("[A, B, C]", Arrays.toString(Arrays.copyOf(sections, 3)));

        EasyRecyclerViewSidebar sidebar = main.findViewById(R.id.section_sidebar);
        long now = SystemClock.uptimeMillis();
        // A touch one pixel above the sidebar's bottom hits the end of the index. It must scroll
        // the list so that the final row, position 26, is visible.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sidebar.getHeight() - 1, 0));
        DialerHost.until(() -> list.getFirstVisiblePosition() > 0);
        assertEquals(26, list.getLastVisiblePosition());
    }

    @Test
    public void searchFiltersByNameOrNumberAndCancelClearsIt() throws Exception {
        // "zna" matches "Zname" regardless of case, and no other name contains it.
        search("zna");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Zname", nameAt(0));
        main.findViewById(R.id.tvClear).performClick();
        DialerHost.until(() -> list.getAdapter().getCount() == 27);
        assertEquals("", ((EditText) main.findViewById(R.id.search_contact)).getText().toString());

        // "111" is in no name, so this checks matching by number.
        search("111");
        assertEquals("anna", nameAt(0));
    }

    @Test
    public void aContactAddedOnThePhoneShowsInTheList() throws Exception {
        host.addContact("Bea", "222", null);
        main.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        DialerHost.until(() -> list.getAdapter().getCount() == 28);
        // "Bea" sorts after "Aname" and "anna" and before "Bname", so it lands at position 2.
        assertEquals("Bea", nameAt(2));
    }

    @Test
    public void tappingAContactOpensItsDetailAndAddOpensTheEditor() {
        list.getChildAt(0).findViewById(R.id.root_click).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ss_CallHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped contact's id as a string extra under "contact_id".
        assertEquals(((Contact) list.getAdapter().getItem(0)).id, detail.getStringExtra("contact_id"));

        main.findViewById(R.id.add_new_contact).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(main).getNextStartedActivity().getAction());
    }
}
