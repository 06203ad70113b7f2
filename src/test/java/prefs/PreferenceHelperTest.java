/*
 * Checks that a SIM chosen through SimPickHandler, which stores "defaultSim" through
 * PreferenceHelper, is the phone account that CallUtils.placeCall uses for a later call to another
 * number. Two enabled call-provider accounts are registered on the shadow TelecomManager, position
 * 1 is picked, and the test reads the stored index and the last outgoing call's account extra and
 * number.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import app.phone.CallUtils;
import app.phone.SimPickHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void simPickedThroughPreferenceHelperIsUsedForTheNextCall() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow application, so permission checks in the code
        // under test see them as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        TelecomManager telecom = (TelecomManager) app.getSystemService(Context.TELECOM_SERVICE);
        ShadowTelecomManager shadowTelecom = shadowOf(telecom);
        // In manual mode the shadow keeps each placed call as a request, which getLastOutgoingCall
        // then returns.
        shadowTelecom.setCallRequestMode(ShadowTelecomManager.CallRequestMode.MANUAL);
        // Registered in the order "sim0", "sim1"; the final check expects position 1 to map to
        // "sim1".
        for (String id : new String[] {"sim0", "sim1"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, "Sim"), id);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, id).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
        // Only built, with no lifecycle calls; it serves solely as the activity handed to
        // SimPickHandler.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        // The SIM sheet's pick stores "defaultSim" through PreferenceHelper ...
        new SimPickHandler(activity, "5551234", new PreferenceHelper(activity), v -> { }).onPosition(1);
        // ... and a later call-back reads it straight from "app.VideoStatusPref".
        CallUtils.placeCall(app, "5559876");

        // The -1 default proves that the pick really wrote the int 1 to the file.
        assertEquals(1, app.getSharedPreferences(PreferenceHelper.FILE, Context.MODE_PRIVATE).getInt("defaultSim", -1));
        // The account handle in the call's extras names the SIM the call goes out on.
        PhoneAccountHandle used = shadowTelecom.getLastOutgoingCall().extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE);
        assertEquals("sim1", used.getId());
        // The number in the call's URI must be the new one, not the one given to the SIM sheet.
        assertEquals("5559876", shadowTelecom.getLastOutgoingCall().address.getSchemeSpecificPart());
    }
}
