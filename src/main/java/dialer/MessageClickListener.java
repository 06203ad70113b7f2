package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallButtonListener7;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallButtonListener7
 * forwards the click to ss_PostCallActivity.onMessageClick.
 */
public class MessageClickListener extends PostCallButtonListener7 {

    public MessageClickListener(ss_PostCallActivity activity) {
        super(activity);
    }
}
