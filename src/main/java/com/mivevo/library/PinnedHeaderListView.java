package com.mivevo.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.mivevo.library.scroller.EasyRecyclerViewSidebar;

/**
 * A ListView that keeps the header of the section at its top pinned over the rows, pushed up by
 * the next section's first row, beside a side bar that shows while the list has rows.
 */
public class PinnedHeaderListView extends ListView {

    /** Implemented by the adapter, which knows the sections. */
    public interface PinnedHeaderAdapter {
        /** Shows the section of the row at position in header; true when the next row starts another section. */
        boolean configurePinnedHeader(View header, int position);
    }

    private View header;
    private EasyRecyclerViewSidebar sideBar;
    private boolean headerTransparencyChanges = true;
    /**
     * 0 or negative: how far the pinned header is pushed above the list's top.
     */
    private int headerOffset;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        header = view;
        requestLayout();
    }

    /** With changes on, the header fades while the next section pushes it up. */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        headerTransparencyChanges = enable;
    }

    public void setSideBarView(EasyRecyclerViewSidebar sideBar) {
        this.sideBar = sideBar;
    }

    /** Fills and places the pinned header for the first visible row; the adapter calls it on scroll. */
    public void configureHeaderView(int position) {
        if (header == null || getChildCount() == 0 || !(getAdapter() instanceof PinnedHeaderAdapter)) {
            return;
        }
        boolean sectionEnds = ((PinnedHeaderAdapter) getAdapter()).configurePinnedHeader(header, position);
        // Exactly the list's width, and unbounded height so the header takes its natural height.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at the top; the push-up is applied only by the translate in dispatchDraw.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int height = header.getMeasuredHeight();
        int firstBottom = getChildAt(0).getBottom();
        // E.g. a 60px header whose first visible row ends at 20px, last of its section: offset
        // -40, so the header's bottom meets the next section's first row.
        headerOffset = sectionEnds && firstBottom < height ? firstBottom - height : 0;
        if (headerTransparencyChanges && height > 0) {
            // In the same case alpha is 1 - 40/60 ≈ 0.33; unpushed headers stay opaque. height > 0
            // keeps the division off zero.
            header.setAlpha(1f + (float) headerOffset / height);
        }
        // The header is not a real child, so only this redraw makes dispatchDraw show its new
        // content and place.
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (sideBar != null) {
            // INVISIBLE rather than GONE, so the bar keeps its space and the layout doesn't shift
            // when the list empties.
            sideBar.setVisibility(getCount() > 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows first, then the header, so the header covers the rows under it.
        super.dispatchDraw(canvas);
        if (header != null && getChildCount() > 0 && getAdapter() instanceof PinnedHeaderAdapter) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, header, getDrawingTime());
            canvas.restore();
        }
    }
}
