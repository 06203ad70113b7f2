/*
 * Runs the dialer's settings screen. onCreate inflates the layout, binds every setting row to a
 * click listener and shows the stored values of the "flash", "PostCallScreen" and "AnswerLeft"
 * preferences. handleItemClick picks an action from the clicked view's id: it flips one of those
 * preferences, opens a sub-screen or system screen, or shows a dialog that depends on the device
 * maker. Every field is assigned in onCreate, so handleItemClick and the toggles rely on onCreate
 * having run first. onResume refreshes native ads and asks AdManager to load any interstitial slot
 * that is enabled and has no ad yet. The last few public methods open store, share and privacy
 * pages through implicit intents.
 */
package com.mivevo.iosdialpad.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.mivevo.iosdialpad.activites.ss_BlockListActivity;
import com.mivevo.iosdialpad.activites.ss_ButtonThemeActivity;
import com.mivevo.iosdialpad.activites.ss_CallAnnouncerActivity;
import com.mivevo.iosdialpad.activites.ss_DarkModeActivity;
import com.mivevo.iosdialpad.activites.ss_FakeCallSettingActivity;
import com.mivevo.iosdialpad.activites.ss_QuickResponseActivity;
import com.mivevo.iosdialpad.activites.ss_SpeedDialActivity;
import com.mivevo.iosdialpad.activites.ss_WallpaperActivity;
import com.mivevo.languegs.SF_SelectLanguageActivity;

import ads.AdManager;

import app.phone.GioneeSettingsListener;
import app.phone.MiuiAutostartListener;
import app.phone.OppoSettingsListener;
import app.phone.SettingsOpenListener;
import app.phone.VivoSettingsListener;

import base.BaseActivity;

import prefs.LedFlashPreferences;
import prefs.PreferenceHelper;

import customdialog.CustomDialog;

import util.VibrationHelper;

import app.dialer.ui2.SettingItemClickListener;
import app.dialer.ui2.OpenInPlayStoreClickListener;
import app.dialer.ui2.ShareAppClickListener;
import app.dialer.ui2.OpenDeveloperPageClickListener;
import app.dialer.ui2.OpenPrivacyPolicyClickListener;

public class ss_SettingController extends BaseActivity {

    /**
     * Created in onCreate and read and written by handleItemClick; its sharedPreferences is read
     * and its editor is written, and each change is committed right away.
     */
    public PreferenceHelper preferences;

    /**
     * Read once when the activity is built; compared without regard to case, so "XIAOMI" or
     * "xiaomi" both match "Xiaomi".
     */
    public final String manufacturer = Build.MANUFACTURER;
    /**
     * Each switch shows a boolean preference: flashSwitch shows "flash" (default false) and
     * postCallSwitch shows "PostCallScreen" (default true).
     */
    public SwitchCompat flashSwitch,postCallSwitch;
    public RelativeLayout speedDialLayout, quickResponseLayout , callAnnouncerLayout, fakeCallLayout,postCallScreenLayout, wallpaperLayout,
            changeButtonLayout,simSettingsLayout, flashLayout,btnPosChangeLayout,darkThemeLayout,blockLayout,troubleGuideLayout;
    /**
     * Shows " Left" or " Right" in bold, matching the "AnswerLeft" preference.
     */
    public TextView btnPosChangeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        // Native ad container; AdManager fills it as soon as the layout is inflated.
        IS_TemplateView adFrameLayout = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, adFrameLayout);

        // settingLayout is looked up here but not used anywhere in this method.
        RelativeLayout settingLayout = findViewById(R.id.setting_layout);
        simSettingsLayout = findViewById(R.id.lout_SimSettings);
        flashLayout = findViewById(R.id.lout_Flash);
        postCallScreenLayout = findViewById(R.id.loutPostCallScreen);
        blockLayout = findViewById(R.id.ss_loutBlock);
        speedDialLayout = findViewById(R.id.loutSpeedDial);
        quickResponseLayout = findViewById(R.id.loutQuickResponse);
        callAnnouncerLayout = findViewById(R.id.loutCallAnnouncer);
        fakeCallLayout = findViewById(R.id.loutFakeCall);
        wallpaperLayout = findViewById(R.id.loutChangeWallPaper);
        changeButtonLayout = findViewById(R.id.loutChangeButton);
        btnPosChangeLayout = findViewById(R.id.loutBtnPosChange);
        darkThemeLayout = findViewById(R.id.loutDarkTheme);
        troubleGuideLayout = findViewById(R.id.loutTroubleGuide);

        flashSwitch = findViewById(R.id.switchFlash);
        postCallSwitch = findViewById(R.id.switchPostCallScreen);
        btnPosChangeText = findViewById(R.id.txtBtnPosChange);

        preferences = new PreferenceHelper(ss_SettingController.this);

        // The settings rows and both switches get a SettingItemClickListener built with this
        // activity; the switches get one too, so a tap on the switch and a tap on its row reach
        // the same ids that handleItemClick switches on.
        simSettingsLayout.setOnClickListener(new SettingItemClickListener(this));
        flashLayout.setOnClickListener(new SettingItemClickListener(this));
        flashSwitch.setOnClickListener(new SettingItemClickListener(this));
        postCallScreenLayout.setOnClickListener(new SettingItemClickListener(this));
        postCallSwitch.setOnClickListener(new SettingItemClickListener(this));
        blockLayout.setOnClickListener(new SettingItemClickListener(this));
        speedDialLayout.setOnClickListener(new SettingItemClickListener(this));
        quickResponseLayout.setOnClickListener(new SettingItemClickListener(this));
        callAnnouncerLayout.setOnClickListener(new SettingItemClickListener(this));
        fakeCallLayout.setOnClickListener(new SettingItemClickListener(this));
        wallpaperLayout.setOnClickListener(new SettingItemClickListener(this));
        changeButtonLayout.setOnClickListener(new SettingItemClickListener(this));
        btnPosChangeLayout.setOnClickListener(new SettingItemClickListener(this));
        darkThemeLayout.setOnClickListener(new SettingItemClickListener(this));
        troubleGuideLayout.setOnClickListener(new SettingItemClickListener(this));


        // The rate, share, more-apps and privacy rows use their own listener classes instead of
        // SettingItemClickListener.
        findViewById(R.id.loutRate).setOnClickListener(new OpenInPlayStoreClickListener(this));
        findViewById(R.id.loutShare).setOnClickListener(new ShareAppClickListener(this));
        findViewById(R.id.loutMore).setOnClickListener(new OpenDeveloperPageClickListener(this));
        findViewById(R.id.loutPrivacy).setOnClickListener(new OpenPrivacyPolicyClickListener(this));


        // Only the checked state is set here: defaults are false for flash and true for
        // PostCallScreen, so a fresh install shows flash off and post-call screen on.
        if(preferences.sharedPreferences.getBoolean("flash",false)){
            flashSwitch.setChecked(true);
        }
        if(preferences.sharedPreferences.getBoolean("PostCallScreen",true)){
            postCallSwitch.setChecked(true);
        }
        // AnswerLeft defaults to true, so with no stored value the label reads " Left";
        // handleItemClick writes the opposite label each time it flips the value.
        if(preferences.sharedPreferences.getBoolean("AnswerLeft",true)){
            btnPosChangeText.setText(Html.fromHtml("<b> Left</b>"));
        }else {
            btnPosChangeText.setText(Html.fromHtml("<b> Right</b>"));

        }
        // Hidden first and shown again only for the four makers handled by the trouble-guide case
        // in handleItemClick, so the row never appears on devices where a tap would do nothing.
        troubleGuideLayout.setVisibility(View.GONE);
        if(manufacturer.equalsIgnoreCase("Xiaomi") ||
                manufacturer.equalsIgnoreCase("Gionee") ||
                manufacturer.equalsIgnoreCase("Vivo")||
                manufacturer.equalsIgnoreCase("oppo")){
            troubleGuideLayout.setVisibility(View.VISIBLE);
        }

        // The block list row is hidden below API 24 (Nougat); handleItemClick checks the same
        // version again before opening the block list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            blockLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The view id is spelled "langauge" in the layout, and this lookup has to use that same
        // spelling.
        findViewById(R.id.langauge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ss_SettingController.this, SF_SelectLanguageActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first time it opens, so ads are
        // refreshed after each sub-screen closes.
        AdManager.reloadNativeAds(this);


        // The same check runs for each of the three interstitial slots: a slot that is enabled,
        // not yet loaded and has a null ad object gets a load request; a slot already loaded only
        // logs. An exception from AdManager is printed and does not stop the activity from
        // resuming.
        try {
            if(AdManager.interstitialLoadEnabled1){

                if(!AdManager.interstitialLoaded1){
                    if(AdManager.interstitialAd1 == null){
                        if(!AdManager.interstitialLoaded1) {
                            AdManager.loadInterstitial1(this);
                        }else{
                            Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");
                        }
                    }
                }else{
                    Log.d("InterstitialAds", "errorAdmobload() inter 1-already request");
                }

            }

            if(AdManager.interstitialLoadEnabled2){

                if(!AdManager.interstitialLoaded2){
                    if(AdManager.interstitialAd2 == null){
                        if(!AdManager.interstitialLoaded2) {
                            AdManager.loadInterstitial2(this);
                        }else{
                            Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");
                        }
                    }
                }else{
                    Log.d("InterstitialAds", "errorAdmobload() inter 2-already request");
                }

            }

            if(AdManager.interstitialLoadEnabled3){

                if(!AdManager.interstitialLoaded3){
                    if(AdManager.interstitialAd3 == null){
                        if(!AdManager.interstitialLoaded3) {
                            AdManager.loadInterstitial3(this);
                        }else{
                            Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");
                        }
                    }
                }else{
                    Log.d("InterstitialAds", "errorAdmobload() inter 3-already request");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached through ss_onItemClick and any listener that forwards a clicked view; the action
     * depends only on view.getId(), and an id with no case does nothing.
     */
    public void handleItemClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.lout_SimSettings:
                //start sim settings screen
                intent = new Intent(TelecomManager.ACTION_CHANGE_PHONE_ACCOUNTS);
                startActivity(intent);
                break;
            // Picks a dialog by maker; any maker other than these four falls through with no
            // dialog, although onCreate already hides this row for them.
            case R.id.loutTroubleGuide:
                if(manufacturer.equalsIgnoreCase("Xiaomi")){

                    // Every branch builds its dialog the same way: a maker-specific layout,
                    // closable by back press or by a tap outside, with a transparent window
                    // background so that only the layout's own shapes show.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setLayout(R.layout.xaomi_device_permission_dialog, false);
                    builder.cancelable = true;
                    builder.canceledOnTouchOutside = true;
                    CustomDialog dialog = new CustomDialog(builder);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    //Show on lock screen
                    TextView defaultAppTxt = dialog.findViewById(R.id.show_on_lock_screen);
                    defaultAppTxt.setOnClickListener(new SettingsOpenListener(this, dialog));

                    //Auto Start Settings
                    TextView autoStartSettingTxt = dialog.findViewById(R.id.auto_start_permission);
                    // Only the auto-start row uses the MIUI listener; the lock-screen and popup
                    // rows both share SettingsOpenListener.
                    autoStartSettingTxt.setOnClickListener(new MiuiAutostartListener(this, dialog));

                    //Display Popup Settings
                    TextView settingsOpenTxt = dialog.findViewById(R.id.display_popup_window_permission);
                    settingsOpenTxt.setOnClickListener(new SettingsOpenListener(this, dialog));



                }else if (manufacturer.equalsIgnoreCase("Gionee")) {
                    
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setLayout(R.layout.gionee_device_autostart_dialog, false);
                    builder.cancelable = true;
                    builder.canceledOnTouchOutside = true;
                    CustomDialog dialog = new CustomDialog(builder);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    TextView autoStartSettingTxt = dialog.findViewById(R.id.grant_permission_now);
                    autoStartSettingTxt.setOnClickListener(new GioneeSettingsListener(this, dialog));

                } else if (manufacturer.equalsIgnoreCase("Vivo")) {
                    
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setLayout(R.layout.vivo_device_autostart_dialog, false);
                    builder.cancelable = true;
                    builder.canceledOnTouchOutside = true;
                    CustomDialog dialog = new CustomDialog(builder);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    TextView autoStartSettingTxt = dialog.findViewById(R.id.auto_start_permission);
                    // Two string resources are joined with a space and parsed as HTML; the
                    // SPANNABLE buffer type keeps the result open to later span changes.
                    autoStartSettingTxt.setText(Html.fromHtml(getString(R.string.allow_auto_start_vivo) + " " + getString(R.string.auto_start_vivo)), TextView.BufferType.SPANNABLE);
                    autoStartSettingTxt.setOnClickListener(new VivoSettingsListener(this, dialog));

                } else if (manufacturer.equalsIgnoreCase("oppo")) {
                    
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setLayout(R.layout.oppo_device_autostart_dialog, false);
                    builder.cancelable = true;
                    builder.canceledOnTouchOutside = true;
                    CustomDialog dialog = new CustomDialog(builder);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();

                    TextView autoStartSettingTxt = dialog.findViewById(R.id.grant_permission_now);
                    autoStartSettingTxt.setOnClickListener(new OppoSettingsListener(this, dialog));

                }

                break;

            // The row and its switch share one case, so either one flips the same value.
            case R.id.lout_Flash:
            case R.id.switchFlash:
                //flash
                if(preferences.sharedPreferences.getBoolean("flash",false)){

                    preferences.editor.putBoolean("flash",false);
                    preferences.editor.commit();
                    flashSwitch.setChecked(false);

                    LedFlashPreferences ledFlashPreferences = LedFlashPreferences.getInstance();
                    ledFlashPreferences.editor.putBoolean("led_flash",false);
                    ledFlashPreferences.editor.commit();

                }else {

                    preferences.editor.putBoolean("flash",true);
                    preferences.editor.commit();
                    flashSwitch.setChecked(true);

                    LedFlashPreferences ledFlashPreferences = LedFlashPreferences.getInstance();
                    ledFlashPreferences.editor.putBoolean("led_flash",true);
                    ledFlashPreferences.editor.commit();


                    // Only turning flash on sends a vibration through VibrationHelper; turning it
                    // off is silent.
                    VibrationHelper vibrationHelper = VibrationHelper.getInstance(this);
                    vibrationHelper.vibrate(800, 1);
                }
                break;

            case R.id.loutPostCallScreen:
            case R.id.switchPostCallScreen:
                // Same flip as flash but with a default of true: with no stored value the first
                // tap writes false and unchecks the switch. The single commit after the if/else
                // saves either branch.
                if(preferences.sharedPreferences.getBoolean("PostCallScreen",true)){

                    postCallSwitch.setChecked(false);
                    preferences.editor.putBoolean("PostCallScreen",false);

                }else {
                    postCallSwitch.setChecked(true);
                    preferences.editor.putBoolean("PostCallScreen",true);

                }
                preferences.editor.commit();
                break;

            //SettingsActivities
            case R.id.ss_loutBlock:
                // Guards the start call itself, so even if the hidden row were somehow reached
                // below API 24 nothing would open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startActivity(new Intent(this, ss_BlockListActivity.class));
                }
                break;
            case R.id.loutSpeedDial:
                startActivity(new Intent(this, ss_SpeedDialActivity.class));
                break;

            case R.id.loutQuickResponse:
                startActivity(new Intent(this, ss_QuickResponseActivity.class));
                break;

            case R.id.loutCallAnnouncer:
                startActivity(new Intent(this, ss_CallAnnouncerActivity.class));
                break;

            case R.id.loutFakeCall:
                startActivity(new Intent(this, ss_FakeCallSettingActivity.class));
                break;

            case R.id.loutChangeWallPaper:
                intent = new Intent(this, ss_WallpaperActivity.class);
                startActivity(intent);
                break;

            case R.id.loutChangeButton:
                startActivity(new Intent(this , ss_ButtonThemeActivity.class));

                break;

            // Flips AnswerLeft (default true) and rewrites the label to match: a stored true
            // becomes false and the label shows " Right", and the next tap turns it back to true
            // and " Left".
            case R.id.loutBtnPosChange:
                if(preferences.sharedPreferences.getBoolean("AnswerLeft",true)){
                    preferences.editor.putBoolean("AnswerLeft",false);
                    preferences.editor.commit();
                    btnPosChangeText.setText(Html.fromHtml("<b> Right</b>"));
                }else {
                    preferences.editor.putBoolean("AnswerLeft",true);
                    preferences.editor.commit();
                    btnPosChangeText.setText(Html.fromHtml("<b> Left</b>"));
                }
                break;

            case R.id.loutDarkTheme:
                intent = new Intent(this , ss_DarkModeActivity.class);
                startActivity(intent);
                break;

        }
    }


    public void openInPlayStore(View view){

        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(goToMarket);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Builds a plain-text share intent whose message ends in the web store link for this package,
     * and always routes it through a chooser titled "Tell Your Friends".
     */
    public void shareApp(View view){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Install This Application.");
        String shareMessage= getResources().getString(R.string.app_name)+ " I recommend you to use this app: " + "  https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent,"Tell Your Friends"));
    }

    public void openDeveloperPage(View view){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.dev_name)));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.dev_name)));
            startActivity(intent);
        }
    }


    /**
     * Opens the policy URL from string resources; if no app can view it, a short toast shows the
     * default_browser string and the exception is printed instead of being thrown.
     */
    public void openPrivacyPolicy(View view)
    {
        try{
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
            intentBrowser.setData(Uri.parse(getResources().getString(R.string.policy_url)));
            startActivity(intentBrowser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.default_browser), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Thin entry point that forwards the view unchanged to handleItemClick, so both names give the
     * same behaviour.
     */
    public void ss_onItemClick(View v) {
        handleItemClick(v);
    }

}
