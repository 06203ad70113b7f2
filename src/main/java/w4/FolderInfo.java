package w4;

import java.util.ArrayList;
import java.util.List;

/** A folder (MediaStore bucket) of the picker and its images; key is the bucket id. */
public class FolderInfo {
    public final String key;
    public final String name;
    /**
     * Starts empty; the loader adds images after construction.
     */
    public final List<ImageItem> images = new ArrayList<>();

    public FolderInfo(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
