/*
 * Runs the recents screen over calls written into a HostProvider-backed call log. The first test
 * checks that the all and missed lists split calls by type, that the tab buttons swap which frame
 * is shown, and that a row's delete also removes the call from the provider. The second registers
 * an extra call-capable account, so there are more accounts than SIMs, and checks that the call is
 * still listed.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    @Test
    public void allAndMissedListsAndASwipeDeleteRemovesTheCallFromTheLog() throws InterruptedException {
        DialerHost.holdDialerRole();
        HostProvider phone = HostProvider.install();
        phone.addContact("Ann Lee", "5551234", null);
        phone.addCall("5551234", CallLog.Calls.INCOMING_TYPE, 1700000000000L);
        // One incoming and one missed call, so the all list should hold two rows and the missed
        // list one.
        phone.addCall("5559999", CallLog.Calls.MISSED_TYPE, 1690000000000L);

        ss_CallLogActivity screen = Robolectric.buildActivity(ss_CallLogActivity.class).setup().get();
        RecyclerView all = screen.findViewById(R.id.recent_all_recycler_view);
        RecyclerView missed = screen.findViewById(R.id.recent_missed_recycler_view);
        // The test waits for the missed adapter, then idles the looper, so both lists are bound
        // before their rows are counted.
        DialerHost.until(() -> missed.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(1, missed.getAdapter().getItemCount());

        ((ViewGroup) screen.findViewById(R.id.buttonGroup_recent)).getChildAt(1).performClick();
        // The click above on child 1 of the tab group selects missed; once idled, frame_missed
        // shows and frame_all is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frame_missed).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.frame_all).getVisibility());

        // Position 0 of the all list is the newer call, 5551234. Deleting it leaves no rows for
        // that number in the calls table and one row in the adapter.
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertEquals(0, phone.count("calls", "number = ?", "5551234"));
        assertEquals(1, all.getAdapter().getItemCount());
    }

    @Test
    public void callsAreListedWhenThePhoneHasMoreCallAccountsThanSims() throws InterruptedException {
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        // A SIP account, registered and enabled next to the one SIM, gives two call-capable
        // accounts; the first assertion confirms this before the list is checked.
        PhoneAccountHandle sip = new PhoneAccountHandle(new ComponentName("com.android.phone", "Sip"), "sip");
        telecom.registerPhoneAccount(PhoneAccount.builder(sip, "SIP").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
        shadowOf(telecom).enablePhoneAccount(sip, true);
        HostProvider.install().addCall("5551234", CallLog.Calls.INCOMING_TYPE, 1700000000000L);

        ss_CallLogActivity screen = Robolectric.buildActivity(ss_CallLogActivity.class).setup().get();
        RecyclerView all = screen.findViewById(R.id.recent_all_recycler_view);
        DialerHost.until(() -> all.getAdapter() != null);
        assertEquals(2, telecom.getCallCapablePhoneAccounts().size());
        // A null adapter counts as zero rows, so the test fails on the count rather than with an
        // exception.
        assertEquals(1, all.getAdapter() == null ? 0 : all.getAdapter().getItemCount());
    }
}
