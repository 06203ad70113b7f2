package util;

/** A row of the language picker: the name shown and the language code saved. */
public class LanguageItem {
    public final String name;
    public final String code;

    /**
     * Both fields are final, so a different language needs a new item.
     */
    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
