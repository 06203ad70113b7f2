/*
 * Deletes every call-log row behind a grouped recent-calls entry when its swipe delete button is
 * tapped, then removes the entry from RecentCallsAdapter and resets the shared SwipeItemManager
 * state. The row's SwipeLayout is dropped from the manager's tracked set before anything else, so
 * the later close pass only touches the rows that remain.
 */
package app.ui;

import android.provider.CallLog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Objects;

import model.CallRecord;
import swipemanager.SwipeItemManager;

public class CallLogDeleteListener implements View.OnClickListener {
    public final RecentCallsAdapter adapter;
    public final RecentCallsAdapter.RecentCallViewHolder holder;
    public CallLogDeleteListener(RecentCallsAdapter adapter, RecentCallsAdapter.RecentCallViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            SwipeItemManager manager = adapter.itemManager;
            SwipeLayout swipeLayout = holder.swipeLayout;
            manager.swipeLayouts.remove(swipeLayout);
            ArrayList<CallRecord> records = adapter.items.get(adapterPosition).records;
            for (int i = 0; i < records.size(); i++) {
                String id = records.get(i).id;
                // Each record is deleted by its _id through the content resolver, one delete per
                // record; an entry grouping three calls issues three deletes.
                adapter.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(id)});
            }
            adapter.items.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
            // -1 marks that no row is open; every remaining layout is then closed with animation
            // so no row stays swiped open at a shifted position.
            manager.openPosition = -1;
            for (SwipeLayout layout : manager.swipeLayouts) {
                layout.close(true, true);
            }
            // When the last entry is gone, a full refresh follows the single removal notice.
            if (adapter.items.size() <= 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
