/*
 * Lists quick reply messages with a delete button on each row that is enabled and drawn with one
 * icon for deletable items, and disabled with another icon otherwise. Deletion is done by
 * QuickResponseDeleteListener, which removes the item from this adapter's items list, saves the
 * remaining list to the store, and sends the removal notice, so items is state shared between the
 * two classes.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

import app.phone.TinyDB;
import model.QuickResponse;

public class QuickResponseAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Persistent store that the delete listener writes the remaining list to under the key
     * "quickResList".
     */
    public final TinyDB store;
    /**
     * Held by reference, so removals made by the delete listener also change the list the caller
     * passed in.
     */
    public final ArrayList<QuickResponse> items;

    public static class QuickResponseViewHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView messageText;
        public final AppCompatImageView deleteButton;
        public QuickResponseViewHolder(View view) {
            super(view);
            this.messageText = view.findViewById(R.id.tv_msg);
            this.deleteButton = view.findViewById(R.id.iv_delete);
        }
    }

    public QuickResponseAdapter(Activity activity, TinyDB store, ArrayList<QuickResponse> items) {
        this.activity = activity;
        this.store = store;
        this.items = items;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuickResponseViewHolder quickResponseViewHolder = (QuickResponseViewHolder) viewHolder;
        QuickResponse item = items.get(position);
        quickResponseViewHolder.messageText.setText(item.text);
        // Both branches set the enabled state and the icon, because a recycled holder may still
        // carry the other row's state.
        if (item.deletable) {
            quickResponseViewHolder.deleteButton.setEnabled(true);
            quickResponseViewHolder.deleteButton.setImageResource(R.drawable.ic_delete_dash);
        } else {
            quickResponseViewHolder.deleteButton.setEnabled(false);
            quickResponseViewHolder.deleteButton.setImageResource(R.drawable.ic_delete_dash2);
        }
        // The listener is attached to disabled buttons too; it checks deletable again before
        // removing anything.
        quickResponseViewHolder.deleteButton.setOnClickListener(new QuickResponseDeleteListener(this, quickResponseViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new QuickResponseViewHolder(LayoutInflater.from(activity).inflate(R.layout.quick_response_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
