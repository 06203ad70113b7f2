package adapters;

import java.util.Comparator;

import app.ui.CategoryHeaderAdapter;

/**
 * Orders the trending grid's section headers by their start position (held in spanSize), so each
 * header is placed before the ones after it.
 */
public class HeaderComparator implements Comparator<CategoryHeaderAdapter.HeaderItem> {
    public final CategoryHeaderAdapter adapter;

    public HeaderComparator(CategoryHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(CategoryHeaderAdapter.HeaderItem first, CategoryHeaderAdapter.HeaderItem second) {
        // Ascending by spanSize; equal start positions compare as 0, so their relative order is
        // left to the sort.
        return Integer.compare(first.spanSize, second.spanSize);
    }
}
