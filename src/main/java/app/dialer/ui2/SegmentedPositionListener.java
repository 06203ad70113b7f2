/*
 * Switches the recents tabs: position 0 fades in the all-calls frame and fades out the missed
 * frame, and every other position does the reverse. Both fades start together, with the new frame
 * taking 200 ms and the old one 250 ms.
 */
package app.dialer.ui2;

import android.widget.FrameLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

public class SegmentedPositionListener implements SegmentedButtonGroup.OnPositionChangedListener {
    public final RecentCallsView recentCallsView;

    public SegmentedPositionListener(RecentCallsView recentCallsView) {
        this.recentCallsView = recentCallsView;
    }

    @Override
    public final void onPositionChanged(int position) {
        FrameLayout toShow, toHide;

        if (position == 0) {
            toShow = recentCallsView.allFrame;
            toHide = recentCallsView.missedFrame;
        } else {
            toShow = recentCallsView.missedFrame;
            toHide = recentCallsView.allFrame;
        }

        recentCallsView.showView(toShow);
        recentCallsView.hideView(toHide);
    }
}
