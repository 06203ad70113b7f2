package app.dialer.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;

import app.sections.ContactSearchAdapter;

/**
 * Resets the contact filter, empties and collapses the search box, and hides the keyboard.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final ContactsView screen;

    public ClearSearchClickListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ContactsView contactsView = screen;
        ContactSearchAdapter adapter = contactsView.contactAdapter;
        // Does nothing at all until the adapter and its filter exist.
        if (adapter != null) {
            Filter filter = adapter.filter;
            if (filter != null) {
                filter.filter("");
                contactsView.searchField.setText("");
                contactsView.animateSearchField();
                ((InputMethodManager) contactsView.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(contactsView.searchField.getWindowToken(), 0);
                // Toggling focusable off clears focus; turning it back on lets the box be tapped
                // again.
                contactsView.searchField.setFocusable(false);
                contactsView.searchField.setFocusable(true);
                contactsView.searchField.setFocusableInTouchMode(true);
            }
        }
    }
}
