package model;

/** A speed-dial slot, stored as JSON under "speedDial_N". */
public class SpeedDialContact {

    public String name;
    public String phoneNumber;

    /**
     * An unset slot has no object at all, not one with empty fields.
     */
    public SpeedDialContact(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
