package utils;

/** A caller's name and number, as looked up from the contacts. */
public class ContactInfo {

    /**
     * Stays null when no contact matches the number.
     */
    public String name;
    public String number;
}
