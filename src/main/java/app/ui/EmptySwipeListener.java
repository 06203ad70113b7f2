/*
 * Swipe listener whose onOpen does nothing; RecentCallsAdapter adds one to each row's SwipeLayout
 * whenever the row is bound.
 */
package app.ui;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

public class EmptySwipeListener extends SimpleSwipeListener {
    public EmptySwipeListener(RecentCallsAdapter adapter) {
    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
    }
}
