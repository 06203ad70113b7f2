/*
 * Wraps another RecyclerView adapter and splices section headers into its list for a
 * GridLayoutManager. Headers are stored in a SparseArray keyed by outer position; every other
 * position is forwarded to the wrapped adapter with its index shifted back by the headers before
 * it, and changes from the wrapped adapter are shifted forward the same way. View types are offset
 * by one so that 0 stays reserved for headers. Tapping a header opens the category screen for its
 * title.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CategoriesVideoActivity;

public class CategoryHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to false whenever the wrapped adapter is empty; getItemCount then reports 0, hiding the
     * headers as well.
     */
    public boolean hasItems = true;
    /**
     * Keyed by outer position; SparseArray keeps keys in ascending order, which both
     * position-mapping loops rely on to stop early.
     */
    public SparseArray<HeaderItem> headers = new SparseArray<>();
    /**
     * Layout resource inflated for each header row; headerTextId names the TextView inside it that
     * receives the title.
     */
    public int headerLayout;
    public int headerTextId;
    public RecyclerView.Adapter wrappedAdapter;
    public final Activity activity;
    public RecyclerView recyclerView;
    /**
     * Forwarded to the category screen; the value "checkNum" keeps this activity open after a
     * header tap, while any other value finishes it.
     */
    public String contactNumber;

    /**
     * Finds the title view by the caller-supplied id and the clickable container by the fixed id
     * parentLyt.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RelativeLayout parentLayout;

        public HeaderViewHolder(View view, int textId) {
            super(view);
            this.titleText = view.findViewById(textId);
            this.parentLayout = view.findViewById(R.id.parentLyt);
        }
    }

    /**
     * A header's title; the key it is stored under in headers decides where it appears.
     */
    public static class HeaderItem {
        public int position;
        public int spanSize;
        public CharSequence title;

        public HeaderItem(int spanSize, CharSequence title) {
            this.spanSize = spanSize;
            this.title = title;
        }
    }

    public CategoryHeaderAdapter(Activity activity, int headerLayout, int headerTextId, RecyclerView recyclerView, RecyclerView.Adapter wrappedAdapter, String contactNumber) {
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.wrappedAdapter = wrappedAdapter;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.contactNumber = contactNumber;
        // Every change in the wrapped adapter recomputes hasItems and is passed on with its start
        // index shifted past the headers that come before it.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A general change cannot be mapped range by range, so the whole outer list is
                // refreshed.
                CategoryHeaderAdapter.this.hasItems = CategoryHeaderAdapter.this.wrappedAdapter.getItemCount() > 0;
                CategoryHeaderAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                CategoryHeaderAdapter.this.hasItems = CategoryHeaderAdapter.this.wrappedAdapter.getItemCount() > 0;
                CategoryHeaderAdapter.this.notifyItemRangeChanged(CategoryHeaderAdapter.this.getHeaderedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                CategoryHeaderAdapter.this.hasItems = CategoryHeaderAdapter.this.wrappedAdapter.getItemCount() > 0;
                CategoryHeaderAdapter.this.notifyItemRangeInserted(CategoryHeaderAdapter.this.getHeaderedPosition(positionStart), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                CategoryHeaderAdapter.this.hasItems = CategoryHeaderAdapter.this.wrappedAdapter.getItemCount() > 0;
                CategoryHeaderAdapter.this.notifyItemRangeRemoved(CategoryHeaderAdapter.this.getHeaderedPosition(positionStart), itemCount);
            }
        });

        // The cast requires the RecyclerView to already have a GridLayoutManager, otherwise it
        // throws ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        // Headers span the full row; regular items take a single cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return CategoryHeaderAdapter.this.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * A position is a header exactly when headers holds an entry under that key.
     */
    public boolean isHeader(int position) {
        return this.headers.get(position) != null;
    }

    public int getWrappedPosition(int position) {
        if (isHeader(position)) {
            return -1;
        }
        // Each header placed at or before this position shifts the wrapped index back by one.
        int headerIndex = 0;
        int shift = 0;
        // Iteration follows ascending keys and compares each header's stored position field.
        // Example: with stored positions 0 and 5, outer position 6 passes both and gives 6 - 2 =
        // 4.
        while (headerIndex < this.headers.size() && this.headers.valueAt(headerIndex).position <= position) {
            headerIndex++;
            shift--;
        }
        return position + shift;
    }

    public int getHeaderedPosition(int position) {
        // The reverse of getWrappedPosition: each header at or before the shifted position moves
        // it on by one. Example: with headers at 0 and 5, wrapped position 4 gives 4 + 2 = 6.
        int headersBefore = 0;
        // Comparing against position + headersBefore counts headers already passed, since each one
        // pushes the remaining items one slot further.
        while (headersBefore < this.headers.size() && this.headers.keyAt(headersBefore) <= position + headersBefore) {
            headersBefore++;
        }
        return position + headersBefore;
    }

    @Override
    public int getItemCount() {
        // Headers are counted only while the wrapped adapter has items, so an empty list shows
        // nothing.
        if (this.hasItems) {
            return this.wrappedAdapter.getItemCount() + this.headers.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE by the header's index: the first header
            // gets MAX_VALUE and the second MAX_VALUE - 1.
            return Integer.MAX_VALUE - this.headers.indexOfKey(position);
        }
        return this.wrappedAdapter.getItemId(getWrappedPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return 0;
        }
        // Wrapped types are raised by one so 0 stays free for headers, and onCreateViewHolder
        // subtracts the same one. Example: wrapped type 0 is reported as 1.
        return this.wrappedAdapter.getItemViewType(getWrappedPosition(position)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (isHeader(position)) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.titleText.setText(this.headers.get(position).title);
            headerViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CategoryHeaderAdapter.this.activity, ss_CategoriesVideoActivity.class);
                    // position is captured at bind time, so the header at that position when
                    // clicked supplies the category.
                    intent.putExtra("categoryName", CategoryHeaderAdapter.this.headers.get(position).title);
                    intent.putExtra("ContactNumber", CategoryHeaderAdapter.this.contactNumber);
                    // The category screen is started for a result under request code 50.
                    CategoryHeaderAdapter.this.activity.startActivityForResult(intent, 50);
                    if (!CategoryHeaderAdapter.this.contactNumber.equals("checkNum")) {
                        CategoryHeaderAdapter.this.activity.finish();
                    }

                }
            });
            return;
        }
        // Non-header rows are bound by the wrapped adapter at the mapped position.
        this.wrappedAdapter.onBindViewHolder(viewHolder, getWrappedPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // Inflated without attaching to the parent, since RecyclerView attaches the returned
            // view itself.
            return new HeaderViewHolder(LayoutInflater.from(this.activity).inflate(this.headerLayout, viewGroup, false), this.headerTextId);
        }
        return this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType - 1);
    }
}
