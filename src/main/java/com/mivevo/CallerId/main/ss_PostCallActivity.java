/*
 * After a call, shows the number with actions to call back, send a message, open WhatsApp, block
 * or unblock it, or add it as a contact. onCreate binds the views and attaches dialer click
 * listeners that each receive this activity. It then starts an RxJava chain that runs
 * ContactInfoMapper with a ContactInfoProcessor on an io thread and hands the result to
 * PostCallObserver on the main thread. The on…Click methods act on phoneNumber, taken from the
 * "number" extra; several end in closeCallScreen, which finishes the activity and removes its
 * task. The static currentActivity points at the most recently created instance.
 */
package com.mivevo.CallerId.main;

import app.callerid.PostCallObserver;
import callerid.ContactInfoMapper;
import callerid.ContactInfoProcessor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_CircularContactView;
import com.google.android.material.button.MaterialButton;

import app.phone.Dialogs;
import app.phone.PhoneNumberFormatter;
import app.phone.CallUtils;
import app.phone.SimPickHandler;

import dialer.BlockClickListener;
import dialer.CallClickListener;
import dialer.MessageClickListener;
import dialer.AddContactClickListener;
import dialer.CloseClickListener;
import dialer.WhatsappClickListener;

import java.util.List;

import prefs.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ss_PostCallActivity extends AppCompatActivity {

    /**
     * Set to the newest instance in each onCreate. onAddContactClick starts the insert screen and
     * shows its toast through it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    public ConstraintLayout rootLayout;
    public ss_CircularContactView contactView;

    public TextView contactNameText, durationText, blockText;
    public ImageView closeButton;

    public LinearLayout messageLayout, callLayout, whatsappLayout, blockLayout;
    public MaterialButton addContactButton;
    /**
     * Read once from the "number" extra. The call, message, WhatsApp, block and add-contact
     * actions all use it.
     */
    public String phoneNumber;
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_call);

        currentActivity = this;
        rootLayout = findViewById(R.id.ss_constraintLayout);
        contactView = findViewById(R.id.ss_circularContactView);
        contactNameText = findViewById(R.id.ss_txtContName);
        durationText = findViewById(R.id.ss_txtTimeDuration);
        blockText = findViewById(R.id.ss_txtBlock);
        closeButton = findViewById(R.id.ss_close_btn);

        messageLayout = findViewById(R.id.ss_loutMessage);
        callLayout = findViewById(R.id.ss_loutCall);
        whatsappLayout = findViewById(R.id.ss_loutWhatsapp);
        blockLayout = findViewById(R.id.ss_loutBlock);
        addContactButton = findViewById(R.id.ss_loutAdd);

        phoneNumber = getIntent().getStringExtra("number");

        closeButton.setOnClickListener(new CloseClickListener(this));
        whatsappLayout.setOnClickListener(new WhatsappClickListener(this));
        blockLayout.setOnClickListener(new BlockClickListener(this));
        callLayout.setOnClickListener(new CallClickListener(this));
        messageLayout.setOnClickListener(new MessageClickListener(this));
        addContactButton.setOnClickListener(new AddContactClickListener(this));

        ContactInfoProcessor contactInfoProcessor = new ContactInfoProcessor(getApplicationContext(), phoneNumber);
        ContactInfoProcessor.Listener contactDetailsListener = new ContactInfoProcessor.Listener() {
        };

        // just emits one item to start the chain. The mapper's lookup runs on an io thread and
        // PostCallObserver receives the result on the main thread.
        Observable.just("").flatMap(new ContactInfoMapper(contactInfoProcessor))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostCallObserver(contactInfoProcessor, contactDetailsListener));
    }

    /**
     * Finishing is posted to the UI thread from a new thread, so it runs after the current
     * callback returns. finishAndRemoveTask also drops the task from the recent apps list.
     */
    public void closeCallScreen(){

        try {

            try {
                new Thread(() -> runOnUiThread(this::finishAndRemoveTask)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
            finishAndRemoveTask();
        }
    }

    /**
     * Picks the phone account for the call. With one active subscription and a default account,
     * the first call-capable account is used. With no default account, the SIM dialog takes over,
     * gets onDone and this method returns. Otherwise the saved default is used, or the first
     * call-capable account if none is saved.
     */
    public void onCallClick(View view) {
        String number = this.phoneNumber;
        View.OnClickListener onDone = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ss_PostCallActivity.this.onCallPlaced(view);
            }
        };
        // Both permissions are needed: the account list reads phone state and placing the call
        // needs CALL_PHONE. When either is missing, no call
        // is placed but onDone still runs.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            // If the subscription list is null, no call is placed, and the method falls through to
            // onDone, which closes the screen.
            if (CallUtils.getActiveSubscriptions(this) != null) {
                TelecomManager telecomManager;
                Uri uri;
                Bundle bundle;
                // getActiveSubscriptions is queried a second time here, and hasDefaultPhoneAccount
                // may be checked twice on the way to the else branch.
                if (CallUtils.getActiveSubscriptions(this).size() == 1 && CallUtils.hasDefaultPhoneAccount(this)) {
                    telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                    List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
                    uri = Uri.fromParts("tel", number, "");
                    bundle = new Bundle();
                    bundle.putParcelable("android.telecom.extra.PHONE_ACCOUNT_HANDLE", callCapablePhoneAccounts.get(0));
                } else {
                    if (!CallUtils.hasDefaultPhoneAccount(this)) {
                        Dialogs.showSimDialog(this, new SimPickHandler(this, number, preferenceHelper, onDone));
                        return;
                    }
                    telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                    List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
                    uri = Uri.fromParts("tel", number, "");
                    bundle = new Bundle();
                    // Prefer the saved account, else the first call-capable one
                    Parcelable defaultAccount = CallUtils.getDefaultPhoneAccount(this);
                    bundle.putParcelable("android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                            defaultAccount == null ? callCapablePhoneAccounts.get(0) : defaultAccount);
                }
                telecomManager.placeCall(uri, bundle);
            }
        }
        // Reached after placing a call or when nothing could be placed. The screen closes either
        // way, except on the SIM dialog path.
        onDone.onClick(null);
    }

    public void onCallPlaced(View view) {
        closeCallScreen();
    }

    @Override
    public void onBackPressed() {
        closeCallScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only finishes the activity. Unlike closeCallScreen, it does not remove the task.
     */
    public void onCloseClick(View view) {
        finish();
    }

    public void onWhatsappClick(View view) {
        CallUtils.openWhatsApp(this, phoneNumber);
        closeCallScreen();
    }

    public void onUnblockConfirmed(View view) {
        CallUtils.unblockNumber(this, phoneNumber);
        closeCallScreen();
    }

    public void onBlockConfirmed(View view) {
        CallUtils.blockNumber(this, phoneNumber);
        closeCallScreen();
    }

    /**
     * On versions below N the method does nothing. Otherwise it shows a confirm dialog that
     * unblocks a blocked number or blocks an unblocked one, and the screen closes only after
     * confirmation.
     */
    public void onBlockClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (CallUtils.isNumberBlocked(this, phoneNumber)) {
                Dialogs.showConfirmDialog(this, "Unblock " + phoneNumber + " ?", "Unblock", null,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ss_PostCallActivity.this.onUnblockConfirmed(view);
                    }
                });
                return;
            }
            Dialogs.showConfirmDialog(this, "Block " + phoneNumber + " ?", "Block", null,
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ss_PostCallActivity.this.onBlockConfirmed(view);
                }
            });
        }
    }

    public void onMessageClick(View view) {
        CallUtils.sendSms(this, phoneNumber);
        closeCallScreen();
    }

    /**
     * Opens the system insert-contact screen with the trimmed, formatted number filled in. If no
     * app handles the insert, a toast is shown instead. The post-call screen closes in both cases.
     */
    public void onAddContactClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
            // Asks the contacts app to finish itself once the new contact is saved.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            intent.putExtra("phone", PhoneNumberFormatter.format(phoneNumber.trim()));
            ss_PostCallActivity.currentActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Activity activity = ss_PostCallActivity.currentActivity;
            Toast.makeText(activity, activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show();
        }
        closeCallScreen();
    }
}
