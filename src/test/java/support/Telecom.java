package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.InCallAdapter;
import android.telecom.Phone;

import com.android.internal.telecom.IInCallAdapter;
import com.mivevo.CallerId.service.ss_CallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's telecom side for the call tests: binds the app's InCallService and hands it calls as
 * a device's telecom does. The calls' adapter records what the app asks telecom to do, e.g.
 * "answerCall 5551234 0" (method, call id = number, arguments); {@link #host} holds the contacts and call log.
 */
public final class Telecom {
    public final List<String> requests = new ArrayList<>();
    public final HostProvider host = HostProvider.install();
    /**
     * Fields initialise in order, so the host providers exist before the service is created.
     */
    public final ss_CallService service = Robolectric.setupService(ss_CallService.class);

    /** Telecom adds a call from (or to) the number in the given state. */
    public Call add(String number, int state) {
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // asBinder is framework plumbing, not a request. Every method returns null.
                    if (!method.getName().equals("asBinder")) {
                        StringBuilder request = new StringBuilder(method.getName());
                        for (Object arg : args) request.append(' ').append(arg);
                        requests.add(request.toString());
                    }
                    return null;
                });
        // The constructor is reached by reflection. The call id is the number, so recorded
        // requests name the call by its number.
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, number), ClassParameter.from(InCallAdapter.class, new InCallAdapter(adapter)),
                ClassParameter.from(String.class, "com.android.server.telecom"), ClassParameter.from(int.class, 35));
        // Details and state are set before the service hears of the call, so onCallAdded already
        // sees them.
        shadowOf(call).setDetails(details(number, state, DisconnectCause.UNKNOWN));
        shadowOf(call).setState(state);
        // The call joins the service's call list first, so the list includes it while onCallAdded
        // runs.
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        settle();
        return call;
    }

    /** Telecom reports the call's new state. */
    public void change(Call call, int state) {
        // The number comes from the current handle, e.g. tel:5551234 gives "5551234".
        shadowOf(call).setDetails(details(call.getDetails().getHandle().getSchemeSpecificPart(), state, DisconnectCause.UNKNOWN));
        shadowOf(call).setState(state);
        // setState alone notifies no one. This runs the callbacks the app registered on the call.
        shadowOf(call).triggerStateChanged(state);
        settle();
    }

    /** Telecom ends the call for the given cause and removes it. */
    public void end(Call call, int cause) {
        shadowOf(call).setDetails(details(call.getDetails().getHandle().getSchemeSpecificPart(), Call.STATE_DISCONNECTED, cause));
        shadowOf(call).setState(Call.STATE_DISCONNECTED);
        // The call leaves the service's list before onCallRemoved runs, matching the order of add.
        shadowOf(service).removeCall(call);
        service.onCallRemoved(call);
        settle();
    }

    public static Call.Details details(String number, int state, int cause) {
        return CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null)).setState(state)
                .setDisconnectCause(new DisconnectCause(cause)).build();
    }

    /** Starts the screen the app last asked for, as the system does. */
    public static <T extends Activity> T open(Class<T> type) {
        // The started intent is consumed here, so a second open sees the next one.
        T activity = Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /** Lets the app's own threads finish and runs what they posted to the main thread. */
    public static void settle() {
        // A fixed wait, 15 rounds of 20 ms, about 0.3 s. Nothing posted during the last sleep is
        // run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need not declare the interruption.
                throw new RuntimeException(e);
            }
        }
    }
}
