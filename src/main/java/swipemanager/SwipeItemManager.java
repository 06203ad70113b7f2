/*
 * The per-row listeners share openPosition and swipeLayouts. PositionSwipeListener records the
 * position that opened and clears it on close. PositionLayoutListener gives a reused SwipeLayout
 * the saved state each time it is laid out. PositionTag only groups a position with its two
 * listeners. swipeLayouts is filled outside this class, and onStartOpen closes only the layouts
 * added to it.
 */
package swipemanager;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the swipe rows of one adapter: remembers the open row's position, closes the others when
 * one starts opening, and lays out a recycled row open or closed as its position was.
 */
public class SwipeItemManager {
    public final RecyclerView.Adapter adapter;
    public final Set<SwipeLayout> swipeLayouts = new HashSet<>();
    /**
     * NO_POSITION (-1) means no row is open. A single int means only one open row is remembered.
     */
    public int openPosition = RecyclerView.NO_POSITION;

    public SwipeItemManager(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public class PositionLayoutListener implements SwipeLayout.OnLayout {
        public int position;

        public PositionLayoutListener(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout) {
            if (position == openPosition) {
                // The false arguments skip the animation and the listener callbacks, so restoring
                // state does not itself fire onOpen or onClose.
                layout.open(false, false);
            } else {
                layout.close(false, false);
            }
        }
    }

    public class PositionSwipeListener extends SimpleSwipeListener {
        public int position;

        public PositionSwipeListener(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            for (SwipeLayout other : swipeLayouts) {
                if (other != layout) {
                    // Each closed row's own listener then clears openPosition if that row held it.
                    other.close();
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Checked so that a late close of an older row does not erase a newer one. For
            // example, row 2 opens, row 5 starts opening and closes row 2, and row 5's onOpen runs
            // before row 2's onClose: openPosition stays 5.
            if (openPosition == position) {
                openPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    public class PositionTag {
        public final int position;
        public final PositionSwipeListener swipeListener;
        public final PositionLayoutListener layoutListener;

        public PositionTag(int position, PositionSwipeListener swipeListener, PositionLayoutListener layoutListener) {
            this.position = position;
            this.swipeListener = swipeListener;
            this.layoutListener = layoutListener;
        }
    }
}
