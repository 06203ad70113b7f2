/*
 * Shows the details of one phone number or contact in one of two modes, chosen by the "show_logs"
 * intent extra: call-log mode resolves the contact from the number and lists the call records
 * passed in, while contact mode uses a contact id passed in. onCreate loads the banner, binds
 * views in findByID, reads the extras and sets up the collapsing header in ss_init, then attaches
 * every handler in setOnClick. onResume checks the default-dialer role and rebuilds the content
 * through ss_showDetails each time the screen comes back. Numbers and emails load on an io thread
 * through the holder, loader and observer classes, and their callbacks rebuild the rows and fill
 * ss_numberList and ss_emailList. Those lists, together with ss_contact_id, ss_lookupKey and
 * ss_isFav, are the shared state that the call, SMS, WhatsApp, email, share, favourite, edit and
 * delete actions read later.
 */
package com.mivevo.iosdialpad.activites;

import ads.AdManager;

import app.callerid.ContactInfoHolder;
import app.callerid.ContactInfoObserver;
import app.callerid.EmailHolder;
import app.callerid.EmailLoader;
import app.callerid.EmailsObserver;
import app.callerid.PhoneDataLoader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_CircularContactView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.phone.CallUtils;
import app.phone.DefaultDialerCheck;
import app.phone.Dialogs;
import app.phone.GeneralUtils;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Locale;

import model.CallLogEntry;
import model.CallRecord;
import app.model.ContactEntry;

import util.AppConstants;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ss_CallHistoryDetailActivity extends AppCompatActivity {
    /**
     * Banner views are public and are assigned in onCreate. The ad callbacks there show or hide
     * them.
     */
    public LinearLayout bannerLayout;
    public LinearLayout main_layout;
    public ShimmerFrameLayout shimmer_container_banner;
    private AppBarLayout ss_appbarLayout;
    private RelativeLayout ss_back_layout;
    private AppCompatImageView ss_ic_contact_details_call;
    private AppCompatImageView ss_ic_contact_details_email;
    private AppCompatImageView ss_ic_contact_details_message;
    private AppCompatImageView ss_ic_contact_details_whatsapp;
    public View bannerTopLine;
    public View bannerBottomLine;
    /**
     * Starred state, first set by the contact callback. The favourites option then flips it
     * locally, so its label and the value written by CallUtils.setStarred stay in step without a
     * reload.
     */
    private boolean ss_isFav;
    /**
     * True in call-log mode. It decides whether the id is looked up from the number, whether call
     * records are drawn, and whether the not-found layout is used.
     */
    private boolean ss_showLogs;
    private LinearLayout ss_loutCall;
    private LinearLayout ss_loutEmail;
    private LinearLayout ss_loutMessage;
    private LinearLayout ss_loutWhatsapp;
    private MaterialTextView ss_text_edit_contact;
    private MaterialTextView ss_tv_title;
    private MaterialTextView ss_txt_contact_details_add_contact;
    private MaterialTextView ss_txt_contact_details_add_contact_to_existing;
    private MaterialTextView ss_txt_contact_details_contact_name;
    private MaterialTextView ss_txt_contact_details_share_number;
    private MaterialTextView ss_txt_option_add_favourites;
    private MaterialTextView ss_txt_option_block_contact;
    private MaterialTextView ss_txt_option_delete_contact;
    private RelativeLayout ss_card_list_call_logs;
    private RelativeLayout ss_card_list_emails;
    private RelativeLayout ss_card_list_phone_numbers;

    /**
     * Reset on every ss_showDetails call: looked up from ss_phone_number in call-log mode, or
     * copied from ss_default_contact_id otherwise. Edit and delete pass it to Long.parseLong, so
     * those paths need a numeric id.
     */
    private String ss_contact_id;

    /**
     * Read from the "contact_id" extra only in contact mode. In call-log mode it stays null and is
     * never used.
     */
    private String ss_default_contact_id;
    /**
     * Stays null until the contact callback runs. While it is null the share option does nothing.
     */
    private String ss_lookupKey;
    private String ss_phone_number;
    /**
     * Numbers in the same order as the rows drawn, so a position picked in a list dialog maps
     * straight to a number. It is cleared at each ss_showDetails and refilled later by the contact
     * callback, so for a moment after resume the action buttons see it empty.
     */
    private final ArrayList<String> ss_numberList = new ArrayList<>();
    /**
     * Email addresses kept in row order for the email button. It is cleared with the number list
     * and refilled by the email callback.
     */
    private final ArrayList<String> ss_emailList = new ArrayList<>();
    private ss_CircularContactView ss_img_contact_details_contact;

    /**
     * Runs once from onCreate after findByID, because it dereferences the bound views. The mode
     * and number read here stay fixed for the life of the activity.
     */
    private void ss_init() {
        ss_phone_number = getIntent().getStringExtra("phone_number");
        ss_showLogs = getIntent().getBooleanExtra("show_logs", false);

        // Only call-log mode shows the logs card. In contact mode the numbers card becomes the
        // first card, so its margins are set directly.
        if (ss_showLogs) {
            ss_card_list_call_logs.setVisibility(View.VISIBLE);
        } else {
            ss_card_list_call_logs.setVisibility(View.GONE);
            ss_default_contact_id = getIntent().getStringExtra("contact_id");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ss_card_list_phone_numbers.getLayoutParams();
            // The numbers card gets margins of 8, 5, 8 and 0, each passed through dpToPx. The zero
            // is the bottom margin.
            layoutParams.setMargins(AppConstants.dpToPx(8), AppConstants.dpToPx(5), AppConstants.dpToPx(8), 0);
            ss_card_list_phone_numbers.setLayoutParams(layoutParams);
        }

        ss_tv_title.setText(getIntent().getStringExtra("title"));
        ss_img_contact_details_contact.setTextSizeSp(33);
        // Full sizes are captured once, before any scaling, so every offset change scales from the
        // original sizes. Scaling the current size instead would shrink it further on each
        // callback.
        final float name_textSize = ss_txt_contact_details_contact_name.getTextSize();
        final float contact_textSize = ss_img_contact_details_contact.textView.getTextSize();
        // Scale the name and the avatar down while the app bar collapses
        ss_appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout,
                    int verticalOffset) {
                // The avatar's full size is 80 converted through dpToPx, and it is scaled by the
                // same factor as the text.
                int widthValue = AppConstants.dpToPx(80);
                int heightValue = AppConstants.dpToPx(80);
                // The position is read from getY() instead of verticalOffset. Example: getY() of
                // -90 with a scroll range of 300 gives -0.3 + 1 = 0.7. With a range of 0, float
                // division gives NaN or an infinity, and the check below then fails.
                float scale = (appbarLayout.getY() / appbarLayout.getTotalScrollRange()) + 1;
                // At 0.5 or below nothing changes, so the sizes stay at the last value above 0.5
                // while the bar keeps collapsing. At scale 0.7 the name is drawn at 70% of its
                // captured size and the avatar at 56dp when dpToPx maps 80 to 80dp.
                if (scale > 0.5) {
                    ss_txt_contact_details_contact_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_textSize * scale);
                    ss_img_contact_details_contact.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            contact_textSize * scale);
                    // The layout params object is changed in place rather than passed back through
                    // setLayoutParams.
                    ss_img_contact_details_contact.getLayoutParams().width = (int) (widthValue * scale);
                    ss_img_contact_details_contact.getLayoutParams().height = (int) (heightValue * scale);
                }
            }
        });
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void ss_showDetails() {
        // Clearing first stops numbers and emails from piling up across resumes. The callbacks
        // refill these lists as they redraw the rows.
        ss_numberList.clear();
        ss_emailList.clear();

        // The contact id is resolved before either holder is built, since both are constructed
        // with it.
        if (ss_showLogs) {
            ss_contact_id = CallUtils.lookupContactId(this, ss_phone_number);
        } else {
            ss_contact_id = ss_default_contact_id;
        }

        if (ss_showLogs) {
            LinearLayout log_layout = findViewById(R.id.layout_logs);
            // Old rows are removed first so a resume does not append a second copy of the history.
            log_layout.removeAllViews();
            // Call-log mode needs a Serializable CallLogEntry under the "contact" extra. Its
            // records list supplies one row per call, in list order.
            CallLogEntry contactEntry = (CallLogEntry) getIntent().getExtras().getSerializable("contact");
            ArrayList<CallRecord> calls = contactEntry.records;
            for (int i = 0; i < calls.size(); i++) {
                final CallRecord call = calls.get(i);
                // With a null parent the row root's XML layout params are not applied. addView
                // then gives it the container's default params.
                View view = getLayoutInflater().inflate(R.layout.item_contact_details_call_log, null);
                log_layout.addView(view);
                final View divider = view.findViewById(R.id.view_divider);
                MaterialTextView call_date_text = view.findViewById(R.id.call_date);
                call_date_text.setText(CallUtils.formatCallTime(call.date));
                MaterialTextView call_type_text = view.findViewById(R.id.call_type);
                int type = call.type;
                String calltype;
                // Any other type is shown as a plain call.
                if (type == CallLog.Calls.INCOMING_TYPE) {
                    calltype = "Incoming Call";
                } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                    calltype = "Outgoing Call";
                } else if (type == CallLog.Calls.MISSED_TYPE) {
                    calltype = "Missed Call";
                } else if (type == CallLog.Calls.REJECTED_TYPE) {
                    calltype = "Rejected Call";
                } else if (type == CallLog.Calls.BLOCKED_TYPE) {
                    calltype = "Blocked Call";
                } else {
                    calltype = "Call";
                }
                call_type_text.setText(calltype);
                MaterialTextView call_duration_text = view.findViewById(R.id.call_duration);
                call_duration_text.setText(call.duration);
                // An empty listener still marks the row clickable, but a tap performs no action.
                view.setOnClickListener(v -> {});
                // Only the final row hides its divider, so there is no separator below the last
                // call.
                if (i == calls.size() - 1) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
        // The holder takes the id resolved above. In call-log mode that is whatever
        // CallUtils.lookupContactId returned for the number.
        ContactInfoHolder contactInfoHolder = new ContactInfoHolder(this, ss_contact_id);
        // The callback receives the contact's number entries, its starred flag, its lookup key and
        // its photo, and redraws the name, avatar, options and number rows from them.
        ContactInfoHolder.Callback contactInfoCallback = (list, isStarred, lookupKey, photo) -> {

            ss_isFav = isStarred;
            ss_lookupKey = lookupKey;

            String contactName = null;
            if (ss_showLogs) { // Reverse Phone Lookup

                String phoneNumber = ss_phone_number;
                // Column index 2 in the projection is DISPLAY_NAME, which getString(2) reads
                // below.
                String[] PROJECTION = {ContactsContract.Contacts._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME,};
                Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(
                        phoneNumber));
                // try-with-resources closes the cursor even if reading throws. An empty cursor
                // leaves contactName null, which the code below treats as an unknown number.
                try (Cursor phoneCursor = getContentResolver().query(contactUri, PROJECTION, null, null, null)) {
                    if (!phoneCursor.moveToFirst()) {
                        contactName = null;
                    } else {
                        contactName = phoneCursor.getString(2);
                    }
                }
            } else {
                contactName = CallUtils.lookupContactName(this, ss_contact_id);
            }
            // When no name is found, the raw number stands in as the title, and the unknown icon
            // is used for the avatar below.
            if (contactName == null) {
                ss_txt_contact_details_contact_name.setText(ss_phone_number);
            } else {
                ss_txt_contact_details_contact_name.setText(contactName);
            }
            // Priority is unknown icon, then photo, then a one-letter text avatar. The letter is
            // used only for a known name that has no photo.
            if (contactName == null) {
                ss_img_contact_details_contact.imageView.setImageResource(R.drawable.ic_contact_unknown);
            } else if (photo != null) {
                ss_img_contact_details_contact.setImageBitmap(photo);
            } else {
                // A name that is present but empty falls back to "U", so showText never gets an
                // empty string from this branch.
                if (TextUtils.isEmpty(contactName)) {
                    ss_img_contact_details_contact.showText("U", ResourcesCompat.getColor(getResources(), R.color.img_back_color, null));
                } else {
                    // The first character is upper-cased with the default locale, so a name of
                    // "alice" shows "A" on the img_back_color background.
                    ss_img_contact_details_contact.showText(TextUtils.isEmpty(contactName) ? "" : contactName.substring(0, 1).toUpperCase(
                            Locale.getDefault()), ResourcesCompat.getColor(getResources(), R.color.img_back_color, null));
                }
                // The text size is set again after showText so the letter matches the 33sp used in
                // ss_init.
                ss_img_contact_details_contact.setTextSizeSp(33);
            }
            if (isStarred) {
                ss_txt_option_add_favourites.setText(getResources().getString(R.string.remove_from_favourites));
            } else {
                ss_txt_option_add_favourites.setText(getResources().getString(R.string.add_to_favourites));
            }

            LinearLayout contact_layout = findViewById(R.id.layout_contacts);
            // This container is cleared on every callback and filled by either the found branch or
            // the not-found branch below.
            contact_layout.removeAllViews();
            // A non-empty list means a saved contact with numbers. Messaging, call and WhatsApp
            // are enabled and their gray tint is removed.
            if (list.size() != 0) {
                ss_loutMessage.setEnabled(true);
                ss_loutCall.setEnabled(true);
                ss_loutWhatsapp.setEnabled(true);
                ss_ic_contact_details_message.setColorFilter(null);
                ss_ic_contact_details_call.setColorFilter(null);
                ss_ic_contact_details_whatsapp.setColorFilter(null);

                // For a saved contact the edit, share, favourite and delete options are shown and
                // the add options are hidden. The single block option is hidden because each
                // number row gets its own block link.
                ss_text_edit_contact.setVisibility(View.VISIBLE);
                ((View) ss_txt_contact_details_add_contact.getParent()).setVisibility(View.GONE);
                ((View) ss_txt_contact_details_add_contact_to_existing.getParent()).setVisibility(View.GONE);
                ((View) ss_txt_contact_details_share_number.getParent()).setVisibility(View.VISIBLE);
                ((View) ss_txt_option_add_favourites.getParent()).setVisibility(View.VISIBLE);
                ((View) ss_txt_option_delete_contact.getParent()).setVisibility(View.VISIBLE);
                ((View) ss_txt_option_block_contact.getParent()).setVisibility(View.GONE);
                ss_card_list_phone_numbers.setVisibility(View.VISIBLE);

                // Each entry adds one row and one list value in the same order, which keeps dialog
                // positions aligned with ss_numberList.
                for (int i = 0; i < list.size(); i++) {
                    ContactEntry contactDetailModel = (ContactEntry) list.get(i);
                    ss_numberList.add(contactDetailModel.value);

                    View view = getLayoutInflater().inflate(R.layout.item_contact_details_number_email, null);
                    contact_layout.addView(view);

                    TextView textView_contact_details_contact_type = view.findViewById(
                            R.id.txt_contact_details_contact_type);
                    TextView textView_contact_details_contact_number = view.findViewById(
                            R.id.txt_contact_details_contact_number);
                    final MaterialTextView textView_block = view.findViewById(R.id.text_block);
                    final View divider = view.findViewById(R.id.view_divider);

                    if (i == list.size() - 1) {
                        divider.setVisibility(View.GONE);
                    }

                    // The per-row block link appears only on API 24 or later while this app is the
                    // default dialer. Otherwise it is hidden.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DefaultDialerCheck.isDefaultDialer(this)) {
                        textView_block.setVisibility(View.VISIBLE);
                        if (contactDetailModel.blocked) {
                            textView_block.setText(getResources().getString(R.string.unblock_this_number));
                            textView_block.setTextColor(getResources().getColor(R.color.design_color, null));
                        } else {
                            textView_block.setText(getResources().getString(R.string.block_this_number));
                            textView_block.setTextColor(Color.RED);
                        }
                        textView_block.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String msg;
                                String buttonText;
                                View.OnClickListener buttonListener;
                                // The entry's blocked flag is read at click time, not when the row
                                // is built, so after a toggle the next tap opens the opposite
                                // dialog.
                                if (contactDetailModel.blocked) {
                                    msg = "Unblock " + contactDetailModel.value + " ?";
                                    buttonText = "Unblock";
                                    buttonListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The entry's flag is updated together with the label,
                                            // keeping the row in step with the stored block state
                                            // until the next reload.
                                            contactDetailModel.blocked = false;
                                            CallUtils.unblockNumber(ss_CallHistoryDetailActivity.this,
                                                    contactDetailModel.value);
                                            textView_block.setText(
                                                    getResources().getString(R.string.block_this_number));
                                            textView_block.setTextColor(Color.RED);
                                        }
                                    };
                                } else {
                                    msg = "Block " + contactDetailModel.value + " ?";
                                    buttonText = "Block";
                                    buttonListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            contactDetailModel.blocked = true;
                                            CallUtils.blockNumber(ss_CallHistoryDetailActivity.this,
                                                    contactDetailModel.value);
                                            textView_block.setText(
                                                    getResources().getString(R.string.unblock_this_number));
                                            textView_block.setTextColor(getResources().getColor(R.color.design_color,
                                                    null));
                                        }
                                    };
                                }
                                // The action runs only from the dialog's confirm button. The null
                                // argument is passed where the other confirm dialogs here pass a
                                // second button label.
                                Dialogs.showConfirmDialog(ss_CallHistoryDetailActivity.this, msg, buttonText, null, buttonListener);
                            }
                        });
                    } else {
                        textView_block.setVisibility(View.GONE);
                    }

                    textView_contact_details_contact_type.setText(contactDetailModel.label);
                    textView_contact_details_contact_number.setText(contactDetailModel.value);

                    // A tap on a number row calls that number through CallUtils.callWithSimChoice.
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            CallUtils.callWithSimChoice(ss_CallHistoryDetailActivity.this, contactDetailModel.value);
                        }
                    });

                    // Returning true consumes the long press, so the row's click listener does not
                    // also start a call.
                    view.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            GeneralUtils.copyToClipboard(ss_CallHistoryDetailActivity.this, "phoneNumber",
                                    contactDetailModel.value);
                            Toast.makeText(ss_CallHistoryDetailActivity.this, "Text copied", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                }
            } else { // Contact Not Found
                // The not-found layout is built only in call-log mode. In contact mode an empty
                // list skips straight to disabling the buttons below.
                if (ss_showLogs) {
                    ss_text_edit_contact.setVisibility(View.GONE);
                    ((View) ss_txt_contact_details_add_contact.getParent()).setVisibility(View.VISIBLE);
                    ((View) ss_txt_contact_details_add_contact_to_existing.getParent()).setVisibility(View.VISIBLE);
                    ((View) ss_txt_contact_details_share_number.getParent()).setVisibility(View.GONE);
                    ((View) ss_txt_option_add_favourites.getParent()).setVisibility(View.GONE);
                    ((View) ss_txt_option_delete_contact.getParent()).setVisibility(View.GONE);

                    // The single block option follows the same API and default-dialer gate as the
                    // per-row links. Its label comes from CallUtils.isNumberBlocked each time
                    // details load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DefaultDialerCheck.isDefaultDialer(this)) {
                        ((View) ss_txt_option_block_contact.getParent()).setVisibility(View.VISIBLE);
                        if (CallUtils.isNumberBlocked(ss_CallHistoryDetailActivity.this, ss_phone_number)) {
                            ss_txt_option_block_contact.setText(getResources().getString(R.string.unblock_this_number));
                            ss_txt_option_block_contact.setTextColor(getResources().getColor(R.color.design_color,
                                    null));
                        } else {
                            ss_txt_option_block_contact.setText(getResources().getString(R.string.block_this_number));
                            ss_txt_option_block_contact.setTextColor(Color.RED);
                        }
                    } else {
                        ((View) ss_txt_option_block_contact.getParent()).setVisibility(View.GONE);
                    }

                    // The number is copied into a final local so the row listeners below can
                    // capture it.
                    final String phoneNumber = ss_phone_number;

                    // A null number adds nothing, so the list stays empty and the buttons end up
                    // disabled below.
                    if (phoneNumber != null) {
                        ss_numberList.add(phoneNumber);
                    }

                    // The numbers card is hidden in this branch even though one row is still built
                    // for the raw number.
                    ss_card_list_phone_numbers.setVisibility(View.GONE);

                    View view = getLayoutInflater().inflate(R.layout.item_contact_details_number_email, null);
                    contact_layout.addView(view);

                    View divider = view.findViewById(R.id.view_divider);

                    final MaterialTextView textView_block = view.findViewById(R.id.text_block);
                    textView_block.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);

                    TextView textView_contact_details_contact_type = view.findViewById(
                            R.id.txt_contact_details_contact_type);
                    TextView textView_contact_details_contact_number = view.findViewById(
                            R.id.txt_contact_details_contact_number);
                    // An unsaved number has no label of its own, so the row is always labelled
                    // "Mobile".
                    textView_contact_details_contact_type.setText("Mobile");
                    textView_contact_details_contact_number.setText(ss_phone_number);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            CallUtils.callWithSimChoice(ss_CallHistoryDetailActivity.this, phoneNumber);
                        }
                    });

                    view.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            GeneralUtils.copyToClipboard(ss_CallHistoryDetailActivity.this, "phoneNumber", phoneNumber);
                            Toast.makeText(ss_CallHistoryDetailActivity.this, "Text copied", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    // The early return skips the disabling block below. Example: an unsaved number
                    // in call-log mode leaves one entry in the list, so call, SMS and WhatsApp
                    // stay enabled.
                    if (ss_numberList.size() != 0) {
                        ss_loutMessage.setEnabled(true);
                        ss_loutCall.setEnabled(true);
                        ss_loutWhatsapp.setEnabled(true);
                        ss_ic_contact_details_message.setColorFilter(null);
                        ss_ic_contact_details_call.setColorFilter(null);
                        ss_ic_contact_details_whatsapp.setColorFilter(null);
                        return;
                    }
                }
                // Reached in contact mode with no numbers, or in call-log mode when the number was
                // null. The three actions are disabled and their icons tinted gray.
                ss_loutMessage.setEnabled(false);
                ss_loutCall.setEnabled(false);
                ss_loutWhatsapp.setEnabled(false);
                ss_ic_contact_details_message.setColorFilter(getResources().getColor(R.color.disabled_gray, null));
                ss_ic_contact_details_call.setColorFilter(getResources().getColor(R.color.disabled_gray, null));
                ss_ic_contact_details_whatsapp.setColorFilter(getResources().getColor(R.color.disabled_gray, null));
            }
        };

        // A single item is emitted only so flatMap runs the PhoneDataLoader once per
        // ss_showDetails call.
        Observable flow = Observable.just("").flatMap(new PhoneDataLoader(contactInfoHolder));

        // Loading runs on an io scheduler thread, and the observer receives results on the main
        // thread. The callbacks touch views, so they must run there.
        flow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContactInfoObserver(contactInfoHolder,
                contactInfoCallback));

        // The email load is independent of the number load, so either section may be redrawn
        // first.
        EmailHolder emailHolder = new EmailHolder(this, ss_contact_id);
        EmailHolder.Callback emailCallback = new EmailHolder.Callback() {
            @Override
            public void onDone(ArrayList list) {
                // Non-empty results enable the email button and rebuild the email rows. Empty
                // results disable and tint the button and hide the card.
                if (list.size() != 0) {
                    ss_loutEmail.setEnabled(true);
                    ss_ic_contact_details_email.setColorFilter(null);
                    ss_card_list_emails.setVisibility(View.VISIBLE);

                    LinearLayout layout = findViewById(R.id.layout_email);
                    // Old email rows are removed before new ones are added, for the same reason
                    // the number rows are.
                    layout.removeAllViews();

                    for (int i = 0; i < list.size(); i++) {
                        ContactEntry detailModel = (ContactEntry) list.get(i);
                        // Each address is added in row order so the email button's list dialog
                        // indexes match ss_emailList.
                        ss_emailList.add(detailModel.value);

                        View view = getLayoutInflater().inflate(R.layout.item_contact_details_number_email, null);
                        layout.addView(view);

                        TextView textView_contact_type = view.findViewById(R.id.txt_contact_details_contact_type);
                        TextView textView_contact_number = view.findViewById(R.id.txt_contact_details_contact_number);

                        final TextView textView_block = view.findViewById(R.id.text_block);
                        final View divider = view.findViewById(R.id.view_divider);

                        if (i == list.size() - 1) {
                            divider.setVisibility(View.GONE);
                        }

                        // NO BLOCK FOR EMAILS
                        textView_block.setVisibility(View.GONE);

                        textView_contact_type.setText(detailModel.label);
                        textView_contact_number.setText(detailModel.value);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallUtils.sendEmail(ss_CallHistoryDetailActivity.this, detailModel.value);
                            }
                        });
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                GeneralUtils.copyToClipboard(ss_CallHistoryDetailActivity.this, "email",
                                        detailModel.value);
                                Toast.makeText(ss_CallHistoryDetailActivity.this, "Text copied",
                                        Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        });
                    }
                } else {
                    // In this branch the old rows are not removed; only the card holding them is
                    // hidden.
                    ss_loutEmail.setEnabled(false);
                    ss_ic_contact_details_email.setColorFilter(getResources().getColor(R.color.disabled_gray,
                            null));
                    ss_card_list_emails.setVisibility(View.GONE);
                }
            }
        };
        // Same pattern as the number load: one emitted item, loading on io, delivery on the main
        // thread.
        Observable.just("").flatMap(new EmailLoader(emailHolder)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new EmailsObserver(emailHolder, emailCallback));
    }

    /**
     * Must run after setContentView and before ss_init and setOnClick, since both dereference
     * these fields.
     */
    private void findByID() {
        ss_appbarLayout = findViewById(R.id.appBarLayout);
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_tv_title = findViewById(R.id.tv_title);
        ss_img_contact_details_contact = findViewById(R.id.img_contact_details_contact);
        ss_loutMessage = findViewById(R.id.ss_loutMessage);
        ss_loutCall = findViewById(R.id.ss_loutCall);
        ss_loutWhatsapp = findViewById(R.id.ss_loutWhatsapp);
        ss_loutEmail = findViewById(R.id.loutEmail);
        ss_ic_contact_details_message = findViewById(R.id.ic_contact_details_message);
        ss_ic_contact_details_call = findViewById(R.id.ic_contact_details_call);
        ss_ic_contact_details_whatsapp = findViewById(R.id.ic_contact_details_whatsapp);
        ss_ic_contact_details_email = findViewById(R.id.ic_contact_details_email);
        ss_card_list_call_logs = findViewById(R.id.card_list_call_logs);
        ss_card_list_phone_numbers = findViewById(R.id.card_list_phone_numbers);
        ss_card_list_emails = findViewById(R.id.card_list_emails);
        ss_text_edit_contact = findViewById(R.id.text_edit_contact);
        ss_txt_contact_details_contact_name = findViewById(R.id.txt_contact_details_contact_name);
        ss_txt_contact_details_add_contact = findViewById(R.id.txt_contact_details_add_contact);
        ss_txt_contact_details_share_number = findViewById(R.id.txt_contact_details_share_number);
        ss_txt_contact_details_add_contact_to_existing = findViewById(R.id.txt_contact_details_add_contact_to_existing);
        ss_txt_option_add_favourites = findViewById(R.id.txt_option_add_favourites);
        ss_txt_option_delete_contact = findViewById(R.id.txt_option_delete_contact);
        ss_txt_option_block_contact = findViewById(R.id.txt_option_block_contact);
    }

    /**
     * Wires every action once in onCreate. The handlers read the shared fields when clicked, so
     * they always see the values from the latest load.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setOnClick() {

        // Dims the back area to 30% opacity while pressed and restores it on release or cancel.
        ss_back_layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ss_back_layout.setAlpha(0.3f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ss_back_layout.setAlpha(1.0f);
                } else {
                    return false;
                }
                // Returning false in every case lets the touch continue, so the click listener
                // below still receives the tap.
                return false;
            }
        });
        ss_back_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ss_text_edit_contact.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ss_text_edit_contact.setAlpha(0.3f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ss_text_edit_contact.setAlpha(1.0f);
                } else {
                    return false;
                }
                return false;
            }
        });

        // Opens the system contact editor for the current id. The button is visible only when a
        // contact with numbers was found.
        ss_text_edit_contact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                Uri uri;

                intent = new Intent(Intent.ACTION_EDIT);
                // Long.parseLong throws if ss_contact_id is null or not numeric, so this relies on
                // the found-contact path having set a real id.
                uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(ss_contact_id));
                intent.setData(uri);
                // The extra asks the contacts editor to return here after saving, and onResume
                // then reloads the details.
                intent.putExtra("finishActivityOnSaveCompleted", true);

                startActivity(intent);
            }
        });

        // A long press on the title copies whatever it shows: the contact name, or the number when
        // no name was found.
        ss_txt_contact_details_contact_name.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                GeneralUtils.copyToClipboard(ss_CallHistoryDetailActivity.this, "contactName",
                        ss_txt_contact_details_contact_name.getText().toString());
                Toast.makeText(ss_CallHistoryDetailActivity.this, "Text copied", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Message, call, WhatsApp and email share one pattern. With no items they do nothing, with
        // one they act directly, and with several they show a list dialog whose position indexes
        // the same list.
        ss_loutMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard covers the gap after each resume, when the list has been cleared but
                // the callback has not refilled it yet.
                if (ss_numberList.size() == 0) {
                    return;
                }
                if (ss_numberList.size() == 1) {
                    CallUtils.sendSms(ss_CallHistoryDetailActivity.this, ss_numberList.get(0));
                } else {
                    Dialogs.showListDialog(ss_CallHistoryDetailActivity.this, "Send SMS to", ss_numberList, new Dialogs.PositionCallback() {
                        @Override
                        public void onPosition(int position) {
                            CallUtils.sendSms(ss_CallHistoryDetailActivity.this, ss_numberList.get(position));
                        }
                    });
                }
            }
        });

        ss_loutCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ss_numberList.size() == 0) {
                    return;
                }
                if (ss_numberList.size() == 1) {
                    CallUtils.callWithSimChoice(ss_CallHistoryDetailActivity.this, ss_numberList.get(0));
                } else {
                    Dialogs.showListDialog(ss_CallHistoryDetailActivity.this, "Dial call in", ss_numberList, new Dialogs.PositionCallback() {
                        @Override
                        public void onPosition(int position) {
                            CallUtils.callWithSimChoice(ss_CallHistoryDetailActivity.this,
                                    ss_numberList.get(position));
                        }
                    });
                }
            }
        });

        ss_loutWhatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ss_numberList.size() == 0) {
                    return;
                }
                if (ss_numberList.size() == 1) {
                    CallUtils.openWhatsApp(ss_CallHistoryDetailActivity.this, ss_numberList.get(0));
                } else {
                    Dialogs.showListDialog(ss_CallHistoryDetailActivity.this, "Send WhatsApp SMS or Call in", ss_numberList, new Dialogs.PositionCallback() {
                        @Override
                        public void onPosition(int position) {
                            CallUtils.openWhatsApp(ss_CallHistoryDetailActivity.this,
                                    ss_numberList.get(position));
                        }
                    });
                }
            }
        });

        ss_loutEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ss_emailList.size() == 0) {
                    return;
                }
                if (ss_emailList.size() == 1) {
                    CallUtils.sendEmail(ss_CallHistoryDetailActivity.this, ss_emailList.get(0));
                } else {
                    Dialogs.showListDialog(ss_CallHistoryDetailActivity.this, "Send email in", ss_emailList, new Dialogs.PositionCallback() {
                        @Override
                        public void onPosition(int position) {
                            CallUtils.sendEmail(ss_CallHistoryDetailActivity.this, ss_emailList.get(position));
                        }
                    });
                }
            }
        });

        // Opens a new-contact form with the current number filled in. It is shown only for an
        // unsaved number in call-log mode.
        ss_txt_contact_details_add_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, ss_phone_number);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ss_CallHistoryDetailActivity.this, getString(R.string.add_contact_not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing contact,
        // which then gets the number added.
        ss_txt_contact_details_add_contact_to_existing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, ss_phone_number);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ss_CallHistoryDetailActivity.this, getString(R.string.add_contact_not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        ss_txt_contact_details_share_number.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the contact as a vCard stream built from the lookup key. It does nothing
                // until the contact callback has set that key.
                if(ss_lookupKey != null) {
                    Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, ss_lookupKey);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/x-vcard");
                    intent.putExtra(Intent.EXTRA_STREAM, vcardUri);
                    startActivity(intent);
                }
            }
        });

        ss_txt_option_add_favourites.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local flag first, then stores 0 or 1 through CallUtils.setStarred and
                // swaps the label to match the new state.
                if (ss_isFav) {
                    ss_isFav = false;
                    CallUtils.setStarred(ss_CallHistoryDetailActivity.this, ss_contact_id, 0);
                    ss_txt_option_add_favourites.setText(getResources().getString(R.string.add_to_favourites));
                } else {
                    ss_isFav = true;
                    CallUtils.setStarred(ss_CallHistoryDetailActivity.this, ss_contact_id, 1);
                    ss_txt_option_add_favourites.setText(getResources().getString(R.string.remove_from_favourites));
                }
            }
        });

        ss_txt_option_delete_contact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The prompt uses the title text currently shown. Only the confirm listener
                // performs the delete.
                Dialogs.showConfirmDialog(ss_CallHistoryDetailActivity.this,
                        "Are you sure you want to delete " + ss_txt_contact_details_contact_name.getText().toString() + " ?",
                        "Delete", "Cancel",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Parsed before the cursor query, so a non-numeric id throws here
                                // and no deletion happens.
                                long id = Long.parseLong(ss_contact_id);
                                /* Lookup Key */
                                String lookupKey = null;
                                // Reads the lookup key from the contact's first phone row. If the
                                // contact has no phone rows, the literal "Unknown" is used in its
                                // place.
                                try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null, ContactsContract.Data.CONTACT_ID + " = ?",
                                        new String[]{
                                                ss_contact_id
                                        }, null)) {
                                    if (!c.moveToFirst()) {
                                        lookupKey = "Unknown";
                                    } else {
                                        int lookupKeyIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);
                                        lookupKey = c.getString(lookupKeyIndex);
                                    }
                                }
                                // Contacts.getLookupUri combines the numeric id and the key into
                                // the URI that the fallback delete uses.
                                Uri contactUri = ContactsContract.Contacts.getLookupUri(id, lookupKey);
                                try {
                                    // The contact's raw contacts, and with them its name, numbers
                                    // and emails, are deleted first. If none were removed, or the
                                    // delete throws, deletion is retried through the lookup URI.
                                    int deletedRows = getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{
                                            ss_contact_id
                                    });
                                    if (deletedRows == 0) {
                                        // fallback: delete through the lookup URI
                                        CallUtils.deleteRows(ss_CallHistoryDetailActivity.this, contactUri);
                                    }
                                } catch (Exception e) {
                                    // fallback: delete through the lookup URI
                                    CallUtils.deleteRows(ss_CallHistoryDetailActivity.this, contactUri);
                                }
                                // The screen closes after the attempt whatever the outcome, since
                                // it would otherwise show a removed contact.
                                finish();
                            }
                        });
            }
        });

        ss_txt_option_block_contact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below API 24 the tap does nothing, matching the gate that hides this option
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Blocked state is read at click time through CallUtils.isNumberBlocked, so no
                    // local flag is needed to choose which dialog to show.
                    if (CallUtils.isNumberBlocked(ss_CallHistoryDetailActivity.this, ss_phone_number)) {
                        Dialogs.showConfirmDialog(ss_CallHistoryDetailActivity.this, "Unblock " + ss_phone_number + " ?",
                                "Unblock", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CallUtils.unblockNumber(ss_CallHistoryDetailActivity.this, ss_phone_number);
                                        ss_txt_option_block_contact.setText(getResources().getString(
                                                R.string.block_this_number));
                                        ss_txt_option_block_contact.setTextColor(Color.RED);
                                    }
                                });
                    } else {
                        Dialogs.showConfirmDialog(ss_CallHistoryDetailActivity.this, "Block " + ss_phone_number + " ?", "Block",
                                null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CallUtils.blockNumber(ss_CallHistoryDetailActivity.this, ss_phone_number);
                                        ss_txt_option_block_contact.setText(getResources().getString(
                                                R.string.unblock_this_number));
                                        ss_txt_option_block_contact.setTextColor(getResources().getColor(
                                                R.color.design_color, null));
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * The transition is applied right after super.onBackPressed so the exit animation replaces the
     * default one when the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.exit_left_to_right, R.anim.exit_right_to_left);
    }

    /**
     * Builds the screen in a fixed order: layout, banner, then findByID, ss_init and setOnClick.
     * Loading the details is left to onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history_detail);
        bannerLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmer_container_banner = findViewById(R.id.shimmer_container_banner);
        main_layout = findViewById(R.id.main_layout);
        bannerTopLine = findViewById(R.id.view1);
        bannerBottomLine = findViewById(R.id.view2);
        // The banner starts loading before the detail views are bound. Its callbacks only touch
        // the five views found just above.
        AdManager.loadFixedBanner(this, bannerLayout, shimmer_container_banner, true,
                new AdManager.BannerCallback() {

                    @Override
                    public void onAdLoad() {
                        Log.d("bannerAds", "onlevellaoad");
                        bannerTopLine.setVisibility(View.VISIBLE);
                        bannerBottomLine.setVisibility(View.VISIBLE);
                        bannerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFail() {
                        Log.d("bannerAds", "onfailad");
                        bannerTopLine.setVisibility(View.GONE);
                        bannerBottomLine.setVisibility(View.GONE);
                        bannerLayout.setVisibility(View.GONE);
                        main_layout.setVisibility(View.GONE);

                    }


        });

        findByID();
        ss_init();
        setOnClick();
    }

    /**
     * Runs on first start and on every return, for example from the contacts editor, so edits made
     * there show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without the default-dialer role the permission screen is opened and this one finishes.
        // The return stops ss_showDetails from running while the activity is closing.
        if (!DefaultDialerCheck.isDefaultDialer(ss_CallHistoryDetailActivity.this)) {

            startActivity(new Intent(this, ss_ColorCallPermissionActivity.class));
            finish();
            return;
        }
        ss_showDetails();
    }

}
