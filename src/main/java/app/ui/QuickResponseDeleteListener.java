package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Removes a quick response on click, but only if that entry is marked deletable.
 */
public class QuickResponseDeleteListener implements View.OnClickListener {
    public final QuickResponseAdapter adapter;
    public final QuickResponseAdapter.QuickResponseViewHolder holder;
    public QuickResponseDeleteListener(QuickResponseAdapter quickResponseAdapter, QuickResponseAdapter.QuickResponseViewHolder quickResponseViewHolder) {
        this.adapter = quickResponseAdapter;
        this.holder = quickResponseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        QuickResponseAdapter quickResponseAdapter = adapter;
        RecyclerView.ViewHolder viewHolder = holder;
        // Position is read once; after the removal notice the holder reports NO_POSITION, so a
        // second tap on the row that is going away does nothing.
        int position = viewHolder.getAbsoluteAdapterPosition();
        if (position != RecyclerView.NO_POSITION && quickResponseAdapter.items.get(position).deletable) {
            quickResponseAdapter.items.remove(position);
            // The list is saved right after removal so the store matches what is shown.
            quickResponseAdapter.store.putListObject("quickResList", quickResponseAdapter.items);
            quickResponseAdapter.notifyItemRemoved(position);
            // When the last entry goes, a full refresh follows the single-item notice.
            if (quickResponseAdapter.items.size() == 0) {
                quickResponseAdapter.notifyDataSetChanged();
            }
        }
    }
}
