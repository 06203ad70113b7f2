package v4;

import android.widget.PopupWindow;

/** The picker's popup with the folder list; listener is told of the folder chosen. */
public class FolderPopup extends PopupWindow {
    /**
     * A plain field, null until it is assigned.
     */
    public FolderChangeListener listener;
}
