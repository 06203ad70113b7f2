package com.mivevo.CallerId.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.SubscriptionInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.CallerId.application.ICallApplication;
import com.mivevo.CallerId.main.incoming_call.ss_FakeIncomingCallController;
import com.mivevo.CallerId.service.ScreenReceiver;
import com.mivevo.VideoCropClip.PurePlayerViewX.ss_PurePlayerView;

import app.phone.CallUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialer.ui.FakeCallWallpaperRunnable;

import app.incall.ui.FakeCallViews;

import java.util.List;

import prefs.PreferenceHelper;

/**
 * Full-screen fake call screen. The "show_outgoing" extra chooses between the ringing layout and
 * the answered layout with a running timer; name, number and picture come from the PREF_FC_*
 * preferences.
 */
public class ss_FakeCallActivity extends AppCompatActivity {

    public CircleImageView contactAvatar;
    public TextView contactNameView,contactNumberView;
    public ss_PurePlayerView videoPlayer;

    public PreferenceHelper prefsHolder;
    public ScreenReceiver screenReceiver;
    public ImageView themeBackground,phoneAccountImage;
    public FakeCallViews callButtons;
    public ss_FakeIncomingCallController incomingCallController;
    public Chronometer callTimer;
    public boolean showOutgoing = false;

    /**
     * Switches the screen to the answered state. It is called from onCreate when "show_outgoing"
     * is true, so every view and prefsHolder must already be set.
     */
    public void showOutgoingCall(){

        incomingCallController.ss_hide();
        callButtons.outgoingLayout.setVisibility(View.VISIBLE);
        // The base is reset before start so the timer counts from zero at the moment of answering,
        // not from whenever the chronometer was inflated.
        callTimer.setBase(SystemClock.elapsedRealtime());
        callTimer.stop();
        callTimer.start();

        // Answering has to silence the ringtone and remove the fake call notification, or both
        // would keep going after the call looks answered.
        ICallApplication.stopRinging (getApplicationContext());
        ss_NotificationHandlerService.clearFakeCallNotification (this, prefsHolder);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_parent_call);

        // Portrait is requested on every release except API 26. The SuppressLint on this method
        // covers the same source-locked orientation warning.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // XOR toggles these flags, so a flag that is already set on the decor view is cleared
        // instead of set.
        uiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // From API 27 the activity methods are used; the deprecated window flags below are still
        // added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

            try {

                setShowWhenLocked(true);
                setTurnScreenOn(true);

            } catch (Exception e){

                e.printStackTrace();
            }

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoPlayer = findViewById(R.id.ss_live_wallpaper);
        themeBackground = findViewById(R.id.ss_themeBG);
        phoneAccountImage = findViewById(R.id.ss_image_phone_account);
        contactAvatar = findViewById(R.id.ss_user_img);
        contactNameView = findViewById(R.id.ss_tv_contactName);
        contactNumberView = findViewById(R.id.ss_tv_contactNumber);
        callTimer = findViewById(R.id.ss_chronometer);

        prefsHolder = new PreferenceHelper(this);
        incomingCallController = new ss_FakeIncomingCallController(this, prefsHolder);

        callButtons = new FakeCallViews(this);

        // The notification's accept action starts this activity with this extra set to true; any
        // other launch shows the ringing state.
        showOutgoing = getIntent().getBooleanExtra("show_outgoing", false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        // Any screen on, screen off or media button broadcast stops the ringtone while this
        // activity is alive.
        screenReceiver = new ScreenReceiver(() -> ICallApplication.stopRinging (getApplicationContext()));
        // Registered here and unregistered in onDestroy; the null check there relies on this
        // assignment.
        registerReceiver(screenReceiver, filter);

        // "XYZ" and "0123456789" are shown when no fake caller has been saved.
        String name = prefsHolder.preferences.getString("PREF_FC_NAME", "XYZ");
        String phone = prefsHolder.preferences.getString("PREF_FC_NUMBER", "0123456789");

        contactNameView.setText( name );
        contactNumberView.setText( phone );

        // show phone account icon
        List<SubscriptionInfo> subInfos = CallUtils.getActiveSubscriptions(this);
        // Only the first active subscription's icon is shown. The view keeps its layout image when
        // the list is null or empty.
        if (subInfos != null && subInfos.size() > 0) {
            Bitmap accountIcon = subInfos.get(0).createIconBitmap(this);
            phoneAccountImage.setImageBitmap(accountIcon);
        }

        String contactPicUri = prefsHolder.preferences.getString("PREF_FC_IMAGE", null);

        // A stored path whose file cannot be decoded falls back to the default avatar, the same as
        // having no path at all.
        if (contactPicUri != null) {

            Bitmap bitmap = BitmapFactory.decodeFile(contactPicUri);
            if (bitmap != null) {

                contactAvatar.setImageBitmap( bitmap );

            } else contactAvatar.setImageResource(R.drawable.contdefault);

        }
        else contactAvatar.setImageResource(R.drawable.contdefault);

        if (showOutgoing)
            showOutgoingCall();
        else {

            // While ringing, the chronometer only shows the text "ringing" and is not started.
            callTimer.setText( getResources().getString(R.string.ringing) );
            incomingCallController.ss_show();
            callButtons.outgoingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {

            if(videoPlayer != null)
                videoPlayer.release(true);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This repeats the cleanup from showOutgoingCall so the ringtone and notification end
        // however the screen closes.
        ICallApplication.stopRinging (getApplicationContext());
        ss_NotificationHandlerService.clearFakeCallNotification (this, prefsHolder);

        if (screenReceiver != null) unregisterReceiver(screenReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The volume keys silence the ringtone on both press and release, but the event still goes
        // on to the default handling.
        if((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            ICallApplication.stopRinging (getApplicationContext());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
            ICallApplication.stopRinging (getApplicationContext());

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            if ( videoPlayer != null){

                // The posted work runs after the view is attached and laid out. The video path is
                // used only when "alvideo" is true; otherwise null goes to the wallpaper runnable.
                videoPlayer.post(() -> {

                    String file = null;

                    try {

                        if (  prefsHolder.preferences.getBoolean("alvideo",false))
                            file = prefsHolder.preferences.getString("videouri",null);

                        runOnUiThread(new FakeCallWallpaperRunnable(ss_FakeCallActivity.this, file));

                    } catch (Exception e){
                        e.printStackTrace();
                    }

                });

            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
