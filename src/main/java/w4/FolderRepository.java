package w4;

import java.util.ArrayList;
import java.util.List;

/** The picker's folders, "all images" first, and the one chosen. */
public class FolderRepository {
    public final List<FolderInfo> folders = new ArrayList<>();
    /**
     * Null until the loader or a folder tap sets it.
     */
    public FolderInfo selectedFolder;
}
