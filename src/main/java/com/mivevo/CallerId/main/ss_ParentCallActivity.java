/*
 * Shows the call screen over the lock screen and keeps it in step with the calls that CallManager
 * reports. onCreate binds the views and two helper controllers, and registers a receiver whose
 * listener stops ringing. It then either loads the call list or switches to the outgoing layout,
 * depending on the launching intent's extras. onResume picks a video background and, on its first
 * run only, subscribes to LiveEventBus channels; their events reload the call list, push a single
 * state change, or react to audio route changes. Contact and account lookups run on short-lived
 * background threads and post their results back through runOnUiThread, using runnables that
 * receive this activity. The CallAudioState observer holds a proximity wake lock while audio goes
 * to the earpiece, and pause, stop and destroy all release it.
 */
package com.mivevo.CallerId.main;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.incoming_call.ss_IncomingCallController;
import com.mivevo.CallerId.service.ScreenReceiver;
import com.mivevo.CallerId.service.ss_CallService;
import com.mivevo.VideoCropClip.PurePlayerViewX.ss_PurePlayerView;
import com.google.android.material.textview.MaterialTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.phone.CallUtils;
import app.phone.BitmapUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialer.ui.CallStateUpdateRunnable;
import app.dialer.ui.FinishCallRunnable;
import dialer.CallerInfoRunnable;
import dialer.ContactInfoRunnable;
import dialer.VideoBackgroundRunnable;

import callinfo.CallStateInfo;
import callinfo.CallerInfo;

import app.incall.ui.InCallController;

import java.io.InputStream;
import java.util.List;

import app.call.CallManager;
import utils.ContactInfo;
import prefs.PreferenceHelper;

import lookup.ContactNumberLookup;

import app.callnotification.CallNotificationManager;

public class ss_ParentCallActivity extends AppCompatActivity {

    /**
     * Null until acquireWakeLock creates it. releaseWakeLock releases it and sets it back to null,
     * so the next acquire builds a new lock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Copied from the "show_outgoing" extra. When true, onCreate ends by switching to the outgoing
     * layout.
     */
    public boolean showOutgoing = false;

    public ss_PurePlayerView liveWallpaperView;
    public ImageView themeBackground;
    public CircleImageView userImage;
    public ImageView phoneAccountImage;
    public ImageView conferenceInfoButton;
    public MaterialTextView swapContactName;
    public Group holdDetailsGroup;
    public TextView contactNameText;
    public TextView contactNumberText;

    /**
     * Written by the lookup thread in updateCallDisplay and read on the UI thread by
     * showConferenceInfo. If no labelled account has been found yet, it stays null or keeps the
     * previous call's value.
     */
    public String phoneAccountLabel;
    public Drawable phoneAccountIcon;

    public PreferenceHelper prefsHelper;
    public ss_IncomingCallController incomingCallController;
    public InCallController audioRouteHelper;
    public Chronometer callTimer;
    public ScreenReceiver screenReceiver;
    /**
     * When true, updateCallDisplay shows the conference placeholder instead of a contact lookup.
     * The lookup thread checks it up to three times.
     */
    public boolean showsConference = false;
    /**
     * Guards onResume so the bus observers are registered once per activity instance.
     */
    public boolean observersAdded = false;

    /**
     * Zero, so adding it to the window flags changes nothing. The flags below are combined with +
     * instead of |, which gives the same value only because each one is a distinct bit.
     */
    public static final int defaultFlag = 0;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        Window window;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_parent_call);

        //Not for Oreo devices
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Toggle stable / fullscreen layout flags
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LAYOUT_STABLE  ^ View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The XOR above flips each of the two bits from its current value, so a decor view that
        // already had one of them ends up without it.
        window = getWindow();
        window.addFlags(defaultFlag
                + WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //O_MR1 and above turn on screen
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1) {
            // setShowWhenLocked and setTurnScreenOn exist from API 27. The window flags added
            // below are set on every version as well, not only on older ones.
            try
            {
                this.setShowWhenLocked(true);
                this.setTurnScreenOn(true);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        //Bypass lock screen
        window = getWindow();
        window.addFlags(defaultFlag
                + WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        //Turn on the screen
        window = getWindow();
        window.addFlags(defaultFlag
                + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Link all views with ids
        liveWallpaperView = findViewById(R.id.ss_live_wallpaper);
        themeBackground = findViewById(R.id.ss_themeBG);

        userImage = findViewById(R.id.ss_user_img);
        phoneAccountImage = findViewById(R.id.ss_image_phone_account);
        conferenceInfoButton = findViewById(R.id.ss_btnConferenceInfo);
        swapContactName = findViewById(R.id.ss_swapContactName);
        holdDetailsGroup = findViewById(R.id.ss_groupHoldDetails);
        contactNameText = findViewById(R.id.ss_tv_contactName);
        contactNumberText = findViewById(R.id.ss_tv_contactNumber);
        callTimer = findViewById(R.id.ss_chronometer);
        // Shared with the incoming-call controller and read again in onResume for the video
        // background settings.
        prefsHelper = new PreferenceHelper(this);

        //Setup incoming/outgoing call interfaces
        incomingCallController = new ss_IncomingCallController(
            this,
            prefsHelper
        );
        //Setup in-call controls
        audioRouteHelper = new InCallController(
            this,
            swapContactName,
            conferenceInfoButton
        );

        showOutgoing = getIntent().getBooleanExtra("show_outgoing", false);

        // Only launches from the notification or marked "isNew" load the calls right away. Other
        // launches rely on the bus observers added in onResume to call loadCallList.
        if (getIntent().getBooleanExtra("fromNotification", false)
                || getIntent().getBooleanExtra("isNew", false)) {
            loadCallList();
        }

        // screenReceiver is registered for all three actions. Its listener stops the ringtone
        // whenever the receiver invokes it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");  // request with screen on
        filter.addAction("android.intent.action.SCREEN_OFF"); // request with screen off
        filter.addAction("android.intent.action.MEDIA_BUTTON");

        screenReceiver = new ScreenReceiver(new ScreenReceiver.ScreenEventListener() {
            @Override
            public void onScreenEvent() {
                ICallApplication.stopRinging(ss_ParentCallActivity.this.getApplicationContext());
            }
        });
        // Paired with the unregister in onDestroy, which checks that screenReceiver is not null.
        registerReceiver(screenReceiver, filter);

        // Runs after the receiver is registered, so the screen is fully wired before the outgoing
        // layout replaces the incoming one.
        if (showOutgoing) showOutgoingCallUi();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the proximity lock here keeps the screen from staying blanked by the sensor
        // while another app is in front.
        releaseWakeLock();
        try {
            if(liveWallpaperView!=null)
                liveWallpaperView.release(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOutgoingCallUi() {

        // Switches from the incoming layout to the in-call controls and restarts the timer from
        // zero. It also silences ringing and clears call notifications, since the call is no
        // longer waiting to be answered.
        incomingCallController.hide();

        audioRouteHelper.showPendingCall();

        // Base set to now makes the chronometer read 00:00. Stopping before starting restarts the
        // ticking even if the timer was already running.
        callTimer.setBase(SystemClock.elapsedRealtime());

        callTimer.stop();
        callTimer.start();
        ICallApplication.stopRinging(ss_ParentCallActivity.this.getApplicationContext());
        CallNotificationManager.dismissCallNotifications();
    }

    /**
     * Reads the calls off the UI thread and posts one CallStateUpdateRunnable per call. The
     * runnables run on the UI thread in the order they were posted.
     */
    public final void loadCallList() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                List<Call> calls = CallManager.getCalls(ss_ParentCallActivity.this.getApplicationContext());
                // With no calls left, FinishCallRunnable is posted to close the screen and nothing
                // else is posted.
                if (calls == null || calls.isEmpty()) {
                    runOnUiThread(new FinishCallRunnable(ss_ParentCallActivity.this));
                    return;
                }

                for (Call call : calls) {

                    CallStateInfo stateInfo = new CallStateInfo(call, call.getState());

                    // The list is fetched again for every call, so each runnable gets a fresh
                    // snapshot. With two calls, CallManager.getCalls runs three times in total.
                    final List<Call> allCalls = CallManager.getCalls(ss_ParentCallActivity.this.getApplicationContext());

                    runOnUiThread(
                        new CallStateUpdateRunnable(ss_ParentCallActivity.this, stateInfo, allCalls)
                    );
                }
            }
        }).start();
    }

    @SuppressLint("SetTextI18n")
    public void showConferenceInfo() {

        // Posted to the UI thread so the lookup threads in updateCallDisplay can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contactNameText.setText("Conference Call");
                // The second line shows the phone account label, which is null until a lookup in
                // updateCallDisplay has found a labelled account.
                contactNumberText.setText(phoneAccountLabel);
                conferenceInfoButton.setVisibility(View.VISIBLE);
                userImage.setImageResource(R.drawable.contdefault);
            }
        });
    }

    /**
     * Works in two parts: the timer follows the call state, then the name, number and photo are
     * refreshed, either as the conference placeholder or through a background contact lookup.
     */
    @SuppressLint("SetTextI18n")
    public void updateCallDisplay(final Call call, final boolean isConference) {

        if(call!=null && callTimer!=null){
            // Only STATE_ACTIVE restarts the timer. The other listed states replace its text with
            // a label, and any other state leaves the stopped timer showing its last text.
            callTimer.stop();
            if (call.getState() == Call.STATE_ACTIVE) {
                // The base is moved back by the time since connecting. Example: connected 30000 ms
                // ago wall-clock, so base = elapsedRealtime() - 30000, and the chronometer reads
                // 00:30.
                callTimer.setBase(call.getDetails() == null ? 0
                        : SystemClock.elapsedRealtime()
                                - (System.currentTimeMillis() - call.getDetails().getConnectTimeMillis()));
                callTimer.start();

            } else if (call.getState() == Call.STATE_CONNECTING) callTimer.setText(getResources().getString(R.string.connecting));
            else if (call.getState() == Call.STATE_DISCONNECTING) callTimer.setText(getResources().getString(R.string.disconnecting));
            else if (call.getState() == Call.STATE_DIALING) callTimer.setText(getResources().getString(R.string.dialing));
            else if (call.getState() == Call.STATE_HOLDING) callTimer.setText(getResources().getString(R.string.hold));
            else if (call.getState() == Call.STATE_RINGING) callTimer.setText(getResources().getString(R.string.ringing));

        }

        // Exceptions thrown on this thread are printed and the display keeps its current text.
        // Failures inside the lookup thread are outside this try.
        try {

            if (isConference) {
                showConferenceInfo();

            } else {
                conferenceInfoButton.setVisibility(View.GONE);

                // The part of the handle after the scheme, for example "5551234" from
                // "tel:5551234".
                final String number = call.getDetails().getHandle().getSchemeSpecificPart();

                if (number != null) {
                    // While the screen shows the conference it shows the conference-style
                    // placeholder instead of a contact lookup.
                    if (showsConference) {

                        showConferenceInfo();
                    } else {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // showsConference is checked again inside the thread because it
                                // can change while the thread is starting, and once more before
                                // posting the result.
                                if (showsConference) {
                                    showConferenceInfo();
                                } else {

                                    // The name, account and photo lookups all run on this
                                    // background thread. Only the final ContactInfoRunnable
                                    // touches views.
                                    String contactName = CallUtils.findContactNameByNumber(ss_ParentCallActivity.this, number);

                                    PhoneAccount phoneAccount = null;

                                    PhoneAccountHandle currentDialer = call.getDetails().getAccountHandle();
                                    try {
                                        List<PhoneAccountHandle> phoneAccountsList = CallManager.getPhoneAccounts(ss_ParentCallActivity.this);
                                        // The account is resolved only when CallManager lists at
                                        // least one account. A SecurityException leaves
                                        // phoneAccount null, so the label and icon keep their
                                        // previous values.
                                        if (phoneAccountsList != null && !phoneAccountsList.isEmpty()) {
                                            TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                                            if (telecomManager != null) {
                                                phoneAccount = telecomManager.getPhoneAccount(currentDialer);
                                            }
                                        }
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    }

                                    if (null != phoneAccount && phoneAccount.getLabel() != null) {
                                        phoneAccountLabel = phoneAccount.getLabel().toString();
                                        // An account may have a label but no icon; it then shows none.
                                        phoneAccountIcon = phoneAccount.getIcon() == null ? null : phoneAccount.getIcon().loadDrawable(ss_ParentCallActivity.this);

                                    }

                                    String photoUri = CallUtils.lookupPhotoUri(ss_ParentCallActivity.this, number);
                                    // Third check: the lookups may take long enough for the screen
                                    // to switch to the conference view meanwhile, and then the
                                    // contact result is dropped.
                                    if (!showsConference) {
                                        runOnUiThread(new ContactInfoRunnable(ss_ParentCallActivity.this, contactName, number, photoUri));
                                    } else {
                                        showConferenceInfo();
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a proximity lock, which turns the screen off while something covers the sensor. It is
     * created once and acquired with no timeout, and only when not already held, so repeated
     * earpiece events do not stack acquisitions.
     */
    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        try {
            final Context context = this.getApplicationContext();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null && powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "color:Salut_ddd");
            }
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calling it when wakeLock is null does nothing, so pause, stop, destroy and the audio
     * observer can all call it in any order.
     */
    public void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (liveWallpaperView != null) {
                // post runs the background choice on the UI thread once the view's queue is
                // processed. The runOnUiThread inside therefore runs VideoBackgroundRunnable
                // immediately.
                liveWallpaperView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The global video path is used only when "alvideo" is true. A
                            // per-number entry in "VideoSave" overrides it. Example: alvideo true,
                            // videouri "A", and VideoSave maps the caller's number to "B", so "B"
                            // is shown.
                            boolean videoEnabled = prefsHelper.prefs.getBoolean("alvideo", false);
                            String backgroundPath = videoEnabled ? prefsHelper.prefs.getString("videouri", null) : null;
                            String number = getIntent().getStringExtra("incomingNumber");
                            if (number != null) try {
                                // The stored key is the number returned by ContactNumberLookup,
                                // not the raw extra. If the lookup throws, the global choice from
                                // above is kept.
                                ContactInfo contactNumber = ContactNumberLookup.getContactNumber(number, ss_ParentCallActivity.this);
                                Log.i("ContactNumber", " : getNumber " + contactNumber.number);
                                SharedPreferences videoSave = ss_ParentCallActivity.this.getSharedPreferences("VideoSave", MODE_PRIVATE);
                                String videoPath = videoSave.getString(contactNumber.number, null);
                                if (videoPath != null) backgroundPath = videoPath;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new VideoBackgroundRunnable(ss_ParentCallActivity.this, backgroundPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The observers are added on the first resume only, so repeated resumes do not pile them
        // up, and are bound to this activity's lifecycle, so they are dropped when it is destroyed.
        if (observersAdded) return;
        observersAdded = true;
        // Both a list update and a conversion to conference reload every call, instead of updating
        // a single one.
        LiveEventBus.get("update_call_list", Call.class).observe(this, new Observer<Call>() {
            @Override
            public void onChanged(Call call) {
                loadCallList();
            }
        });

        // A state event carries the changed call's info. Only the full call list is fetched again,
        // and it is fetched on the delivering thread before posting.
        LiveEventBus.get("update_call_state", CallStateInfo.class).observe(this, new Observer<CallStateInfo>() {
            @Override
            public void onChanged(CallStateInfo callState) {
                final List<Call> allCalls = CallManager.getCalls(ss_ParentCallActivity.this.getApplicationContext());
                runOnUiThread(new CallStateUpdateRunnable(
                        ss_ParentCallActivity.this,
                        callState,
                        allCalls
                ));
            }
        });

        LiveEventBus.get("update_call_to_conference", Call.class).observe(this, new Observer<Call>() {
            @Override
            public void onChanged(Call call) {
                loadCallList();
            }
        });

        // Call audio state change
        LiveEventBus.get("CallAudioState", CallAudioState.class).observe(this, new Observer<CallAudioState>() {
            @Override
            public void onChanged(CallAudioState callAudioState) {
                audioRouteHelper.updateAudioRoute(callAudioState);
                // Earpiece means the phone is at the ear, so the proximity lock blanks the screen.
                // Any other route (speaker, Bluetooth, wired headset) releases it.
                if (callAudioState.getRoute() == CallAudioState.ROUTE_EARPIECE) {
                    acquireWakeLock();
                } else {
                    releaseWakeLock();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released here as well as in onPause and onDestroy. After the first release wakeLock is
        // null, so the later calls do nothing.
        releaseWakeLock();
    }

    /**
     * Builds a CallerInfo on a background thread, then always posts CallerInfoRunnable with the
     * service, the call and the conference flag, whichever branch ran.
     */
    public final void loadContactPhoto(final ss_CallService serviceArg, final Call callArg, final boolean isConf) {
        final CallerInfo info = new CallerInfo();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The placeholder is used only when the call really has the conference property
                // and the caller asked for conference mode. Either alone goes to the lookup.
                if (callArg.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE) && isConf) {

                    info.name = "Conference Call";
                    info.number = "";
                    info.photo = BitmapFactory.decodeResource(getResources(), R.drawable.contdefault);
                } else {

                    String incomingNumber = null;

                    // If the handle cannot be read, the conference placeholder is filled in and
                    // incomingNumber stays null, which skips the lookup below.
                    try {
                        incomingNumber = callArg.getDetails().getHandle().getSchemeSpecificPart();

                    } catch (Exception e) {
                        e.printStackTrace();
                        info.name = "Conference Call";
                        info.number = "";
                        info.photo = BitmapFactory.decodeResource(getResources(), R.drawable.contdefault);
                    }

                    // A known contact shows name and number. An unknown number becomes the name
                    // with an empty number line, for example name "5551234", number "".
                    if (incomingNumber != null) {
                        String contactName = CallUtils.findContactNameByNumber(ss_ParentCallActivity.this, incomingNumber);
                        if (contactName != null) {
                            info.name = contactName;
                            info.number = incomingNumber;
                        } else {
                            info.name = incomingNumber;
                            info.number = "";
                        }
                        // The photo comes from the contact's row found by id. A missing id or a
                        // failed read or decode falls back to the default drawable.
                        String contactId = CallUtils.lookupContactId(ss_ParentCallActivity.this, incomingNumber);

                        if (contactId != null) {
                            try (InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(
                                        getContentResolver(),
                                        ContentUris.withAppendedId(
                                                ContactsContract.Contacts.CONTENT_URI,
                                                Long.parseLong(contactId)
                                        )
                                    )) {
                                Bitmap photo = BitmapFactory.decodeStream(photoStream);
                                info.photo = photo;
                                // The decoded photo is replaced by its rounded version.
                                info.photo = BitmapUtils.roundBitmap(info.photo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                info.photo = BitmapFactory.decodeResource(getResources(), R.drawable.contdefault);
                            }
                        } else {
                            info.photo = BitmapFactory.decodeResource(getResources(), R.drawable.contdefault);
                        }

                    }

                }

                runOnUiThread(new CallerInfoRunnable(ss_ParentCallActivity.this, serviceArg, info, callArg, isConf));

            }
        }).start();
    }

    /**
     * Held: shows the hold group and puts the other party's name into swapContactName. Not held:
     * hides the group, clears that text and refreshes the main display through updateCallDisplay.
     */
    @SuppressLint("SetTextI18n")
    public final void updateCallerInfo(final boolean isCallHeld, final Call call, final boolean isConference) {

        if (isCallHeld) {
            holdDetailsGroup.setVisibility(View.VISIBLE);
        } else {

            holdDetailsGroup.setVisibility(View.GONE);

            swapContactName.setText("");
            updateCallDisplay(call, isConference);

        }

        // When the call is held but null, only the hold group is shown and the swap text is left
        // as it was.
        if (isCallHeld && call != null) {

                if (call.getDetails().hasProperty(Call.Details.PROPERTY_CONFERENCE) && isConference)
                {
                    swapContactName.setText("Conference Call");
                    return;
                }

                // Unlike updateCallDisplay, this lookup runs on the calling thread.
                String incomingNumber = call.getDetails().getHandle().getSchemeSpecificPart();

                if (incomingNumber != null) {

                    String contactName = CallUtils.findContactNameByNumber(this, incomingNumber);

                    if (contactName != null) {

                        swapContactName.setText(contactName);

                    } else {

                        swapContactName.setText(incomingNumber);
                    }

                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseWakeLock();

        if (screenReceiver != null) {
            // Matches the registerReceiver in onCreate.
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key silences the ringtone. The event is still passed on to the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
            ICallApplication.stopRinging(ss_ParentCallActivity.this.getApplicationContext());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode==KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The same check runs on release, so a key whose down event went elsewhere still stops
            // ringing.
            ICallApplication.stopRinging(ss_ParentCallActivity.this.getApplicationContext());
        }
        return super.onKeyUp(keyCode, event);
    }

}
