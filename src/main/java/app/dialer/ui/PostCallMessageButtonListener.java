/*
 * Routes a click on the post-call screen's message button to ss_PostCallActivity.onMessageClick,
 * passing the clicked view along.
 */
package app.dialer.ui;

import android.view.View;

import com.mivevo.CallerId.main.ss_PostCallActivity;

public class PostCallMessageButtonListener implements View.OnClickListener {
    public final ss_PostCallActivity activity;

    public PostCallMessageButtonListener(ss_PostCallActivity postCallActivity) {
        this.activity = postCallActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onMessageClick(view);
    }
}
