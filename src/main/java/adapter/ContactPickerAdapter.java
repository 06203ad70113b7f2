/*
 * Draws every row of the inherited sectioned list with a check-item layout, marking a row when its
 * number is in the shared selection list, and leaves the section header to the superclass through
 * bindSectionHeader. The selection list is held by reference, so changes the picker makes to it
 * show on the next redraw.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;

import model.Contact;

/**
 * The multi-select contact picker's list: the main screen's sectioned, searchable contact list
 * with one row per number, checked while selectedNumbers holds the number; the activity toggles
 * the selection on a tap.
 */
public class ContactPickerAdapter extends app.ui.ContactListAdapter {

    /**
     * The same list object the caller passed in, not a copy, so getView sees the caller's
     * additions and removals on every bind.
     */
    public final ArrayList<String> selectedNumbers;
    /**
     * Set from the inherited textColor once the superclass constructor has run; getView copies it
     * back before each header bind.
     */
    public int headerTextColor = textColor;

    public ContactPickerAdapter(Activity activity, ArrayList<Contact> contacts, ArrayList<String> selectedNumbers,
                              Boolean blockMode, String videoUri) {
        super(activity, contacts, null);
        this.selectedNumbers = selectedNumbers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when no recycled row is given, so every field below is set
            // again to keep a reused row free of stale text or check state.
            convertView = inflater.inflate(R.layout.contact_check_item, parent, false);
        }
        // The check icon is active only when selectedNumbers holds this exact number string, so
        // "555 1234" and "5551234" do not match each other.
        Contact contact = (Contact) getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(contact.displayName);
        ((TextView) convertView.findViewById(R.id.txt_contact_number)).setText(contact.phoneNumber);
        ((ImageView) convertView.findViewById(R.id.checkContact)).setImageResource(selectedNumbers.contains(contact.phoneNumber)
                ? R.drawable.checkmark_drawable_active : R.drawable.checkmark_drawable);
        // Puts headerTextColor back into the inherited textColor just before the superclass binds
        // the header, so headers use this adapter's colour.
        textColor = headerTextColor;
        bindSectionHeader(convertView.findViewById(R.id.header_text), convertView.findViewById(R.id.dividerView), position);
        return convertView;
    }
}
