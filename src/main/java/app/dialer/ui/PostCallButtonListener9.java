package app.dialer.ui;

import android.view.View;

import com.mivevo.CallerId.main.ss_PostCallActivity;

/**
 * Click handler that forwards every click, with its view, to one handler method on the post-call
 * activity it was built with.
 */
public class PostCallButtonListener9 implements View.OnClickListener {
    public final ss_PostCallActivity activity;

    public PostCallButtonListener9(ss_PostCallActivity ss_postcallactivity) {
        this.activity = ss_postcallactivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onCloseClick(view);
    }
}
