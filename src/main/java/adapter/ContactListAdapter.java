package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;
import java.util.Locale;

import app.sections.ContactSearchAdapter;
import app.sections.SectionedContactList;
import model.Contact;

/**
 * The multi-select contact picker's list: one row per number with its section header, checked
 * while selectedNumbers holds the number; the activity toggles the selection on a tap.
 */
public class ContactListAdapter extends ContactSearchAdapter {

    public final Activity activity;
    public final ArrayList<Contact> contacts;
    public final ArrayList<String> selectedNumbers;
    public final Boolean blockMode;
    public final String videoUri;
    public int headerTextColor = textColor;

    public ContactListAdapter(Activity activity, ArrayList<Contact> contacts, ArrayList<String> selectedNumbers,
                              Boolean blockMode, String videoUri) {
        this.activity = activity;
        this.contacts = contacts;
        this.selectedNumbers = selectedNumbers;
        this.blockMode = blockMode;
        this.videoUri = videoUri;
        sections = new SectionedContactList(buildSections(contacts), true);
    }

    @Override
    public CharSequence getSectionName(int section) {
        return ((SectionedContactList.Section) getSections()[section]).title;
    }

    @Override
    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    /** A contact matches when its name or its number contains the query, ignoring case. */
    @Override
    public boolean matchesFilter(Object item, CharSequence query) {
        Contact contact = (Contact) item;
        String text = query.toString().toLowerCase(Locale.getDefault());
        return (!TextUtils.isEmpty(contact.displayName) && contact.displayName.toLowerCase(Locale.getDefault()).contains(text))
                || (!TextUtils.isEmpty(contact.phoneNumber) && contact.phoneNumber.contains(text));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.contact_check_item, parent, false);
        }
        Contact contact = (Contact) getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(contact.displayName);
        ((TextView) convertView.findViewById(R.id.txt_contact_number)).setText(contact.phoneNumber);
        ((ImageView) convertView.findViewById(R.id.checkContact)).setImageResource(selectedNumbers.contains(contact.phoneNumber)
                ? R.drawable.checkmark_drawable_active : R.drawable.checkmark_drawable);
        textColor = headerTextColor;
        bindSectionHeader(convertView.findViewById(R.id.header_text), convertView.findViewById(R.id.dividerView), position);
        return convertView;
    }
}
