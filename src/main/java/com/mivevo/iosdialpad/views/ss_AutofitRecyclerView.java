/*
 * A RecyclerView laid out as a one-column grid that hides itself and shows a separate empty view
 * whenever its adapter has no items. An observer registered on the current adapter reruns the
 * check on full changes and on insertions. setAdapter and setSs_emptyView also run it directly, so
 * the two views match at once.
 */
package com.mivevo.iosdialpad.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ss_AutofitRecyclerView extends RecyclerView {

    /**
     * While this is null, or while no adapter is set, the observer changes no visibility.
     */
    public View emptyView;

    public ss_AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);

            /** Get columnWidth value from XML, default value is -1 */
            int columnWidth = array.getDimensionPixelSize(0, -1);

            // A TypedArray must be recycled after reading.
            array.recycle();
        }

        setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the adapter being replaced, so it is never registered twice.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        // Runs the check at once, since swapping adapters sends no change notification.
        adapterObserver.onChanged();
    }

    public final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        /*
         * Check if adapter is empty when data changed
         */
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();

            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                }
                else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Insertions get the full check. Other range events keep the base class's empty
            // handlers and change no visibility.
            onChanged();
        }
    };


    /*
     * Set empty view and refresh which of the two views is shown
     */
    public void setSs_emptyView(View emptyView) {
        this.emptyView = emptyView;
        adapterObserver.onChanged();
    }

}
