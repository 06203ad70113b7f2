package v4;

import w4.FolderInfo;

/** Told when a folder of the picker's popup is chosen. */
public interface FolderChangeListener {
    /**
     * Called after the repository's selectedFolder is set to this same folder.
     */
    void onFolderChange(FolderInfo folder);
}
