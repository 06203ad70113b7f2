package app.dialer.ui2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivevo.iosdialpad.views.KeyboardEditText;

import anim.SearchBarAnimation;
import util.AppConstants;

/**
 * Widens the cancel button and narrows the search box on focus; collapses an empty search when
 * focus is lost.
 */
public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final ContactsView screen;

    public SearchFocusChangeListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ContactsView contactsView = screen;
        String text = contactsView.searchField.getEditableText().toString();
        if (hasFocus) {
            // The expand animation runs only once until the search is collapsed.
            if (!contactsView.animating) {
                int searchWidth = contactsView.searchWidth;
                // Animate only once all sizes have been measured
                if (searchWidth > 0 && contactsView.searchHeight > 0 && contactsView.cancelWidth > 0 && contactsView.cancelHeight > 0) {
                    KeyboardEditText searchBox = contactsView.searchField;
                    // Shrinks the box by the cancel width plus 10 dp to make room for the button,
                    // e.g. 300 minus 60 minus 10 gives 230 px.
                    Animation searchAnimation = new SearchBarAnimation(searchBox, searchWidth, contactsView.searchHeight,
                            searchWidth - contactsView.cancelWidth - AppConstants.dpToPx(10), contactsView.searchHeight);
                    searchAnimation.setDuration(300L);
                    contactsView.searchField.startAnimation(searchAnimation);
                    TextView cancelText = contactsView.clearButton;
                    int cancelHeight = contactsView.cancelHeight;
                    float height;
                    // The cancel text grows from zero width to its measured width at constant
                    // height.
                    Animation cancelAnimation = new SearchBarAnimation(cancelText, 0.0F, height = cancelHeight, contactsView.cancelWidth, height);
                    cancelAnimation.setDuration(300L);
                    contactsView.clearButton.startAnimation(cancelAnimation);
                }
            }
            // Set even when the animation was skipped, so later focus does not animate.
            contactsView.animating = true;
        } else {
            // Search with text keeps its expanded state after losing focus.
            if (text.length() == 0) {
                contactsView.animateSearchField();
            }
            ((InputMethodManager) contactsView.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(contactsView.searchField.getWindowToken(), 0);
        }
    }
}
