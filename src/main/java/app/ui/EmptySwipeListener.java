package app.ui;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe listener whose callback does nothing; the adapter argument is ignored.
 */
public class EmptySwipeListener extends com.daimajia.swipe.a_2 {
    public EmptySwipeListener(RecentCallsAdapter adapter) {
    }

    @Override
    public void e(SwipeLayout swipeLayout) {
    }
}
