/*
 * Shows blocked numbers in a RecyclerView, one row per BlockedContact in items. Binding picks the
 * row text and avatar from which of name and photo are present. The delete button unblocks the
 * number through CallBlocker, removes the entry from items and redraws the whole list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_CircularContactView;
import com.google.android.material.textview.MaterialTextView;

import app.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Locale;

import app.model.BlockedContact;

public class BlockedListAdapter extends RecyclerView.Adapter {

    /**
     * Same list object the caller passed in, so removals made by the delete button also shrink the
     * caller's list.
     */
    public ArrayList<BlockedContact> items;
    public final Activity activity;

    public BlockedListAdapter(Activity activity, ArrayList<BlockedContact> arrayList) {
        this.activity = activity;
        this.items = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockedViewHolder(LayoutInflater.from(activity).inflate ( R.layout.item_call_block_list , parent , false ));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BlockedViewHolder blockedViewHolder = (BlockedViewHolder) holder;
        BlockedContact model = items.get(position);

        // With no name, the number moves into the title slot and the second line is hidden; the
        // number text is still set either way.
        if(model.name == null) {
            blockedViewHolder.nameText.setText(model.number);
            blockedViewHolder.numberText.setVisibility(View.GONE);
        }
        else {
            blockedViewHolder.nameText.setText(model.name);
            blockedViewHolder.numberText.setVisibility(View.VISIBLE);
        }
        blockedViewHolder.numberText.setText(model.number);

        // A photo is loaded by Glide as a center-cropped bitmap, with the unknown-contact drawable
        // shown while loading and on failure.
        if (model.photo != null) {
            ImageView imageView = blockedViewHolder.avatar.imageView;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(imageView.getContext()).asBitmap().load(model.photo).centerCrop()
                    .placeholder(R.drawable.ic_contact_unknown)
                    .error(R.drawable.ic_contact_unknown);
            requestBuilder.listener(new ThumbnailLoadListener(this)).into(imageView);
        } else {
            // Without a photo, a nameless contact gets the unknown-contact icon and a named one
            // gets a colored circle with its first letter uppercased in the default locale, e.g.
            // "maria" gives "M", while an empty name gives no letter.
            if(model.name == null)
            {
                blockedViewHolder.avatar.imageView.setImageResource(R.drawable.ic_contact_unknown);
            }
            else
            {
                int color = PhoneNumberFormatter.getColor(activity, R.color.img_back_color);

                blockedViewHolder.avatar.showText(TextUtils.isEmpty(model.name)
                        ? "": model.name.substring(0, 1).toUpperCase(Locale.getDefault()), color);
            }
        }

        blockedViewHolder.deleteButton.setOnClickListener(view -> {
            BlockedContact contact = items.get(position);
            // The number is normalized for the default locale and cut to its last 10 characters,
            // so a 12-character result keeps only its final 10 and anything of 10 or fewer is
            // passed whole.
            String normalizedNumber = PhoneNumberFormatter.normalizePhoneNumber(contact.number, Locale.getDefault());

            String lastTenDigits = normalizedNumber.length() > 10
                    ? normalizedNumber.substring(normalizedNumber.length() - 10) : normalizedNumber;

            CallBlocker.manuallyUnblock(activity, lastTenDigits);
            // Removal uses the position captured at bind time; notifyDataSetChanged then rebinds
            // every row so later rows get handlers with their shifted positions.
            items.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BlockedViewHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView nameText;
        public final MaterialTextView numberText;
        public final ss_CircularContactView avatar;
        public final AppCompatImageView deleteButton;
        public BlockedViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_contact_name);
            numberText = itemView.findViewById(R.id.txt_contact_number);
            avatar = itemView.findViewById(R.id.favourite_img_contact);
            deleteButton = itemView.findViewById(R.id.delete_blocked_contact);
        }
    }
}
