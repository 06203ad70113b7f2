/*
 * Checks speed dial from the keypad. A long press on key 5 with no slot set places no call and
 * offers a "Speed Dial" dialog. The dialog's confirm button opens the favourites picker for a
 * result. Once the picker returns a contact id, the number is stored, and the next long press on
 * the same key calls it through TelecomManager, whose shadow records the call.
 */
package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FavActivity;
import com.mivevo.iosdialpad.activites.ss_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import support.DialerHost;
import support.HostProvider;

@RunWith(RobolectricTestRunner.class)
public class KeypadSpeedDialTest {

    @Test
    public void longPressOffersToSetTheSlotThePickIsStoredAndTheNextLongPressCallsIt() {
        DialerHost.holdDialerRole();
        DialerHost.oneSim();
        long anna = HostProvider.install().addContact("Anna", "123", null);
        ss_MainActivity main = MainScreenTest.open(null);
        TelecomManager telecom = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);

        // Slot 5 is empty in this fresh store, so the long press must only show the offer.
        main.findViewById(R.id.lout_num5).performLongClick();
        assertTrue(shadowOf(telecom).getAllOutgoingCalls().isEmpty());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Speed Dial", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ss_FavActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ss_FavActivity.ss_fromSpeedDial, pick.intent.getStringExtra("from"));
        // The answer stands for ss_FavActivity returning a contact id as a string. The screen
        // resolves it to Anna's number "123".
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("contact_id", String.valueOf(anna)));

        main.findViewById(R.id.lout_num5).performLongClick();
        assertEquals("tel:123", shadowOf(telecom).getLastOutgoingCall().address.toString());
    }
}
