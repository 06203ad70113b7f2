/*
 * Exercises the multi-select contact picker. It lists the provider's contacts, filters them by
 * typed text, and on Done returns the chosen numbers along with a select-all flag. Contacts are
 * added out of name order, so the tests also show that the list is sorted by name. Two tests
 * replace RxJava's io scheduler with a TestScheduler so they can type before loading finishes, and
 * they reset it afterwards.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_ContactListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import model.Contact;

import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {
    private ss_ContactListActivity picker;
    private ListView list;

    @Before
    public void threeContacts() throws InterruptedException {
        DialerHost.holdDialerRole();
        HostProvider phone = HostProvider.install();
        phone.addContact("Cid Moe", "5553333", null);
        phone.addContact("Ann Lee", "5551111", null);
        // Added as Cid, Ann, Bob; the list is expected to put Ann Lee first.
        phone.addContact("Bob Ray", "5552222", null);
        // SetVideoURI is only set here; the load-ordering test opens the picker with an empty
        // intent.
        picker = Robolectric.buildActivity(ss_ContactListActivity.class, new Intent().putExtra("SetVideoURI", "file:///v.mp4")).setup().get();
        list = picker.findViewById(R.id.listContact);
        DialerHost.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ListView only has child views for rows on screen, so the adapter position is turned into a
     * child index by subtracting the first visible position.
     */
    private void tap(int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /**
     * Taps Done and returns the result intent set on the picker, or null if none was set.
     */
    private Intent done() {
        picker.findViewById(R.id.loutDone).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void searchedAndTappedContactsAreReturnedOnDone() throws InterruptedException {
        ((EditText) picker.findViewById(R.id.eTxtSearchContact)).setText("bob");
        // Lower-case "bob" must match Bob Ray, leaving one row; his number is then the only entry
        // in Data_V, and CheckAllSelect is false because select-all was not used.
        DialerHost.until(() -> list.getCount() == 1);
        tap(0);
        Intent result = done();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertFalse(result.getBooleanExtra("CheckAllSelect", true));
        assertEquals(Arrays.asList("5552222"), result.getStringArrayListExtra("Data_V"));
    }

    @Test
    public void tappingTwiceUnselectsAndSelectAllReturnsAll() {
        assertEquals("Ann Lee", picker.ss_contactsList.get(0).displayName);
        tap(0);
        // A second tap on the same row clears its selection, so selectedNumbers ends up empty.
        tap(0);
        assertTrue(picker.selectedNumbers.isEmpty());
        // loutCheckClick is select-all; Done then reports CheckAllSelect as true.
        picker.findViewById(R.id.loutCheckClick).performClick();
        assertTrue(done().getBooleanExtra("CheckAllSelect", false));
    }

    @Test
    public void typingBeforeTheContactsLoadFiltersThemOnceLoaded() throws InterruptedException {
        TestScheduler io = new TestScheduler();
        // Every io scheduler request now gets this TestScheduler, so the load runs only at
        // triggerActions. The reset in finally keeps the swap from leaking into other tests, since
        // RxJavaPlugins holds static state.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            picker = Robolectric.buildActivity(ss_ContactListActivity.class, new Intent()).setup().get();
            ((EditText) picker.findViewById(R.id.eTxtSearchContact)).setText("bob");
            // The search text was set before the load ran, so the loaded list must already be
            // filtered by it.
            io.triggerActions();
            list = picker.findViewById(R.id.listContact);
            DialerHost.until(() -> list.getAdapter() != null && list.getCount() == 1);
            assertEquals("5552222", ((Contact) list.getItemAtPosition(0)).phoneNumber);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void doneWithNothingSelectedOnlyShowsAToast() {
        // With nothing selected, Done only shows a toast and the picker stays open.
        done();
        assertEquals("Please Select Any Contact", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
