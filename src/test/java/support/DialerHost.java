package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.function.BooleanSupplier;

/** The phone as the main screen finds it once the permission screen is done. */
public final class DialerHost {

    /** The app is the default dialer and holds the permissions the permission screen asks for. */
    public static void holdDialerRole() {
        Application app = RuntimeEnvironment.getApplication();
        // The package named as default dialer is this app's own, so any role check the app makes
        // passes.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                "com.android.alarm.permission.SET_ALARM", Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** One SIM, the default outgoing account, which places the calls. */
    public static void oneSim() {
        Application app = RuntimeEnvironment.getApplication();
        // Subscription id 1 matches the account id "1" of the handle below.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName("com.android.phone", "Sim"), "1");
        telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
        // The account is enabled and made the tel: default, so a call placed without choosing a
        // SIM goes through it.
        shadowOf(telecom).enablePhoneAccount(sim, true);
        shadowOf(telecom).setDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL, sim);
    }

    /** Runs the main looper until done holds (loaders and filters answer from their own threads), 5 s at most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s. When time runs out the loop just stops without
        // failing, so callers check done themselves. A condition already true returns at once,
        // without idling.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
