/*
 * Binds grouped call-log entries into swipeable rows: each row shows a name or formatted number, a
 * count when the entry groups several calls, a direction hint taken from the first record, the
 * label in its SIM tint, and the first record's time. Each bind wires listeners for calling,
 * viewing history and deleting, and registers the row's SwipeLayout with the itemManager from
 * SwipeAdapterBase so that open and close state follows adapter positions. items is a copy of the
 * list passed in and is edited directly by CallLogDeleteListener.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.button.MaterialButton;

import app.phone.CallUtils;
import app.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import model.CallLogEntry;
import model.CallRecord;
import strings.StringHelper;
import swipeadapter.SwipeAdapterBase;
import swipemanager.SwipeItemManager;
import swipeprovider.SwipeLayoutProvider;

public class RecentCallsAdapter extends SwipeAdapterBase {
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * The adapter's own copy of the entries; CallLogDeleteListener removes from it by position and
     * then notifies this adapter.
     */
    public List<CallLogEntry> items;

    public static class RecentCallViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout deleteLayout;
        public final SwipeLayout swipeLayout;
        public final TextView nameText;
        public final TextView infoText;
        public final ImageView outgoingIcon;
        public final RelativeLayout infoLayout;
        public final ImageView viewButton;
        public final TextView timeText;
        public final MaterialButton showAllButton;

        public RecentCallViewHolder(View view) {
            super(view);
            deleteLayout = view.findViewById(R.id.delete);
            swipeLayout = view.findViewById(R.id.swipe);
            nameText = view.findViewById(R.id.contactNameTextView);
            infoText = view.findViewById(R.id.tvInfo);
            outgoingIcon = view.findViewById(R.id.outgoingImg);
            infoLayout = view.findViewById(R.id.infoLayout);
            viewButton = view.findViewById(R.id.viewBtn);
            timeText = view.findViewById(R.id.timeTxt);
            showAllButton = view.findViewById(R.id.button_show_all_history);
        }
    }

    /**
     * Copies entries into a new ArrayList, so later removals leave the caller's list unchanged.
     */
    public RecentCallsAdapter(Activity activity, ArrayList<CallLogEntry> entries, boolean flag) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList(entries);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentCallViewHolder recentCallViewHolder = (RecentCallViewHolder) viewHolder;
        recentCallViewHolder.swipeLayout.addSwipeListener(new EmptySwipeListener(this));
        recentCallViewHolder.showAllButton.setOnClickListener(new EmptyClickListener(this));
        CallLogEntry callLogEntry = this.items.get(position);
        String displayName = callLogEntry.name;
        // A null or empty name becomes "Unknown", which the next check replaces by the formatted
        // number, so a contact actually named "Unknown" is also shown as its number.
        if (displayName == null || displayName.equals("")) {
            displayName = "Unknown";
        }
        if (displayName.equals("Unknown")) {
            displayName = new StringBuilder("").append(PhoneNumberFormatter.formatNumber(callLogEntry.number)).toString();
        } else {
            displayName = StringHelper.concat("", displayName);
        }
        // Visibility and color are reset before the type checks because a recycled holder keeps
        // the previous row's settings.
        recentCallViewHolder.outgoingIcon.setVisibility(View.INVISIBLE);
        recentCallViewHolder.nameText.setTextColor(PhoneNumberFormatter.getColor(this.activity, R.color.white));
        ArrayList<CallRecord> records = callLogEntry.records;
        // Each entry needs at least one record; the first record's type shows the icon for an
        // outgoing call or turns the name red for a missed one.
        if (records.get(0).type == CallLog.Calls.OUTGOING_TYPE) {
            recentCallViewHolder.outgoingIcon.setVisibility(View.VISIBLE);
        } else if (records.get(0).type == CallLog.Calls.MISSED_TYPE) {
            recentCallViewHolder.nameText.setTextColor(PhoneNumberFormatter.getColor(this.activity, R.color.simple_red));
        }
        // Example: an entry named Ann with 3 records shows "Ann (3) " with a trailing space, while
        // a single record shows no count.
        if (records.size() >= 2) {
            displayName = new StringBuilder(displayName).append(" (").append(records.size()).append(") ").toString();
        }
        recentCallViewHolder.nameText.setText(displayName);
        if (!TextUtils.isEmpty(callLogEntry.label)) {
            recentCallViewHolder.infoText.setText(callLogEntry.label);
            // A fully transparent simTint counts as unset and falls back to white.
            if (Color.alpha(callLogEntry.simTint) == 0) {
                recentCallViewHolder.infoText.setTextColor(this.activity.getResources().getColor(R.color.white));
            } else {
                recentCallViewHolder.infoText.setTextColor(callLogEntry.simTint);
            }
        } else {
            recentCallViewHolder.infoText.setText("unknown");
        }
        // Only the first record's date is shown.
        recentCallViewHolder.timeText.setText(CallUtils.formatCallTime(records.get(0).date));
        recentCallViewHolder.infoLayout.setOnClickListener(new CallNumberClickListener(this, recentCallViewHolder));
        recentCallViewHolder.deleteLayout.setOnClickListener(new CallLogDeleteListener(this, recentCallViewHolder));
        SwipeItemManager manager = this.itemManager;
        // The id comes from the manager's adapter through SwipeLayoutProvider, and is -1 when that
        // adapter is null.
        int swipeId = manager.adapter != null ? ((SwipeLayoutProvider) manager.adapter).getSwipeLayoutId(position) : -1;
        // Created on every bind but kept only on a first bind; a recycled layout keeps the
        // listener stored in its tag.
        SwipeItemManager.PositionLayoutListener layoutListener = manager.new PositionLayoutListener(position);
        SwipeLayout swipeLayout = recentCallViewHolder.itemView.findViewById(swipeId);
        if (swipeLayout == null) {
            // A row without a view of that id cannot take part in swipe tracking, so binding stops
            // here.
            throw new IllegalStateException("can not find SwipeLayout in target view");
        } else if (swipeLayout.getTag(swipeId) == null) {
            // First bind of this layout: attach the listeners and remember them in the tag.
            SwipeItemManager.PositionSwipeListener swipeListener = manager.new PositionSwipeListener(position);
            swipeLayout.addSwipeListener(swipeListener);
            swipeLayout.addOnLayoutListener(layoutListener);
            swipeLayout.setTag(swipeId, manager.new PositionTag(position, swipeListener, layoutListener));
            manager.swipeLayouts.add(swipeLayout);
        } else {
            // Recycled layout: only the stored positions need updating.
            SwipeItemManager.PositionTag tag = (SwipeItemManager.PositionTag) swipeLayout.getTag(swipeId);
            tag.swipeListener.position = position;
            tag.layoutListener.position = position;
        }
        recentCallViewHolder.viewButton.setOnClickListener(new CallHistoryClickListener(this, recentCallViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecentCallViewHolder(this.inflater.inflate(R.layout.recent_rv, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Every row uses R.id.swipe, which onBindViewHolder uses both to find the SwipeLayout and as
     * its tag key.
     */
    @Override
    public int getSwipeLayoutId(int position) {
        return R.id.swipe;
    }
}
