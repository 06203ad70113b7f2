/*
 * Tests the single-contact picker, which is opened with a from extra naming where it was called
 * from. For the fake-caller settings it returns a name, number and photo; for speed dial it
 * returns the contact id. Setup adds 26 contacts, Ann to Znn, one per letter, so list positions
 * match letter indexes and the side index can be checked by position. Some tests hold back loading
 * with a TestScheduler in place of RxJava's io scheduler; resetSchedulers undoes that after every
 * test.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FavActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class FavouritesPickerTest {
    private HostProvider phone;
    private ss_FavActivity picker;
    private ListView list;

    @Before
    public void contactsAToZ() {
        DialerHost.holdDialerRole();
        phone = HostProvider.install();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            // Each number is 555 followed by the letter's char code, so Bnn gets 555 plus 66,
            // giving "55566".
            phone.addContact(letter + "nn", "555" + (int) letter, null);
        }
    }

    private void open(String from) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ss_FavActivity.class).putExtra("from", from);
        picker = Robolectric.buildActivity(ss_FavActivity.class, intent).setup().get();
        list = picker.findViewById(R.id.rv_contacts);
        DialerHost.until(() -> list.getAdapter() != null);
        // Waits for the adapter, then idles, so list children exist before pick reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker with its contacts held back until the returned scheduler runs. */
    private TestScheduler openWhileLoading() {
        // The handler is installed before the activity is built, so the load started during setup
        // is queued on this scheduler.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ss_FavActivity.class).putExtra("from", ss_FavActivity.ss_fromSpeedDial);
        picker = Robolectric.buildActivity(ss_FavActivity.class, intent).setup().get();
        list = picker.findViewById(R.id.rv_contacts);
        return io;
    }

    /**
     * Touches the centre of one letter's slot, treating the sidebar as 26 equal slots; letter 10
     * gives a y of height × 10.5 / 26, the slot for K.
     */
    private void touchSidebar(View sidebar, int letter) {
        long now = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sidebar.getHeight() * (letter + 0.5f) / 26, 0));
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, sidebar.getHeight() * (letter + 0.5f) / 26, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * shown is a child index, which equals the adapter position only while the list is scrolled to
     * the top.
     */
    private void pick(int shown) {
        list.getChildAt(shown).findViewById(R.id.root_click).performClick();
    }

    @Test
    public void aSearchedContactGoesBackToTheFakeCallSettings() throws InterruptedException {
        // Gives Bnn a photo so the thumb extra has a value to return.
        phone.db.execSQL("UPDATE data_rows SET photo_uri = 'content://photos/2' WHERE display_name = 'Bnn'");
        open(ss_FavActivity.ss_fromFakeCaller);
        ((EditText) picker.findViewById(R.id.search_contact)).setText("bn");
        // "bn" matches Bnn only, so the list shrinks to one row.
        DialerHost.until(() -> list.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        pick(0);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Bnn", result.getStringExtra("name"));
        // Name, number and photo URI come back as the name, number and thumb extras.
        assertEquals("55566", result.getStringExtra("number"));
        assertEquals("content://photos/2", result.getStringExtra("thumb"));
    }

    @Test
    public void theSpeedDialGetsTheContactsId() throws InterruptedException {
        open(ss_FavActivity.ss_fromSpeedDial);
        pick(2);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Child 2 is Cnn, the third contact added, which is expected back as id "3".
        assertEquals("3", shadowOf(picker).getResultIntent().getStringExtra("contact_id"));
    }

    @Test
    public void textTypedBeforeTheContactsLoadFiltersThem() throws InterruptedException {
        TestScheduler io = openWhileLoading();
        ((EditText) picker.findViewById(R.id.search_contact)).setText("bn");
        io.triggerActions();
        DialerHost.until(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals(1, list.getCount());
    }

    @Test
    public void clearBeforeTheContactsLoadLeavesTheFullList() throws InterruptedException {
        TestScheduler io = openWhileLoading();
        picker.findViewById(R.id.tvClear).performClick();
        io.triggerActions();
        DialerHost.until(() -> list.getAdapter() != null);
        // Pressing clear while loading must leave no filter behind, so all 26 contacts show once
        // loaded.
        assertEquals(26, list.getCount());
    }

    @Test
    public void theSameLetterAgainScrollsBackAfterAHandScroll() throws InterruptedException {
        open(ss_FavActivity.ss_fromSpeedDial);
        View sidebar = picker.findViewById(R.id.section_sidebar);
        touchSidebar(sidebar, 10);
        // K is the eleventh letter, index 10, so Knn at position 10 becomes the first visible row.
        assertEquals(10, list.getFirstVisiblePosition());
        // The list is scrolled back by hand, then K is touched again; the sidebar must scroll
        // again rather than treat K as already chosen.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        touchSidebar(sidebar, 10);
        assertEquals(10, list.getFirstVisiblePosition());
    }

    @Test
    public void theSideIndexJumpsToALetterAndVibrates() throws InterruptedException {
        open(ss_FavActivity.ss_fromSpeedDial);
        View sidebar = picker.findViewById(R.id.section_sidebar);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the jump happens on the press, and a 50 ms vibration is
        // recorded.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, sidebar.getHeight() * 10.5f / 26, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getFirstVisiblePosition());
        Vibrator vibrator = (Vibrator) picker.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }
}
