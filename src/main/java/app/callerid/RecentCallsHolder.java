package app.callerid;

import java.util.ArrayList;

import model.CallLogEntry;

/**
 * Holds the call-log entries a loader found, handed to its Callback when the load completes.
 */
public class RecentCallsHolder {

    public interface Callback {
        void onDone(ArrayList<CallLogEntry> calls);
    }

    /**
     * Starts empty rather than null, so readers can iterate before any load.
     */
    public ArrayList<CallLogEntry> calls = new ArrayList<>();
}
