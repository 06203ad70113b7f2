package app.model;

/** A blocked number, with the name and photo of its contact when there is one. */
public class BlockedContact {

    public String name;
    /**
     * The blocked number; name and photo may be null when no contact matches.
     */
    public String number;
    public String photo;

    public BlockedContact(String name, String number, String photo) {
        this.name = name;
        this.number = number;
        this.photo = photo;
    }
}
