package callerid;

import android.content.Context;
import android.graphics.Color;

import com.mivevo.CallerId.main.ss_PostCallActivity;

import java.util.ArrayList;

import app.callerid.RecentCallsHolder;
import app.phone.CallUtils;
import model.CallLogEntry;

/**
 * The post-call screen's load of the call that just ended: the newest call-log entry.
 */
public class ContactInfoProcessor extends RecentCallsHolder {

    public final Context context;
    public final String number;

    public ContactInfoProcessor(Context context, String number) {
        this.context = context;
        this.number = number;
    }

    /** Shows the loaded call on the post-call screen: who, how long, and whether it is blocked. */
    public interface Listener extends RecentCallsHolder.Callback {
        @Override
        default void onDone(ArrayList<CallLogEntry> calls) {
            // Requires the post-call screen to be the current activity; anything else fails the
            // cast.
            ss_PostCallActivity activity = (ss_PostCallActivity) ss_PostCallActivity.currentActivity;
            CallLogEntry entry = calls.isEmpty() ? null : calls.get(0);
            // Falls back to the screen's number when there is no entry or the entry has no name.
            String name = entry != null && entry.name != null ? entry.name : activity.phoneNumber;
            activity.contactNameText.setText(name);
            // Reads the first record's duration, so an entry must hold at least one record.
            activity.durationText.setText(entry == null ? "" : entry.records.get(0).duration);
            // name must be non-empty here, or substring throws.
            activity.contactView.showText(name.substring(0, 1), Color.GRAY);
            activity.blockText.setText(CallUtils.isNumberBlocked(activity, activity.phoneNumber) ? "Unblock" : "Block");
        }
    }
}
