package app.model;

/** One phone number or e-mail address of a contact, with its type label. */
public class ContactEntry {

    public String value;
    public String label;
    public boolean blocked;

    /**
     * Leaves blocked false; use the three-argument form for entries already known to be blocked.
     */
    public ContactEntry(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public ContactEntry(String value, String label, boolean blocked) {
        this(value, label);
        this.blocked = blocked;
    }
}
