/*
 * Ends the last active call, opens ss_PostCallActivity and clicks its buttons, checking the text
 * it shows, telecom's outgoing calls, started activities and dialogs. The first test adds a
 * contact and a call-log row for the number before the call ends. The second test denies the call
 * permission both to the application and in the TelecomManager shadow, then checks that the call
 * button places nothing but still closes the screen.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.main.ss_PostCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import support.DialerHost;
import support.Telecom;

/** When the last call ends the post-call screen shows it, and its buttons act on its number. */
@RunWith(RobolectricTestRunner.class)
public class PostCallTest {

    final Application app = RuntimeEnvironment.getApplication();

    Intent click(ss_PostCallActivity screen, int id) {
        screen.findViewById(id).performClick();
        Telecom.settle();
        // Returns the next started activity or null. Queues are cleared before the call ends so
        // that this reads only what the clicked button started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void postCallScreenShowsTheEndedCallAndItsButtonsAct() {
        Telecom telecom = new Telecom();
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        telecom.host.addContact("Alice", "5551234", null);
        Call call = telecom.add("5551234", Call.STATE_ACTIVE);
        // Adds a call-log row for the number as an outgoing call at a fixed epoch-millisecond
        // time.
        telecom.host.addCall("5551234", CallLog.Calls.OUTGOING_TYPE, 1700000000000L);
        shadowOf(app).clearNextStartedActivities();
        telecom.end(call, DisconnectCause.LOCAL);

        ss_PostCallActivity screen = Telecom.open(ss_PostCallActivity.class);
        assertEquals("Alice", screen.contactNameText.getText().toString());
        assertEquals("1 min 5 sec", screen.durationText.getText().toString());

        click(screen, R.id.ss_loutCall);
        assertEquals("5551234", shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.getSchemeSpecificPart());
        // Calling the number back also closes the post-call screen.
        assertTrue(screen.isFinishing());
        assertEquals("sms:5551234", click(screen, R.id.ss_loutMessage).getDataString());
        click(screen, R.id.ss_loutBlock);
        // The block button asks for confirmation in a dialog that names the number, instead of
        // blocking it at once.
        assertEquals("Block 5551234 ?", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // The add-contact screen gets the number as a hyphenated phone extra, even though the call
        // used the plain digits.
        assertEquals("555-1234", click(screen, R.id.ss_loutAdd).getStringExtra("phone"));
        click(screen, R.id.ss_close_btn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheCallPermissionCallPlacesNoCallAndCloses() {
        Telecom telecom = new Telecom();
        DialerHost.holdDialerRole();
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Denying only one of the two would leave the other path able to report that the
        // permission is held.
        shadowOf(app.getSystemService(TelecomManager.class)).setCallPhonePermission(false);
        DialerHost.oneSim();
        Call call = telecom.add("5551234", Call.STATE_ACTIVE);
        shadowOf(app).clearNextStartedActivities();
        telecom.end(call, DisconnectCause.LOCAL);

        ss_PostCallActivity screen = Telecom.open(ss_PostCallActivity.class);
        click(screen, R.id.ss_loutCall);
        assertTrue(shadowOf(app.getSystemService(TelecomManager.class)).getAllOutgoingCalls().isEmpty());
        // With no call placed, the call button still closes the screen.
        assertTrue(screen.isFinishing());
    }
}
