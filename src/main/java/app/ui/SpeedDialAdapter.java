/*
 * Binds each speed-dial slot from items and, on a tap, opens the favourites screen in speed-dial
 * mode and saves the contact it returns. Both a pick and a clear write the slot to TinyDB under
 * the activity's prefix plus the slot number, then replace the same entry in items before
 * redrawing that row, so the stored value and the list stay in step. Slot numbers come from
 * positions, so items must be ordered by slot. A null entry shows as empty.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_FavActivity;
import com.mivevo.iosdialpad.activites.ss_SpeedDialActivity;

import java.util.ArrayList;

import app.phone.CallUtils;
import app.phone.TinyDB;
import launcher.ActivityResultLauncherHolder;
import model.SpeedDialContact;

/**
 * The nine speed-dial slots, slot n at position n - 1 and stored under "speedDial_n": a tap picks a
 * contact for the slot, clear stores an entry with no number, which the keypad skips.
 */
public class SpeedDialAdapter extends RecyclerView.Adapter<SpeedDialAdapter.SlotViewHolder> {

    public final Activity activity;
    public final TinyDB store;
    public final ArrayList<SpeedDialContact> items;
    public final ActivityResultLauncherHolder<Intent, ActivityResult> launcher;

    public static class SlotViewHolder extends RecyclerView.ViewHolder {
        public final TextView slotText, nameText, numberText, clearButton;

        public SlotViewHolder(View view) {
            super(view);
            slotText = view.findViewById(R.id.speed_dial_slot);
            nameText = view.findViewById(R.id.speed_dial_name);
            numberText = view.findViewById(R.id.speed_dial_number);
            clearButton = view.findViewById(R.id.speed_dial_clear);
        }
    }

    public SpeedDialAdapter(Activity activity, TinyDB store, ArrayList<SpeedDialContact> items,
                      ActivityResultLauncherHolder<Intent, ActivityResult> launcher) {
        this.activity = activity;
        this.store = store;
        this.items = items;
        this.launcher = launcher;
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlotViewHolder(LayoutInflater.from(activity).inflate(R.layout.speed_dial_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        SpeedDialContact contact = items.get(position);
        // A slot counts as empty when it has no entry or its number is empty, which is what
        // clearing stores.
        boolean empty = contact == null || TextUtils.isEmpty(contact.phoneNumber);
        // Key for slot position + 1, e.g. position 0 stores under the prefix followed by 1; it is
        // computed at bind time and captured by both listeners.
        String key = ss_SpeedDialActivity.ss_SPEED_DIAL_PREF + (position + 1);
        holder.slotText.setText(String.valueOf(position + 1));
        holder.nameText.setText(empty ? activity.getString(R.string.speed_dial_add) : contact.name);
        holder.numberText.setText(empty ? "" : contact.phoneNumber);
        holder.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.clearButton.setOnClickListener(v -> {
            // An entry with empty name and number rather than null, so the slot stays stored and
            // reads back as empty.
            SpeedDialContact cleared = new SpeedDialContact("", "");
            store.putObject(key, cleared);
            items.set(position, cleared);
            notifyItemChanged(position);
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ss_FavActivity.class);
            intent.putExtra("from", ss_FavActivity.ss_fromSpeedDial);
            // Set on every tap, replacing any earlier callback, so only the slot tapped last
            // receives the result.
            launcher.callback = result -> {
                Intent data = ((ActivityResult) result).getData();
                // A cancelled pick, or one without data, leaves the slot unchanged.
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK && data != null) {
                    String contactId = data.getStringExtra("contact_id");
                    // Name and number are both looked up from the contact id that came back.
                    SpeedDialContact picked = new SpeedDialContact(CallUtils.lookupContactName(activity, contactId),
                            CallUtils.lookupContactPhone(activity, contactId));
                    store.putObject(key, picked);
                    items.set(position, picked);
                    notifyItemChanged(position);
                }
            };
            launcher.launcher.launch(intent, null);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
