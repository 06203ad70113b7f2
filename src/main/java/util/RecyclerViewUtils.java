package util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers for the screens' RecyclerViews. */
public class RecyclerViewUtils {

    /** Shows the over-scroll effect at both ends of the list; orientation 0 is the vertical lists' only one. */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        // orientation is not read; the mode is the same for any list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
