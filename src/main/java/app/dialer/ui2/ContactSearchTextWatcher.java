/*
 * Filters the contact list again on every text change, using the whole current query rather than
 * only the changed part.
 */
package app.dialer.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public class ContactSearchTextWatcher implements TextWatcher {
    public final ContactsView screen;

    public ContactSearchTextWatcher(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String query = String.valueOf(text);

        // Typed text is ignored until the adapter and its filter are set. The before and after
        // callbacks do nothing.
        if (screen.contactAdapter != null && screen.contactAdapter.filter != null) {
            screen.contactAdapter.filter.filter(query);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
