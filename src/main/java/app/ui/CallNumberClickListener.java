package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.phone.CallUtils;

/**
 * Places a call to the number of the tapped recent-call entry.
 */
public class CallNumberClickListener implements View.OnClickListener {
    public final RecentCallsAdapter adapter;
    public final RecentCallsAdapter.RecentCallViewHolder holder;
    public CallNumberClickListener(RecentCallsAdapter recentCallsAdapter, RecentCallsAdapter.RecentCallViewHolder recentCallViewHolder) {
        this.adapter = recentCallsAdapter;
        this.holder = recentCallViewHolder;
    }

    @Override
    public final void onClick(View view) {
        RecentCallsAdapter recentCallsAdapter = adapter;
        RecyclerView.ViewHolder viewHolder = holder;
        Objects.requireNonNull(recentCallsAdapter);
        int adapterPosition = viewHolder.getAbsoluteAdapterPosition();
        // NO_POSITION means the row is being removed or not yet laid out, so the click is ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // The number is trimmed before dialing; a null number would throw here.
            CallUtils.callWithSimChoice(recentCallsAdapter.activity, recentCallsAdapter.items.get(adapterPosition).number.trim());
        }
    }
}
