package v4;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A line between the rows of the folder list. */
public class FolderDividerDecoration extends DividerItemDecoration {
    public final int inset;

    public FolderDividerDecoration(Context context, int orientation, int inset) {
        super(context, orientation);
        // Only stored here; the base class does the drawing.
        this.inset = inset;
    }
}
