package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes a quick response on click, but only if that entry is marked deletable.
 */
public class QuickResponseDeleteListener implements View.OnClickListener {
    public final QuickResponseAdapter adapter;
    public final QuickResponseAdapter.QuickResponseViewHolder holder;
    public QuickResponseDeleteListener(QuickResponseAdapter adapter, QuickResponseAdapter.QuickResponseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Position is read once; after the removal notice the holder reports NO_POSITION, so a
        // second tap on the row that is going away does nothing.
        int position = holder.getAbsoluteAdapterPosition();
        if (position != RecyclerView.NO_POSITION && adapter.items.get(position).deletable) {
            adapter.items.remove(position);
            // The list is saved right after removal so the store matches what is shown.
            adapter.store.putListObject("quickResList", adapter.items);
            adapter.notifyItemRemoved(position);
            // When the last entry goes, a full refresh follows the single-item notice.
            if (adapter.items.size() == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
