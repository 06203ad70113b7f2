package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallMessageButtonListener;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallMessageButtonListener
 * forwards the click to ss_PostCallActivity.onMessageClick.
 */
public class MessageClickListener extends PostCallMessageButtonListener {

    public MessageClickListener(ss_PostCallActivity activity) {
        // Adds nothing; the superclass keeps the activity and forwards the click.
        super(activity);
    }
}
