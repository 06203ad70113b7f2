package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallCloseButtonListener;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallCloseButtonListener
 * forwards the click to ss_PostCallActivity.onCloseClick.
 */
public class CloseClickListener extends PostCallCloseButtonListener {

    public CloseClickListener(ss_PostCallActivity activity) {
        // Adds nothing; the superclass keeps the activity and forwards the click.
        super(activity);
    }
}
