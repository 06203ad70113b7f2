package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallCallButtonListener;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallCallButtonListener
 * forwards the click to ss_PostCallActivity.onCallClick.
 */
public class CallClickListener extends PostCallCallButtonListener {

    public CallClickListener(ss_PostCallActivity activity) {
        // Adds nothing; the superclass keeps the activity and forwards the click.
        super(activity);
    }
}
