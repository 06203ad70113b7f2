package w4;

/** An image of the picker: its content:// URI as a string. */
public class ImageItem {
    public final String path;

    public ImageItem(String path) {
        // Holds a URI string, which is opened through the content resolver, not as a file.
        this.path = path;
    }
}
