package dialer;

import android.view.View;

import com.mivevo.CallerId.main.ss_PostCallActivity;

/**
 * Post-call screen button: forwards the click to ss_PostCallActivity.onCallClick.
 */
public class CallClickListener implements View.OnClickListener {

    public final ss_PostCallActivity activity;

    public CallClickListener(ss_PostCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCallClick(view);
    }
}
