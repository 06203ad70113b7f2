package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid; the callers give the list the same padding for the
 * outer gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must equal the grid's span count and be above 0, since it divides below.
     */
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Each cell gives up the same share of the gaps, e.g. 2 columns and 40px: 0|20 and 20|0.
        outRect.left = column * spacing / spanCount;
        // 3 columns and 30px: 0|20, 10|10, 20|0; every cell gives up 20 and each gap between
        // neighbours is 30.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // A gap under every row, the last included; none above.
        outRect.bottom = spacing;
    }
}
