package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallButtonListener5;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallButtonListener5
 * forwards the click to ss_PostCallActivity.onCallClick.
 */
public class CallClickListener extends PostCallButtonListener5 {

    public CallClickListener(ss_PostCallActivity activity) {
        super(activity);
    }
}
