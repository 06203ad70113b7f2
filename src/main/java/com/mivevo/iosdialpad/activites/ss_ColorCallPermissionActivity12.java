/*
 * Walks the user through the permissions the app needs before it can open its main screen, with
 * one row each for screen overlay, a group of runtime permissions and, on Xiaomi devices only, a
 * lock-screen settings entry. Each row shows a "txt" image while its step is pending and swaps it
 * for an "img" image once the step counts as done, and several flags are written to shared
 * preferences along the way. onCreate binds views, draws the initial row states and wires the
 * click handlers, then the overlay and runtime permission results return through onActivityResult
 * and onRequestPermissionsResult. Every path ends in updateStartButton, which shows the start
 * button only when all required steps hold.
 */
package com.mivevo.iosdialpad.activites;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;

import java.util.Arrays;

import ads.AdManager;
import helpers.LockScreenHelper;
import prefs.PreferenceHelper;
import helpers.PackageChecker;
import listeners.NegativeClickListeners;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import base.BaseActivity;

/**
 * Its views must be bound by findViewById before any method that changes row visibility runs.
 */
public class ss_ColorCallPermissionActivity12 extends BaseActivity {
    /**
     * Clickable rows: loutSplash is hidden at startup and the other three start the overlay,
     * runtime permission and lock-screen steps.
     */
    public LinearLayout loutSplash, loutShowOnLockScreen, loutCallerID, loutGeneralPer;
    /**
     * Despite the "txt" prefix these are ImageViews, and each is paired with an "img" view so that
     * exactly one of the two is visible per row.
     */
    public ImageView txtShowOnLockScreen, imgShowOnLockScreen, imgCallerId, imgGeneralPer, txtCallerId, txtGeneralPer;
    public ProgressDialog progressDialog;
    /**
     * Resolved at the end of onCreate from preferences, or set to a bundled raw resource when none
     * is stored.
     */
    public String videoUri;
    public IS_TemplateView llNative;

    private PreferenceHelper preference;
    private Button startButton;
    /**
     * The six missing-texts are reset and filled by checkContactPermission and joined in
     * openAlertDialog, where only the media part can be non-empty.
     */
    public String missingMediaText;
    public String missingFilesText;
    public String missingStorageText;
    public String missingPhoneText;
    public String missingContactsText;
    public String missingCallLogText;
    /**
     * Read once in onCreate and compared case-insensitively with "Xiaomi" to decide whether the
     * lock-screen step applies.
     */
    public String manufacturer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 320 && PackageChecker.hasOverlayPermission(this)) {
            // Both flags are committed one after the other on the same editor, which writes them
            // synchronously before the UI updates.
            preference.editor.putBoolean("SetDefault", true);
            preference.editor.commit();
            preference.editor.putBoolean("inCall", true);
            preference.editor.commit();

            txtCallerId.setVisibility(View.GONE);
            imgCallerId.setVisibility(View.VISIBLE);

            // Overlay and runtime steps are independent, so the runtime row is refreshed here too
            // in case it was granted earlier.
            if (checkContactPermission()) {
                txtGeneralPer.setVisibility(View.GONE);
                imgGeneralPer.setVisibility(View.VISIBLE);

                preference.editor.putBoolean("SetGen", true);
                preference.editor.commit();
            }

        }
        // Runs for every request and result code so the start button always reflects the current
        // permission state.
        updateStartButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_call_permission);

        Window win = getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen bounds, under the
        // system bars.
        win.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Sets the process-wide default night mode, so it affects every AppCompat activity and not
        // only this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        preference = new PreferenceHelper(this);
        manufacturer = Build.MANUFACTURER;

        llNative = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, llNative);

        // Must come before hideSplashLayout, setupLockScreenOption and updateStartButton, since
        // all of them use the fields it fills.
        findViewById();

        hideSplashLayout();

        setupLockScreenOption();

        updateStartButton();

        // Initial caller-ID row state, based only on whether overlay permission is currently held.
        if (!PackageChecker.hasOverlayPermission(this)) {
            txtCallerId.setVisibility(View.VISIBLE);
            imgCallerId.setVisibility(View.GONE);
        } else {
            txtCallerId.setVisibility(View.GONE);
            imgCallerId.setVisibility(View.VISIBLE);
        }

        // Opens the main screen with the "CheckReconnect" extra, finishes this activity and then
        // asks AdManager for an interstitial using this activity as context.
        startButton.setOnClickListener(v -> {
            startActivity(new Intent(this, ss_MainActivity.class).putExtra("CheckReconnect", true));
            finish();
            AdManager.showInterstitial(this);

        });

        loutCallerID.setOnClickListener(v -> requestOverlayPermission());

        // A tap is handled in three ways: already granted marks the row done; a stored "isDenied"
        // opens the settings dialog, because the system would no longer prompt; otherwise the
        // runtime request is sent.
        loutGeneralPer.setOnClickListener(v -> {
            if (checkContactPermission()) {
                txtGeneralPer.setVisibility(View.GONE);
                imgGeneralPer.setVisibility(View.VISIBLE);

                preference.editor.putBoolean("SetGen", true);
                preference.editor.commit();

                updateStartButton();
            } else {
                if (preference.sharedPreferences.getBoolean("isDenied", false)) {
                    openAlertDialog();
                } else {
                    requestContactPermission();
                }
            }
        });

        // The stored URI is read only once "alvideo" has been set, so on first launch videoUri
        // stays null and the default below applies.
        if (preference.sharedPreferences.getBoolean("alvideo", false))
            videoUri = preference.sharedPreferences.getString("videouri", null);

        if (videoUri == null) {
            videoUri = "android.resource://" + getPackageName() + "/" + R.raw.a5;
            preference.editor.putString("videouri", videoUri);
            preference.editor.commit();
            preference.editor.putBoolean("alvideo", true);
            preference.editor.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            Log.e("shrtsertnset", "onRequestPermissionsResult: " + Arrays.toString(permissions));

            // A result of 0 equals PackageManager.PERMISSION_GRANTED; positions follow the arrays
            // built in requestContactPermission.
            boolean granted0 = grantResults[0] == 0;
            boolean granted1 = grantResults[1] == 0;
            boolean granted2 = grantResults[2] == 0;
            boolean granted3 = grantResults[3] == 0;
            boolean granted4 = grantResults[4] == 0;
            boolean granted5 = grantResults[5] == 0;
            boolean granted6 = grantResults[6] == 0;
            boolean granted7 = grantResults[7] == 0;
            // A denied permission that shows no rationale was refused for good. Granted and normal
            // permissions never show one, so only the denied entries are looked at.
            boolean askAgain = true;
            // For example, one permission denied with "don't ask again" makes rationale false for
            // that entry, so askAgain becomes false and the denial is stored below.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    askAgain = false;
                }
            }

            // From Android 10 on, the request has no separate write-storage entry, so these
            // positions follow the shorter list; from Android 13 on the media list adds two more
            // entries, checked at the end. Older releases use the nine-entry layout below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 to 12 all eight entries must be granted. On Android 13 and later
                // the two extra entries at 8 and 9 are also required.
                if (granted0 && granted1 && granted2 &&
                        granted3 && granted4 && granted7
                        && granted5 && granted6
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || grantResults[8] == 0 && grantResults[9] == 0)) {
                    txtGeneralPer.setVisibility(View.GONE);
                    imgGeneralPer.setVisibility(View.VISIBLE);

                    preference.editor.putBoolean("SetGen", true);
                    preference.editor.commit();
                } else {
                    // the permissions can still be asked for again, so they are not marked as denied
                    if (askAgain) {
                        updateStartButton();
                        return;
                    }
                    Log.i("CheckPerVVV", " : onRequest if ");
                    // Once set, the next tap on the runtime row opens openAlertDialog instead of
                    // requesting again.
                    preference.editor.putBoolean("isDenied", true);
                    preference.editor.commit();
                }
            } else {
                boolean readExternalPermission = grantResults[0] == 0;
                boolean writeExternalPermission = grantResults[1] == 0;
                boolean readStatePermission = grantResults[2] == 0;
                boolean readContactsPermission = grantResults[3] == 0;
                boolean writeContactsPermission = grantResults[4] == 0;
                boolean callPermission = grantResults[5] == 0;
                boolean readCallLogPermission = grantResults[6] == 0;
                boolean writeCallLogPermission = grantResults[7] == 0;
                boolean setAlarmPermission = grantResults[8] == 0;

                // On this older layout all nine results must be granted before the row is marked
                // done.
                if (readExternalPermission && writeExternalPermission && readStatePermission && readContactsPermission && writeContactsPermission && callPermission && readCallLogPermission && writeCallLogPermission && setAlarmPermission) {
                    txtGeneralPer.setVisibility(View.GONE);
                    imgGeneralPer.setVisibility(View.VISIBLE);

                    preference.editor.putBoolean("SetGen", true);
                    preference.editor.commit();
                } else {
                    // the permissions can still be asked for again, so they are not marked as denied
                    if (askAgain) {
                        updateStartButton();
                        return;
                    }
                    Log.i("CheckPerVVV", " : onRequest if ");
                    preference.editor.putBoolean("isDenied", true);
                    preference.editor.commit();
                }
            }
        }
        updateStartButton();
    }

    /**
     * The row is hidden first and shown only on Xiaomi, where its check state comes from the
     * stored "SetShowLockScreen" flag.
     */
    public void setupLockScreenOption() {
        loutShowOnLockScreen.setVisibility(View.GONE);
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            loutShowOnLockScreen.setVisibility(View.VISIBLE);

            if (Boolean.valueOf(preference.sharedPreferences.getBoolean("SetShowLockScreen", false))) {
                txtShowOnLockScreen.setVisibility(View.GONE);
                imgShowOnLockScreen.setVisibility(View.VISIBLE);
            } else {
                txtShowOnLockScreen.setVisibility(View.VISIBLE);
                imgShowOnLockScreen.setVisibility(View.GONE);
            }
        } else {
            loutShowOnLockScreen.setVisibility(View.GONE);
        }

        // "CheckShowLockScreen" starts true and is cleared after the first tap, so the listener
        // opens settings only once. The row is marked done as soon as settings are opened, not on
        // any confirmation from them.
        loutShowOnLockScreen.setOnClickListener(v -> {
            if (Boolean.valueOf(preference.sharedPreferences.getBoolean("CheckShowLockScreen", true))) {
                LockScreenHelper.openSettings(this);

                txtShowOnLockScreen.setVisibility(View.GONE);
                imgShowOnLockScreen.setVisibility(View.VISIBLE);

                preference.editor.putBoolean("SetShowLockScreen", true);
                preference.editor.commit();
                preference.editor.putBoolean("CheckShowLockScreen", false);
                preference.editor.commit();
                updateStartButton();
            }
        });
    }

    /**
     * Xiaomi needs three conditions (lock-screen flag, overlay, media permission) and other
     * devices need the last two. checkContactPermission also resets the missing-texts as a side
     * effect.
     */
    public void updateStartButton() {
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            if (Boolean.valueOf(preference.sharedPreferences.getBoolean("SetShowLockScreen", false)) && PackageChecker.hasOverlayPermission(ss_ColorCallPermissionActivity12.this) && this.checkContactPermission())
                startButton.setVisibility(View.VISIBLE);
            else
                startButton.setVisibility(View.GONE);
        } else {
            if (PackageChecker.hasOverlayPermission(ss_ColorCallPermissionActivity12.this) && this.checkContactPermission())
                startButton.setVisibility(View.VISIBLE);
            else
                startButton.setVisibility(View.GONE);
        }
    }

    /**
     * A private no-argument overload that binds every view field and prepares the progress dialog
     * with its overlay message, without showing it.
     */
    private void findViewById() {
        loutSplash = findViewById(R.id.loutSplash);
        startButton = findViewById(R.id.btn_start);
        imgCallerId = findViewById(R.id.imgCallerId);
        imgGeneralPer = findViewById(R.id.imgGeneralPer);
        txtCallerId = findViewById(R.id.txtCallerId);
        txtGeneralPer = findViewById(R.id.txtGeneralPer);
        loutCallerID = findViewById(R.id.loutCallerID);
        loutGeneralPer = findViewById(R.id.loutGeneralPer);
        loutShowOnLockScreen = findViewById(R.id.loutShowOnLockScreen);
        txtShowOnLockScreen = findViewById(R.id.txtShowOnLockScreen);
        imgShowOnLockScreen = findViewById(R.id.imgShowOnLockScreen);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.Check_Overlay));
    }


    public static void exitDialogNoOp(DialogInterface dialog, int id) {

    }

    @Override
    public void onBackPressed() {
        exitAd();
    }

    /**
     * On Android 13 and later only the media request is sent; Android 10 to 12 get the storage
     * request, all with the same request code. Before Android 10 the list adds write storage,
     * giving nine entries.
     */
    public void requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // The order of these names fixes the result indices read in
            // onRequestPermissionsResult, so inserting or reordering entries shifts every grantedN
            // check.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "com.android.alarm.permission.SET_ALARM"}, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Eight entries, with no write-storage permission and read storage at index 0.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "com.android.alarm.permission.SET_ALARM"}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "com.android.alarm.permission.SET_ALARM"}, 1);
        }
    }

    /**
     * Clears all "missing" texts and then fills only the media part, so the settings dialog lists
     * at most "Media". On Android 13 and later the result is true only when the video, audio and
     * image read permissions are all granted; before that, where they do not exist, the external
     * storage read permission takes their place. No other permission is checked.
     */
    public boolean checkContactPermission() {
        // Resetting first stops labels from piling up over repeated calls such as the ones from
        // updateStartButton.
        missingMediaText = "";
        missingFilesText = "";
        missingStorageText = "";
        missingPhoneText = "";
        missingContactsText = "";
        missingCallLogText = "";

        // Each check compares with 0, PERMISSION_GRANTED, so any other result counts as missing.
        boolean readVideoPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == 0;
        boolean readAudioPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == 0;
        boolean readImagesPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == 0;
        boolean allMediaPermissionsGranted = readVideoPermission && readAudioPermission && readImagesPermission;

        // The media label is added when any of the three is missing.
        if (!readVideoPermission || !readAudioPermission || !readImagesPermission)
            missingMediaText += " Media, ";

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            allMediaPermissionsGranted = readVideoPermission && readAudioPermission && readImagesPermission;
        } else {
            // Below Android 13 only external storage read access decides the result, even though
            // the media labels above may still be filled.
            allMediaPermissionsGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        }


        return allMediaPermissionsGranted;
    }

    /**
     * Positive button finishes the activity; the negative one uses the shared
     * NegativeClickListeners instance.
     */
    public void exitAd() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getString(R.string.exit_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.exit_btn), (dialog, id) -> finish());
        alertDialog.setNegativeButton(getResources().getString(R.string.exit_no), NegativeClickListeners.INSTANCE);
        alertDialog.create().show();
    }

    public void hideSplashLayout() {
        // Skips the view update once the activity is destroyed.
        if (isDestroyed()) return;
        loutSplash.setVisibility(View.GONE);
    }


    public void requestOverlayPermission() {
        // Returns early when overlay permission is already held, so no settings screen opens
        // needlessly.
        if (PackageChecker.hasOverlayPermission(this)) return;

        PackageChecker.requestOverlayPermission(this);
    }

    /**
     * Not cancelable, so the user must choose: "go to settings" opens this package's app details
     * page and finishes the activity, and cancel only closes the dialog.
     */
    public void openAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder.setPositiveButton(getString(R.string.mGoToSettings),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    finish();
                });

        builder.setNegativeButton(getString(R.string.mCancel), NegativeClickListeners.INSTANCE);

        builder.setTitle("Permission Required");

        // Relies on checkContactPermission having just run. With media missing the message becomes
        // the pre text, then "<b> Media, </b>", then the post text.
        String message = getString(R.string.mRequestSettingsPre) + "<b>" +
                missingMediaText + missingFilesText + missingStorageText
                + missingPhoneText + missingContactsText + missingCallLogText +
                "</b>" + getString(R.string.mRequestSettingsPost);

        // Turns the HTML string into styled text so the missing labels show in bold.
        Spanned spanned = Html.fromHtml(message);
        builder.setMessage(spanned);

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }
}
