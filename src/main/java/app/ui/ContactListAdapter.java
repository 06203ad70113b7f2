/*
 * Backs a sectioned, searchable contact list on top of ContactSearchAdapter. The constructor
 * groups the contacts into sections, matchesFilter decides which contacts pass a search string,
 * and getView draws each row with its section header and reports taps to a ViewClickListener.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;
import java.util.Locale;

import app.sections.ContactSearchAdapter;
import app.sections.SectionedContactList;
import model.Contact;

public class ContactListAdapter extends ContactSearchAdapter {

    public final LayoutInflater inflater;
    public ArrayList<Contact> contacts = new ArrayList();
    public final ViewClickListener listener;

    public interface ViewClickListener {
        void onViewClick(Contact contact);
    }

    public ContactListAdapter(
            Context context, ArrayList<Contact>  contacts, ViewClickListener listener) {
        this.listener = listener;
        this.contacts = contacts;
        // The inherited sections state is built once here from the initial contacts through
        // buildSections.
        sections = new SectionedContactList(buildSections(contacts), true);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CharSequence getSectionName(int section) {
        return ((SectionedContactList.Section) getSections()[section]).title;
    }

    @Override
    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    /**
     * An empty or null filter matches every contact. Otherwise the name is checked first,
     * case-insensitively, and only if it is empty or lacks the filter is the number checked the
     * same way, e.g. "ann" matches "Joanne" and "555" matches any number containing 555 whatever
     * the name.
     */
    @Override
    public boolean  matchesFilter(Object item, CharSequence filterString) {
        Contact contact = (Contact) item;
        if (!TextUtils.isEmpty(filterString)) {
            String name = contact.displayName;
            String number = contact.phoneNumber;

            if (TextUtils.isEmpty(name) || !name
                    .toLowerCase(Locale.getDefault())
                    .contains(filterString.toString().toLowerCase(Locale.getDefault()))) {

                return !TextUtils.isEmpty(number)
                        && number
                        .toLowerCase(Locale.getDefault())
                        .contains(filterString.toString().toLowerCase(Locale.getDefault()));
            } else {
                return true;
            }
        }
        return true;
    }
    public static class ContactViewHolder {
        public TextView nameText;
        public LinearLayout rootLayout;
        public TextView headerText;
        public View divider;

        public ContactViewHolder() {
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView recycling: a row is inflated and its views cached in the tag only when
        // convertView is null, and reused rows read the holder back from the tag.
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.listview_item, parent, false);
            holder.nameText = convertView.findViewById(R.id.listview_item__friendNameTextView);
            holder.rootLayout = convertView.findViewById(R.id.root_click);

            holder.headerText = convertView.findViewById(R.id.header_text);
            holder.divider = convertView.findViewById(R.id.dividerView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        final Contact contact = (Contact) getItem(position);
        holder.nameText.setText(contact.displayName);
        // The listener is replaced on every bind so a tap reports this position's contact rather
        // than the one a recycled row showed earlier.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onViewClick(contact);
            }
        });

        // Inherited helper that fills the section header text and divider for this position.
        bindSectionHeader(holder.headerText, holder.divider, position);
        return convertView;
    }

}
