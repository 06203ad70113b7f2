/*
 * Clears the contact search: resets the adapter filter and the search text, calls
 * animateSearchField, hides the keyboard and takes focus away from the search field.
 */
package app.dialer.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;

import app.sections.ContactSearchAdapter;

public class ClearSearchClickListener implements View.OnClickListener {
    public final ContactsView screen;

    public ClearSearchClickListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ContactSearchAdapter adapter = screen.contactAdapter;
        // Nothing happens until both the adapter and its filter exist, so taps before the list is
        // ready are ignored.
        if (adapter != null) {
            Filter filter = adapter.filter;
            if (filter != null) {
                filter.filter("");
                screen.searchField.setText("");
                screen.animateSearchField();
                ((InputMethodManager) screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(screen.searchField.getWindowToken(), 0);
                // Turning focusability off clears the field's focus, and turning it back on lets a
                // later touch focus it again.
                screen.searchField.setFocusable(false);
                screen.searchField.setFocusable(true);
                screen.searchField.setFocusableInTouchMode(true);
            }
        }
    }
}
