package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallAddContactButtonListener;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallAddContactButtonListener
 * forwards the click to ss_PostCallActivity.onAddContactClick.
 */
public class AddContactClickListener extends PostCallAddContactButtonListener {

    /**
     * Adds nothing; the superclass keeps the activity and forwards the click.
     */
    public AddContactClickListener(ss_PostCallActivity activity) {
        super(activity);
    }
}
