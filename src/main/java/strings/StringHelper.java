/*
 * Joins two strings; a null argument becomes the text "null".
 */
package strings;

/** String helpers. */
public class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }
}
