package sorting;

import java.util.Comparator;

/** Sorts catalogue file names in natural String order. */
public class FileNameComparator implements Comparator<String> {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public int compare(String first, String second) {
        // Case-sensitive, so upper-case names sort before lower-case ones. A null name throws.
        return first.compareTo(second);
    }
}
