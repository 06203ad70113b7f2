/*
 * Opens the call history detail screen for the tapped row of RecentCallsAdapter, passing the
 * grouped entry and its number, then plays a slide transition. The row is resolved by the holder's
 * position at click time, so a row that moved since it was bound still opens its own entry.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CallHistoryDetailActivity;

import java.util.Objects;

public class CallHistoryClickListener implements View.OnClickListener {
    public final RecentCallsAdapter adapter;
    public final RecentCallsAdapter.RecentCallViewHolder holder;
    public CallHistoryClickListener(RecentCallsAdapter adapter, RecentCallsAdapter.RecentCallViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // Read when the tap happens rather than captured at bind time; NO_POSITION means the row
        // is being removed or is not laid out yet, and the tap is then ignored.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // Any exception while building or starting the activity is caught and only printed, so
            // a failed launch leaves the list as it was.
            try {
                Intent intent = new Intent(adapter.activity, ss_CallHistoryDetailActivity.class);
                // Putting the whole CallLogEntry as an extra requires its type to be Serializable
                // or Parcelable, since those are the object overloads of putExtra.
                intent.putExtra("contact", adapter.items.get(adapterPosition));
                intent.putExtra("phone_number", adapter.items.get(adapterPosition).number);
                intent.putExtra("show_logs", true);
                intent.putExtra("title", "Recents");
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
