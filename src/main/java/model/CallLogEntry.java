/*
 * Holds one grouped call-log row as public fields that the constructor fills. It is Serializable,
 * and CallRecord is too, which serializing the records list needs.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/** A call-log row: consecutive calls with one number, SIM and type, grouped. */
public class CallLogEntry implements Serializable {

    public String contactId;
    public String name;
    public String registeredName;
    public String photoUri;
    public String number;
    /**
     * The calls folded into this row. The constructor stores the given list reference, so later
     * changes to that list show here.
     */
    public ArrayList<CallRecord> records;
    public String label;
    public String date;
    public String simName;
    public String simId;
    public int simTint;
    public String lookupKey;

    /**
     * Stores each argument as given, without checks; any reference argument may be null.
     */
    public CallLogEntry(String contactId, String name, String registeredName, String photoUri, String number,
                        ArrayList<CallRecord> records, String label, String date, String simName, String simId,
                        int simTint, String lookupKey) {
        this.contactId = contactId;
        this.name = name;
        this.registeredName = registeredName;
        this.photoUri = photoUri;
        this.number = number;
        this.records = records;
        this.label = label;
        this.date = date;
        this.simName = simName;
        this.simId = simId;
        this.simTint = simTint;
        this.lookupKey = lookupKey;
    }
}
