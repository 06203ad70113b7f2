/*
 * One call inside a CallLogEntry's records, with public fields set by the constructor. It is
 * Serializable so the enclosing entry can be serialized.
 */
package model;

import java.io.Serializable;

/** One call of a call-log entry. */
public class CallRecord implements Serializable {

    public long date;
    public String duration;
    public int type;
    public String id;

    public CallRecord(long date, String duration, int type, String id) {
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.id = id;
    }
}
