package app.call;

import android.content.Context;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.service.ss_CallService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds calls among those of the bound in-call service.
 */
public class CallManager {

    /** The service's calls, or none while telecom has no in-call service bound. */
    public static List<Call> getCalls(Context context) {
        ss_CallService service = ((ICallApplication) context.getApplicationContext()).callService;
        // A new empty list is returned on every call while unbound.
        return service == null ? new ArrayList<>() : service.getCalls();
    }

    /** The first top-level call in the given state, or null. */
    private static Call firstInState(List<Call> calls, int state) {
        for (Call call : filterCalls(calls)) {
            if (call.getState() == state) return call;
        }
        return null;
    }

    /**
     * When several calls are active, the first in list order wins.
     */
    public static Call getActiveCall(List<Call> calls) {
        return firstInState(calls, Call.STATE_ACTIVE);
    }

    public static Call getHeldCall(List<Call> calls) {
        return firstInState(calls, Call.STATE_HOLDING);
    }

    /** The conference call (the parent of merged calls), or null. */
    public static Call getConferenceCall(Context context) {
        for (Call call : filterCalls(getCalls(context))) {
            // A call with children counts even without the conference property, and the reverse
            // also holds.
            if (!call.getChildren().isEmpty() || call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE)) return call;
        }
        return null;
    }

    /** The top-level calls (merged calls are children of their conference) that have not ended. */
    public static List<Call> filterCalls(List<Call> calls) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            // Disconnected calls and children of a conference are both dropped; list order is
            // kept.
            if (call.getParent() == null && call.getState() != Call.STATE_DISCONNECTED) result.add(call);
        }
        return result;
    }

    /** Ends the active call, else the first one left: a ringing call is rejected, any other hung up. */
    public static void endCall(Context context) {
        List<Call> calls = filterCalls(getCalls(context));
        Call call = getActiveCall(calls);
        // With no active call, the list order decides which call is ended.
        if (call == null && !calls.isEmpty()) call = calls.get(0);
        if (call == null) return;
        // reject(false, null) declines without sending a text reply.
        if (call.getState() == Call.STATE_RINGING) call.reject(false, null);
        else call.disconnect();
    }

    public static List<PhoneAccountHandle> getPhoneAccounts(Context context) {
        // The platform requires the phone-state permission for this call and throws
        // SecurityException without it.
        return ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).getCallCapablePhoneAccounts();
    }
}
