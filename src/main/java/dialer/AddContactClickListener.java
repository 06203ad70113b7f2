package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallButtonListener8;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallButtonListener8
 * forwards the click to ss_PostCallActivity.onAddContactClick.
 */
public class AddContactClickListener extends PostCallButtonListener8 {

    public AddContactClickListener(ss_PostCallActivity activity) {
        super(activity);
    }
}
