package call;

import android.telecom.Call;

/**
 * The telecom call that a notification and its actions act on.
 */
public class CallWrapper {

    public final Call call;

    /**
     * The call is fixed at construction, so another call needs a new wrapper.
     */
    public CallWrapper(Call call) {
        this.call = call;
    }
}
