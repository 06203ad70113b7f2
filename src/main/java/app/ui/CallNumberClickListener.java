/*
 * Places a call to the tapped recent entry's number through CallUtils.callWithSimChoice, resolving
 * the row by the holder's position at click time and ignoring taps on rows that have no position.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.phone.CallUtils;

public class CallNumberClickListener implements View.OnClickListener {
    public final RecentCallsAdapter adapter;
    public final RecentCallsAdapter.RecentCallViewHolder holder;
    public CallNumberClickListener(RecentCallsAdapter adapter, RecentCallsAdapter.RecentCallViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Surrounding whitespace is trimmed from the number before dialing.
            CallUtils.callWithSimChoice(adapter.activity, adapter.items.get(adapterPosition).number.trim());
        }
    }
}
