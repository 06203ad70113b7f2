package dialer;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import app.dialer.ui.PostCallButtonListener9;

/**
 * Post-call screen button, under the name ss_PostCallActivity uses: PostCallButtonListener9
 * forwards the click to ss_PostCallActivity.onCloseClick.
 */
public class CloseClickListener extends PostCallButtonListener9 {

    public CloseClickListener(ss_PostCallActivity activity) {
        super(activity);
    }
}
