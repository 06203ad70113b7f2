/*
 * Covers the main screen's keypad tab: typing with the keys, the label that names a matching
 * contact or offers "Add Number", delete, the copy and paste bubble, the add-contact link and the
 * call button. Setup seeds one contact, "Anna" at "123", and one outgoing call to "555". It then
 * opens the main screen and switches to the keypad. Tests read the typed number back from its text
 * view.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
    private ss_MainActivity main;

    @Before
    public void openKeypad() {
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        HostProvider host = HostProvider.install();
        host.addContact("Anna", "123", null);
        host.addCall("555", CallLog.Calls.OUTGOING_TYPE, 1000);
        main = MainScreenTest.open(null);
        main.findViewById(R.id.ss_loutKeypad).performClick();
    }

    private String number() {
        return ((TextView) main.findViewById(R.id.textViewPhoneNumber)).getText().toString();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Sends one raw touch event at (1, 1), using the current uptime as both down time and event
     * time. The delete key is driven this way, as a separate down and up, rather than with
     * performClick.
     */
    private void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void keysTypeTheNumberDeleteRemovesAndTheContactNameShows() {
        tap(R.id.lout_num1);
        tap(R.id.lout_num2);
        TextView name = main.findViewById(R.id.txtDialContactName);
        // "12" matches no contact, so the label offers to add the number. Adding "3" makes "123",
        // which matches Anna.
        assertEquals("Add Number", name.getText().toString());
        tap(R.id.lout_num3);
        assertEquals("Anna", name.getText().toString());
        tap(R.id.lout_numstar);
        tap(R.id.lout_numhash);
        // A long press on 0 types "+", giving "123*#+".
        main.findViewById(R.id.lout_num0).performLongClick();
        assertEquals("123*#+", number());

        View delete = main.findViewById(R.id.loutClear);
        touch(delete, MotionEvent.ACTION_DOWN);
        // One down and up on delete removes only the last character.
        touch(delete, MotionEvent.ACTION_UP);
        assertEquals("123*#", number());
    }

    @Test
    public void bubbleCopiesAndPastesLettersAsKeypadDigits() {
        tap(R.id.lout_num4);
        tap(R.id.textViewPhoneNumber);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shapeView).getVisibility());
        tap(R.id.loutCopy);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Pasting drops the dashes and turns each letter into the digit on its keypad key, F to 3
        // and L to 5, which gives "18003569377".
        clipboard.setPrimaryClip(ClipData.newPlainText("n", "1-800-FLOWERS"));
        tap(R.id.textViewPhoneNumber);
        tap(R.id.loutPaste);
        assertEquals("18003569377", number());
        assertEquals(View.GONE, main.findViewById(R.id.shapeView).getVisibility());
    }

    @Test
    public void addNumberOpensTheContactEditorWithTheNumber() {
        tap(R.id.lout_num5);
        // The label reads "Add Number" because "5" matches no contact. Tapping it starts the
        // insert editor with the number under "phone".
        tap(R.id.txtDialContactName);
        Intent insert = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("5", insert.getStringExtra("phone"));
    }

    @Test
    public void callButtonCallsTheNumberAndWithoutOneFillsTheLastRecent() throws Exception {
        RecyclerView all = main.findViewById(R.id.recent_all_recycler_view);
        // Waits until the recents list has loaded the one seeded call, which the call button uses
        // when no number is typed.
        DialerHost.until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);

        // With nothing typed, the first tap only fills in the most recent call's number. The
        // second tap places the call.
        tap(R.id.btn_call);
        assertEquals("555", number());
        tap(R.id.btn_call);
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        assertNotNull(shadowOf(telecom).getLastOutgoingCall());
        assertEquals("tel:555", shadowOf(telecom).getLastOutgoingCall().address.toString());
    }
}
