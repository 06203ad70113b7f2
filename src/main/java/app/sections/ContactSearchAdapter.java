/*
 * Serves rows from either the subclass's full contact list or the filter's last matches, and
 * answers section queries from a SectionedContactList built over the names of those same rows. The
 * filter runs matchesFilter over every contact off the main thread. When the result is published,
 * it swaps the row list, rebuilds the sections and notifies the list, so rows and sections stay in
 * step. sections must be set before the list first asks for sections or binds headers, because
 * nothing here builds it until a filter result is published. Scrolling a PinnedHeaderListView
 * hands it the first visible row.
 */
package app.sections;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mivevo.library.PinnedHeaderListView;

import java.util.ArrayList;

import model.Contact;

/**
 * A contact list adapter with a first-letter section index, section headers in its rows, the
 * pinned header of PinnedHeaderListView and a filter that keeps the contacts matching a query.
 */
public abstract class ContactSearchAdapter extends BaseAdapter
        implements SectionIndexer, Filterable, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Section index over the rows currently shown; it is replaced on each published filter result
     * and must match rows() in length and order.
     */
    public SectionedContactList sections;
    /** Keeps the contacts that match a query. */
    public final Filter filter = new ContactFilter();
    /** Colours of the section headers. */
    public int textColor = Color.GRAY, headerBackgroundColor = 0xFF2C2C2E;
    /** The contacts the filter kept, or null while there is no query. */
    private ArrayList<Contact> filtered;

    public abstract CharSequence getSectionName(int section);

    public abstract ArrayList<Contact> getContacts();

    public abstract boolean matchesFilter(Object contact, CharSequence query);

    /** The names that SectionedContactList indexes. */
    public String[] buildSections(ArrayList<Contact> contacts) {
        // One name per row, in row order, so row i of the adapter is index i of the section list.
        String[] names = new String[contacts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contacts.get(i).displayName;
        }
        return names;
    }

    private ArrayList<Contact> rows() {
        // A null filtered means no query is active, so every contact is shown; an empty list
        // instead means a query matched nothing.
        return filtered != null ? filtered : getContacts();
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same contact gets a different id once the filter changes the
        // rows.
        return position;
    }

    @Override
    public Object[] getSections() {
        return sections.sections;
    }

    @Override
    public int getPositionForSection(int section) {
        return sections.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sections.getSectionForPosition(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** The header shows above the first row of a section, the divider between rows of one section. */
    public void bindSectionHeader(TextView header, View divider, int position) {
        int section = getSectionForPosition(position);
        // A row is a section's first exactly when its section starts at that row; e.g. with
        // section B starting at row 3, row 3 shows the header and rows 4 onward show the divider.
        boolean first = getPositionForSection(section) == position;
        header.setText(getSectionName(section));
        header.setTextColor(textColor);
        header.setBackgroundColor(headerBackgroundColor);
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        divider.setVisibility(first ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean configurePinnedHeader(View header, int position) {
        int section = getSectionForPosition(position);
        ((TextView) header).setText(getSectionName(section));
        ((TextView) header).setTextColor(textColor);
        header.setBackgroundColor(headerBackgroundColor);
        // True when the next row starts a new section, that is, when the current section ends at
        // this row. The bounds check stops the last section from reading past the array. Example:
        // with sections starting at rows 0 and 5, position 4 gives true, and position 5 gives
        // false because section 1 is the last.
        return section + 1 < getSections().length && getPositionForSection(section + 1) == position + 1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible row; other list views ignore the
        // scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            ArrayList<Contact> matches = new ArrayList<>();
            for (Contact contact : getContacts()) {
                if (matchesFilter(contact, query)) {
                    matches.add(contact);
                }
            }
            FilterResults results = new FilterResults();
            // An empty or null query yields null, which clears the filter, though matches were
            // still collected over every contact.
            results.values = TextUtils.isEmpty(query) ? null : matches;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            filtered = (ArrayList<Contact>) results.values;
            // Built from rows() after filtered is set, so the index covers the new rows; titles
            // are capitalised.
            sections = new SectionedContactList(buildSections(rows()), true);
            notifyDataSetChanged();
        }
    }
}
