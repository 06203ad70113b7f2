package model;

/** A theme category: its name and the file name of its thumbnail. */
public class CategoryItem {

    public String thumbName;
    public String name;

    /**
     * The thumbnail file name comes first, then the shown name.
     */
    public CategoryItem(String thumbName, String name) {
        this.thumbName = thumbName;
        this.name = name;
    }
}
