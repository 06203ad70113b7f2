package model;

/** A contact with a phone number, as the contact lists show it. */
public class Contact {

    /**
     * Every field starts null and is filled after construction.
     */
    public String id;
    public String displayName;
    public String phoneNumber;
    public String photoUri;
}
