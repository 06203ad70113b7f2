/*
 * Animates the contact search bar when its focus changes. Gaining focus starts SearchBarAnimation
 * on the search field and on the clear button, using the sizes stored by the measurers. Losing
 * focus hides the keyboard and, for an empty query, calls animateSearchField.
 */
package app.dialer.ui2;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import anim.SearchBarAnimation;
import util.AppConstants;

public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final ContactsView screen;

    public SearchFocusChangeListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String text = screen.searchField.getEditableText().toString();
        if (hasFocus) {
            // animating is set on every focus gain, so the animation runs at most once until the
            // flag is reset.
            if (!screen.animating) {
                int searchWidth = screen.searchWidth;
                // Animate only once all sizes have been measured
                if (searchWidth > 0 && screen.searchHeight > 0 && screen.cancelWidth > 0 && screen.cancelHeight > 0) {
                    Animation searchAnimation = new SearchBarAnimation(screen.searchField, searchWidth, screen.searchHeight,
                            searchWidth - screen.cancelWidth - AppConstants.dpToPx(10), screen.searchHeight);
                    searchAnimation.setDuration(300L);
                    screen.searchField.startAnimation(searchAnimation);
                    float height;
                    // The clear button gets widths of 0 and cancelWidth at a constant height, over
                    // the same 300 ms.
                    Animation cancelAnimation = new SearchBarAnimation(screen.clearButton, 0.0F, height = screen.cancelHeight, screen.cancelWidth, height);
                    cancelAnimation.setDuration(300L);
                    screen.clearButton.startAnimation(cancelAnimation);
                }
            }
            screen.animating = true;
        } else {
            // A non-empty query leaves the bar as it is; the keyboard is hidden either way.
            if (text.length() == 0) {
                screen.animateSearchField();
            }
            ((InputMethodManager) screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(screen.searchField.getWindowToken(), 0);
        }
    }
}
