package callinfo;

import android.telecom.Call;

/**
 * One state change of one call, as posted on the "update_call_state" event.
 */
public class CallStateInfo {

    public final Call call;
    /**
     * One of the Call.STATE_ constants passed to onStateChanged.
     */
    public final int state;

    public CallStateInfo(Call call, int state) {
        this.call = call;
        this.state = state;
    }
}
