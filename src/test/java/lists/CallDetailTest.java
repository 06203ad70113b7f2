/*
 * Checks the contact detail screen, opened in one of two ways. From a recents row it gets a
 * CallLogEntry and its call records; from contacts it gets only a contact id. Setup adds one
 * contact, Ann Lee, with a number and an email, and keeps her id in ann for building intents and
 * querying the provider. The tests cover the call, number and email rows; the call, message, copy
 * and share actions; the favourite and block toggles; deleting the contact; and the layout for a
 * number with no contact. Actions behind a dialog go through confirm.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallHistoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import model.CallLogEntry;
import model.CallRecord;
import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class CallDetailTest {
    private HostProvider phone;
    /**
     * Id returned by addContact. It is reused as the contact id in intents, as the key in provider
     * queries and in the expected share URI.
     */
    private long ann;
    private ss_CallHistoryDetailActivity screen;

    @Before
    public void phoneWithAnn() {
        DialerHost.holdDialerRole();
        phone = HostProvider.install();
        ann = phone.addContact("Ann Lee", "5551234", "ann@example.org");
    }

    /** Opens the screen as a recents row's (i) does, and waits for the contact's rows. */
    private void openFromRecents(String number) throws InterruptedException {
        // Two records, incoming first and missed second; the logs rows are expected in that same
        // order, as Incoming Call then Missed Call.
        ArrayList<CallRecord> calls = new ArrayList<>(Arrays.asList(new CallRecord(1700000000000L, "65", CallLog.Calls.INCOMING_TYPE, "1"),
                new CallRecord(1690000000000L, "0", CallLog.Calls.MISSED_TYPE, "2")));
        // The entry always carries Ann's id, but the number decides what the screen shows. Passing
        // a number that is not hers gives the unknown-number layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ss_CallHistoryDetailActivity.class)
                .putExtra("contact", new CallLogEntry(String.valueOf(ann), "Ann Lee", "Ann Lee", null, number, calls, "Mobile", "", "", "0", 1, null))
                .putExtra("phone_number", number).putExtra("show_logs", true).putExtra("title", "Recents");
        screen = Robolectric.buildActivity(ss_CallHistoryDetailActivity.class, intent).setup().get();
        // Returns only once the number rows exist, so later lookups of child 0 in layout_contacts
        // find a row.
        DialerHost.until(() -> rows(R.id.layout_contacts).getChildCount() > 0);
    }

    private LinearLayout rows(int id) {
        return screen.findViewById(id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Presses the latest alert dialog's positive button, then idles the main looper so work posted
     * by the press, such as relabelling a toggle, has run before the test checks it.
     */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromRecentsShowsTheCallsNumbersAndEmails() throws InterruptedException {
        openFromRecents("5551234");
        // Email rows fill in separately from number rows, so they get their own wait.
        DialerHost.until(() -> rows(R.id.layout_email).getChildCount() > 0);
        assertEquals("Ann Lee", text(screen.getWindow().getDecorView(), R.id.txt_contact_details_contact_name));
        assertEquals("Incoming Call", text(rows(R.id.layout_logs).getChildAt(0), R.id.call_type));
        assertEquals("Missed Call", text(rows(R.id.layout_logs).getChildAt(1), R.id.call_type));
        assertEquals("5551234", text(rows(R.id.layout_contacts).getChildAt(0), R.id.txt_contact_details_contact_number));
        // Email rows reuse the number row layout, so the number TextView id holds the address.
        assertEquals("ann@example.org", text(rows(R.id.layout_email).getChildAt(0), R.id.txt_contact_details_contact_number));
    }

    @Test
    public void callMessageCopyAndShare() throws InterruptedException {
        // A single SIM is set up before opening. The test then reads the placed call back from the
        // TelecomManager shadow, where the number is the address's scheme-specific part.
        DialerHost.oneSim();
        openFromRecents("5551234");
        screen.findViewById(R.id.ss_loutCall).performClick();
        TelecomManager telecom = screen.getSystemService(TelecomManager.class);
        assertEquals("5551234", shadowOf(telecom).getLastOutgoingCall().address.getSchemeSpecificPart());

        screen.findViewById(R.id.ss_loutMessage).performClick();
        // Message starts an activity with an sms: URI holding the bare number.
        assertEquals(Uri.parse("sms:5551234"), shadowOf(screen).getNextStartedActivity().getData());

        // A long press on a number row puts that number on the clipboard as the first clip item.
        rows(R.id.layout_contacts).getChildAt(0).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5551234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.txt_contact_details_share_number).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("text/x-vcard", share.getType());
        // The shared vCard's stream URI must end with "/key" followed by Ann's id, for example
        // "/key1" when addContact returned 1.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/key" + ann));
    }

    @Test
    public void favouriteAndBlockToggleBothWays() throws InterruptedException {
        openFromRecents("5551234");
        TextView favourite = screen.findViewById(R.id.txt_option_add_favourites);
        favourite.performClick();
        // Favourite toggles the contact's starred column; the label reads Remove from Favourites
        // while the contact is starred, and a second tap clears it.
        assertEquals(1, phone.count("contacts", "starred = 1"));
        assertEquals("Remove from Favourites", favourite.getText().toString());
        favourite.performClick();
        assertEquals(0, phone.count("contacts", "starred = 1"));

        // Block sits on each number row; each tap asks for confirmation, then flips both the
        // blocked table and the label.
        TextView block = rows(R.id.layout_contacts).getChildAt(0).findViewById(R.id.text_block);
        assertEquals("Block this Caller", block.getText().toString());
        block.performClick();
        confirm();
        assertEquals(1, phone.count("blocked", "original_number = ?", "5551234"));
        assertEquals("Unblock this Caller", block.getText().toString());
        block.performClick();
        confirm();
        assertEquals(0, phone.count("blocked", null));
    }

    @Test
    public void deleteRemovesTheContactAndCloses() throws InterruptedException {
        openFromRecents("5551234");
        screen.findViewById(R.id.txt_option_delete_contact).performClick();
        confirm();
        // Only PHONE mimetype rows are checked here; the next test checks every data row and the
        // contact row itself.
        assertEquals(0, phone.count("data_rows", "contact_id = ? AND mimetype = ?", String.valueOf(ann), HostProvider.PHONE));
        // After deleting, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAlsoRemovesTheContactsEmailsAndItself() throws InterruptedException {
        openFromRecents("5551234");
        screen.findViewById(R.id.txt_option_delete_contact).performClick();
        confirm();
        assertEquals(0, phone.count("data_rows", "contact_id = ?", String.valueOf(ann)));
        assertEquals(0, phone.count("contacts", "_id = ?", String.valueOf(ann)));
    }

    @Test
    public void fromContactsShowsTheContactWithoutCallRows() throws InterruptedException {
        // No CallLogEntry or phone_number is passed, so the screen has to load the contact from
        // contact_id alone. show_logs false hides the call log card, and the title extra is shown
        // in tv_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ss_CallHistoryDetailActivity.class)
                .putExtra("contact_id", String.valueOf(ann)).putExtra("show_logs", false).putExtra("title", "Contacts");
        screen = Robolectric.buildActivity(ss_CallHistoryDetailActivity.class, intent).setup().get();
        DialerHost.until(() -> rows(R.id.layout_contacts).getChildCount() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.card_list_call_logs).getVisibility());
        assertEquals("Ann Lee", text(screen.getWindow().getDecorView(), R.id.txt_contact_details_contact_name));
        assertEquals("Contacts", text(screen.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void anUnknownNumberOffersToAddOrBlockIt() throws InterruptedException {
        openFromRecents("5550000");
        // With no contact for the number, the number takes the name's place.
        assertEquals("5550000", text(screen.getWindow().getDecorView(), R.id.txt_contact_details_contact_name));
        // Visibility is checked on the parent rows of these options: adding is offered and
        // deleting is not.
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.txt_contact_details_add_contact).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) screen.findViewById(R.id.txt_option_delete_contact).getParent()).getVisibility());
        // Blocking an unknown number goes through the same confirmation and writes the number to
        // the blocked table.
        screen.findViewById(R.id.txt_option_block_contact).performClick();
        confirm();
        assertEquals(1, phone.count("blocked", "original_number = ?", "5550000"));
    }
}
