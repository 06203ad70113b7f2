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
        // Position is read again at each step; after remove() the holder still reports its old
        // position until layout, so notifyItemRemoved gets the index of the removed row.
        if (quickResponseAdapter.items.get(viewHolder.getAbsoluteAdapterPosition()).deletable) {
            quickResponseAdapter.items.remove(viewHolder.getAbsoluteAdapterPosition());
            // The list is saved right after removal so the store matches what is shown.
            quickResponseAdapter.store.putListObject("quickResList", quickResponseAdapter.items);
            quickResponseAdapter.notifyItemRemoved(viewHolder.getAbsoluteAdapterPosition());
            // When the last entry goes, a full refresh follows the single-item notice.
            if (quickResponseAdapter.items.size() == 0) {
                quickResponseAdapter.notifyDataSetChanged();
            }
        }
    }
}
