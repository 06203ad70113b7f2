/*
 * Click handler that takes no action; RecentCallsAdapter sets it on each row's show-all button.
 */
package app.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(RecentCallsAdapter adapter) {
    }

    @Override
    public final void onClick(View view) {
    }
}
