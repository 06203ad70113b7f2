/*
 * Finishes the fake-call activity held by the views holder when its decline button is tapped.
 */
package app.incall.ui;

import android.view.View;

public class FakeCallCloseListener implements View.OnClickListener {

    public final FakeCallViews holder;

    public FakeCallCloseListener(FakeCallViews holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.activity.finish();
    }
}
