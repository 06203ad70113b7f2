/*
 * Runs a setup screen that walks the user through three steps: making the app the default dialer,
 * granting a bundle of runtime permissions, and, on one manufacturer only, a lock-screen setting.
 * Each step's row shows a text view while the step is pending and an image view once it is done.
 * Progress is kept in PreferenceHelper flags such as SetDefault, SetGen, isDenied and
 * SetShowLockScreen, which later launches and other handlers read back. The dialer result arrives
 * in onActivityResult and the permission result arrives in onRequestPermissionsResult, and each
 * ends by calling updateStartButtonVisibility. That method shows the start button only when every
 * step required on this device is complete.
 */
package com.mivevo.iosdialpad.activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.Arrays;

import logging.AdLogger;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import base.BaseActivity;
import helpers.LockScreenHelper;
import helpers.PackageChecker;
import prefs.PreferenceHelper;
import ads.AdManager;

public class ss_ColorCallPermissionActivity extends BaseActivity {
    private PreferenceHelper preference;
    /**
     * Each row has a pair of views. The code always flips the text view and the image view
     * together, giving them opposite visibility: text means pending and image means done.
     */
    public ImageView txtCallerId, txtGeneralPer, txtShowOnLockScreen, imgCallerId, imgGeneralPer, imgShowOnLockScreen;
    private Button startButton;
    public com.mivevo.ads.IS_TemplateView llNative;
    public LinearLayout splashLayout, loutCallerID, loutGeneralPer, loutShowOnLockScreen;

    /**
     * Set from Build.MANUFACTURER in onCreate. setupLockScreenRow and updateStartButtonVisibility
     * compare it without regard to case, so it must be assigned before either of them runs.
     */
    public String manufacturer;
    public String videoUri;
    /**
     * Filled by checkContactPermission and read by openAlertDialog to build the bold list of
     * missing permission groups. Each label is empty when its group is granted and otherwise holds
     * a fragment such as " Contact, ". The values reflect the most recent check.
     */
    public String mediaLabel,alarmLabel,contactLabel,telephoneLabel,callLogLabel,readCallLogLabel;
    public ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 320 && PackageChecker.isDefaultDialer(this)) {
            preference.editor.putBoolean("SetDefault", true);
            preference.editor.commit();
            preference.editor.putBoolean("inCall", true);
            preference.editor.commit();
            txtCallerId.setVisibility(View.GONE);
            imgCallerId.setVisibility(View.VISIBLE);
            if (checkContactPermission()) {
                txtGeneralPer.setVisibility(View.GONE);
                imgGeneralPer.setVisibility(View.VISIBLE);
                preference.editor.putBoolean("SetGen", true);
                preference.editor.commit();
            }
        }
        // Runs for every request and result code, so the button also reflects the current state
        // when the dialer request was declined.
        updateStartButtonVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_call_permission);
        // Lets the window extend past the screen decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Sets the app-wide default night mode so that it follows the system theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        preference = new PreferenceHelper(this);
        manufacturer = Build.MANUFACTURER;
        // The assignment inside the call stores the native ad container in llNative and passes
        // that same view to AdManager.
        AdManager.showNativeAd(this, llNative = findViewById(R.id.llNative));
        // Calls the private no-argument helper below, not Activity.findViewById(int).
        findViewById();
        hideSplashLayout();
        setupLockScreenRow();
        updateStartButtonVisibility();

        // Sets the first state of the caller ID row from the current default dialer status.
        // onActivityResult updates the row later.
        if (!PackageChecker.isDefaultDialer(this)) {
            txtCallerId.setVisibility(View.VISIBLE);
            imgCallerId.setVisibility(View.GONE);
        } else {
            txtCallerId.setVisibility(View.GONE);
            imgCallerId.setVisibility(View.VISIBLE);
        }

        // Opens ss_MainActivity with CheckReconnect set to true and finishes this screen. It then
        // asks AdManager for an interstitial, passing this activity.
        startButton.setOnClickListener(v -> {
            startActivity(new Intent(ss_ColorCallPermissionActivity.this, ss_MainActivity.class).putExtra("CheckReconnect", true));
            finish();
            AdManager.showInterstitial(ss_ColorCallPermissionActivity.this);
        });

        // requestDefaultDialer returns at once if the app already holds the role, so tapping a
        // completed row does nothing.
        loutCallerID.setOnClickListener(v -> requestDefaultDialer());

        loutGeneralPer.setOnClickListener(v -> {
            // When every permission is already held, the row is not asked again; it is marked done
            // and the start button state is refreshed.
            if (checkContactPermission()) {
                Log.d("checkactivity", "ss_lambda$onCreate$4  if condition");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Log.d("checkactivity", "ss_lambda$onCreate$4  Build.VERSION_CODES.TIRAMISU  if condition");
                    txtGeneralPer.setVisibility(View.GONE);
                    imgGeneralPer.setVisibility(View.VISIBLE);
                } else {
                    txtGeneralPer.setVisibility(View.GONE);
                    imgGeneralPer.setVisibility(View.VISIBLE);
                    Log.d("checkactivity", "ss_lambda$onCreate$4  Build.VERSION_CODES.TIRAMISU  else condition");
                }
                updateStartButtonVisibility();
                return;
            }
            // Only onRequestPermissionsResult sets isDenied, and it does so after a refusal with
            // no rationale left. From then on, a tap opens the settings dialog instead of the
            // system prompt. The labels that dialog shows were refreshed by the
            // checkContactPermission call in the condition above.
            if (preference.prefs.getBoolean("isDenied", false)) {
                Log.d("checkactivity", "ss_lambda$onCreate$4  elseee condition");
                openAlertDialog();
            } else {
                requestContactPermission();
                Log.d("checkactivity", "ss_lambda$onCreate$4  elseee ");
            }
        });

        if (preference.prefs.getBoolean("alvideo", false)) {
            videoUri = preference.prefs.getString("videouri", null);
        }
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
        // Handles only request code 1, the code that requestContactPermission uses. An empty
        // result array skips straight to the final refresh. A value of 0 in grantResults is
        // PackageManager.PERMISSION_GRANTED.
        if (requestCode == 1 && grantResults.length > 0) {
            AdLogger.log(new StringBuilder("onRequestPermissionsResult: "), Arrays.toString(permissions), "shrtsertnset");

            // On Android 13 and above, the first three entries are the image, audio and video
            // media permissions, in the order they were requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean imagesGranted = grantResults[0] == 0;
                boolean audioGranted = grantResults[1] == 0;
                boolean videoGranted = grantResults[2] == 0;

                if (imagesGranted && audioGranted && videoGranted) {
                    Log.d("checkactivity", "if condition");
                    txtGeneralPer.setVisibility(View.VISIBLE);
                    imgGeneralPer.setVisibility(View.GONE);
                } else {
                    txtGeneralPer.setVisibility(View.VISIBLE);
                    imgGeneralPer.setVisibility(View.GONE);
                    Log.d("checkactivity", "else conditionn   condition");
                }
            }
            // These indices follow the request order: on Android 10 to 12 index 0 is
            // READ_EXTERNAL_STORAGE, index 7 is WRITE_CALL_LOG and index 8 is SET_ALARM; on Android
            // 13 and above the array has a tenth entry. A change to the request arrays in
            // requestContactPermission must be matched here.
            boolean granted0 = grantResults[0] == 0;
            boolean granted1 = grantResults[1] == 0;
            boolean granted2 = grantResults[2] == 0;
            boolean granted3 = grantResults[3] == 0;
            boolean granted4 = grantResults[4] == 0;
            boolean granted5 = grantResults[5] == 0;
            boolean granted6 = grantResults[6] == 0;
            boolean granted7 = grantResults[7] == 0;
            boolean granted8 = grantResults[8] == 0;
            // Below Android 13 this is forced to true without reading index 9, so the ten-way
            // check further down works for the nine-entry request.
            boolean granted9 = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || grantResults[9] == 0;
            // A denied permission that no longer shows a rationale was refused for good. Granted
            // and normal permissions never show one, so only the denied entries are looked at.
            boolean askAgain = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    askAgain = false;
                }
            }

            // Below Android 10, only the nine requested entries are checked. The outcome is either
            // a stored isDenied after a final refusal or a completed row with SetGen stored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                boolean legacyGranted0 = grantResults[0] == 0;
                boolean legacyGranted1 = grantResults[1] == 0;
                boolean legacyGranted2 = grantResults[2] == 0;
                boolean legacyGranted3 = grantResults[3] == 0;
                boolean legacyGranted4 = grantResults[4] == 0;
                boolean legacyGranted5 = grantResults[5] == 0;
                boolean legacyGranted6 = grantResults[6] == 0;
                boolean legacyGranted7 = grantResults[7] == 0;
                boolean legacyGranted8 = grantResults[8] == 0;

                if (!legacyGranted0 || !legacyGranted1 || !legacyGranted2 || !legacyGranted3 || !legacyGranted4 || !legacyGranted5 || !legacyGranted6 || !legacyGranted7 || !legacyGranted8) {
                    // The refusal is recorded as final only when at least one denied permission no
                    // longer shows a rationale. If every denied permission still shows one, the
                    // user may simply be asked again, and isDenied stays unset.
                    if (askAgain) {
                        updateStartButtonVisibility();
                        return;
                    } else {
                        Log.i("CheckPerVVV", " : onRequest if ");
                        // Once stored, this flag makes later taps on the general row open
                        // openAlertDialog instead of asking again.
                        preference.editor.putBoolean("isDenied", true);
                        preference.editor.commit();
                    }

                } else {
                    // All nine permissions were granted, so the row is marked done and SetGen is
                    // saved.
                    txtGeneralPer.setVisibility(View.GONE);
                    imgGeneralPer.setVisibility(View.VISIBLE);
                    preference.editor.putBoolean("SetGen", true);
                    preference.editor.commit();
                }
            } else if (!granted0 || !granted1 || !granted2 || !granted3 || !granted4 || !granted5 || !granted6 || !granted7 || !granted8 || !granted9) {
                // This is the same rationale rule as the branch below Android 10.
                if (askAgain) {
                    updateStartButtonVisibility();
                    return;
                } else {
                    Log.i("CheckPerVVV", " : onRequest if ");
                    preference.editor.putBoolean("isDenied", true);
                    preference.editor.commit();
                }
            } else {
                // All the requested permissions were granted, so the row is marked done and SetGen
                // is saved.
                txtGeneralPer.setVisibility(View.GONE);
                imgGeneralPer.setVisibility(View.VISIBLE);
                preference.editor.putBoolean("SetGen", true);
                preference.editor.commit();
            }
        }

        // Reached for other request codes, for empty results and after a final refusal. The early
        // returns above call this refresh themselves before leaving.
        updateStartButtonVisibility();
    }



    /**
     * Hides the lock-screen row and shows it again only for the one manufacturer string it checks.
     * The row's done or pending look comes from the stored SetShowLockScreen flag.
     */
    public void setupLockScreenRow() {
        loutShowOnLockScreen.setVisibility(View.GONE);
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            loutShowOnLockScreen.setVisibility(View.VISIBLE);
            if (preference.prefs.getBoolean("SetShowLockScreen", false)) {
                txtShowOnLockScreen.setVisibility(View.GONE);
                imgShowOnLockScreen.setVisibility(View.VISIBLE);
            } else {
                txtShowOnLockScreen.setVisibility(View.VISIBLE);
                imgShowOnLockScreen.setVisibility(View.GONE);
            }
        } else {
            loutShowOnLockScreen.setVisibility(View.GONE);
        }

        // The listener is attached even while the row is hidden. A click acts only while
        // CheckShowLockScreen is true, which is the default. The first click opens the settings
        // through LockScreenHelper, marks the row done and clears that flag, so later clicks do
        // nothing. Nothing here reads the setting back.
        loutShowOnLockScreen.setOnClickListener(v -> {
            if (preference.prefs.getBoolean("CheckShowLockScreen", true)) {
                LockScreenHelper.openSettings(ss_ColorCallPermissionActivity.this);
                txtShowOnLockScreen.setVisibility(View.GONE);
                imgShowOnLockScreen.setVisibility(View.VISIBLE);
                preference.editor.putBoolean("SetShowLockScreen", true);
                preference.editor.commit();
                preference.editor.putBoolean("CheckShowLockScreen", false);
                preference.editor.commit();
                updateStartButtonVisibility();
            }
        });
    }


    /**
     * Shows the start button only when the app is the default dialer and checkContactPermission
     * returns true. On the checked manufacturer, SetShowLockScreen must also be stored. Each call
     * to checkContactPermission also refills the label fields, and the log lines above repeat both
     * checks.
     */
    public void updateStartButtonVisibility() {

        Log.d("checkpremission", "default set:---" + PackageChecker.isDefaultDialer(this));
        Log.d("checkpremission", "checkcontactpermission:--" + checkContactPermission());

        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            if (preference.prefs.getBoolean("SetShowLockScreen", false) && PackageChecker.isDefaultDialer(this) && checkContactPermission()) {
                startButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.GONE);
            }
        } else {
            if (PackageChecker.isDefaultDialer(this) && checkContactPermission()) {
                Log.d("checkpremission", "if condition in default set");
                startButton.setVisibility(View.VISIBLE);
            } else {
                Log.d("checkpremission", "else condition in default set");
                startButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A private overload with no arguments that fills the view fields through
     * Activity.findViewById(int). It must run after setContentView, or every lookup finds nothing.
     */
    private void findViewById() {
        splashLayout = findViewById(R.id.loutSplash);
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

        // Builds a ProgressDialog with the Check_Overlay message string.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.Check_Overlay));

    }




    /**
     * The listener for the exit dialog's negative button. It does nothing, and the dialog closes
     * when the button is pressed.
     */
    public static void exitDialogNoop(android.content.DialogInterface dialogInterface, int which) {
    }

    @Override
    public void onBackPressed() {
        exitAd();
    }


    /**
     * Uses request code 1, which onRequestPermissionsResult matches. On Android 13 and above it
     * asks for ten permissions, starting with the three media ones. Older versions ask for nine,
     * starting with the two storage permissions, and the Android 10 to 12 branch passes the same
     * array as the oldest branch.
     */
    public void requestContactPermission() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_PHONE_STATE",
                            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
                            "android.permission.WRITE_CALL_LOG", "com.android.alarm.permission.SET_ALARM"}, 1);
        } else if (sdk >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
                            "android.permission.WRITE_CALL_LOG", "com.android.alarm.permission.SET_ALARM"}, 1);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                            "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
                            "android.permission.WRITE_CALL_LOG", "com.android.alarm.permission.SET_ALARM"}, 1);
        }
    }

    /**
     * Returns true only when every permission in the set for this SDK is granted. It checks all
     * twelve permissions on every version but counts only the relevant ones. As a side effect it
     * resets and refills the labels. For example, on Android 13 with only CALL_PHONE denied,
     * telephoneLabel becomes " Telephone or Phone, " and the method returns false.
     */
    public boolean checkContactPermission() {
        mediaLabel = "";
        boolean check ;
        contactLabel=""; telephoneLabel=""; callLogLabel= ""; readCallLogLabel="";alarmLabel= "";
        int readExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPhoneState = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        int readContacts = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        int writeContacts = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS");
        int callPhone = ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
        int readCallLog = ContextCompat.checkSelfPermission(this, "android.permission.READ_CALL_LOG");
        int writeCallLog = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALL_LOG");
        int setAlarm = ContextCompat.checkSelfPermission(this, "com.android.alarm.permission.SET_ALARM");
        int readMediaVideo = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO");
        int readMediaImages = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
        int readMediaAudio = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (TIRAMISU) and above use new permissions
            if (readMediaVideo != 0 || readMediaImages != 0 || readMediaAudio != 0) {
                mediaLabel = " Media, ";
            }
        } else {
            if ((readExternalStorage != 0 || writeExternalStorage != 0)) {
                mediaLabel = " Media, ";
            }
        }
        // READ_PHONE_STATE is reported under the contact label, together with the two contact
        // permissions.
        if (readPhoneState != 0 || readContacts != 0 || writeContacts != 0) {
            contactLabel = " Contact, ";
        }
        if (callPhone != 0) {
            telephoneLabel = " Telephone or Phone, ";
        }
        if (readCallLog != 0 || writeCallLog != 0) {
            readCallLogLabel = " Read Call Log, ";
        }
        if (setAlarm != 0) {
            alarmLabel = " Alarm, ";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the storage permissions are left out of the check, and the three
            // media permissions are required in their place.
            check = (readPhoneState == 0 && readContacts == 0 && writeContacts == 0 && callPhone == 0 && readCallLog == 0 && writeCallLog == 0 && setAlarm == 0 && (readMediaVideo == 0 && readMediaImages == 0 && readMediaAudio == 0)  );
        } else {
            check = (readExternalStorage == 0 && writeExternalStorage == 0 && readPhoneState == 0 && readContacts == 0 && writeContacts == 0 && callPhone == 0 && readCallLog == 0 && writeCallLog == 0 && setAlarm == 0 );
        }

        return check;
    }


    /**
     * Forwards straight to showExitDialog.
     */
    public void exitAd() {
        showExitDialog();
    }

    public void showExitDialog() {
        // The positive button finishes this activity, and the negative button uses the no-op
        // listener, leaving the user on this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.exit_msg));
        builder.setPositiveButton(getResources().getString(R.string.exit_btn), (dialogInterface, which) -> finish());
        builder.setNegativeButton(getResources().getString(R.string.exit_no), ss_ColorCallPermissionActivity::exitDialogNoop);
        builder.create().show();
    }


    public void hideSplashLayout() {
        // If the activity is already destroyed, it returns without touching the view.
        if (isDestroyed()) {
            return;
        }
        splashLayout.setVisibility(View.GONE);
    }


    public void requestDefaultDialer() {
        // Returns early if the app already holds the role, so the user is never asked again once
        // it is granted.
        if (PackageChecker.isDefaultDialer(this)) {
            return;
        }
        PackageChecker.requestDefaultDialer(this);
    }


    public void openAlertDialog() {
        // The positive button dismisses the dialog, opens this app's details page in system
        // settings using a "package" URI built from getPackageName(), and finishes this screen.
        // The negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setPositiveButton(getString(R.string.mGoToSettings), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null)));
            finish();
        });
        builder.setNegativeButton(getString(R.string.mCancel), (dialogInterface, which) -> dialogInterface.dismiss());
        builder.setTitle("Permission Required");

        // Wraps the joined labels in bold between the two string resources. For example, with only
        // the contact and alarm groups missing, the bold part is " Contact,  Alarm, ".
        Spanned spanned = Html.fromHtml(
                getString(R.string.mRequestSettingsPre)
                        + "<b>"+mediaLabel+contactLabel+telephoneLabel+callLogLabel+readCallLogLabel+alarmLabel+"</b>"
                        + getString(R.string.mRequestSettingsPost)
        );
        builder.setMessage(spanned);
        // Because the dialog cannot be cancelled, the user must pick one of the two buttons to
        // close it.
        builder.setCancelable(false);
        builder.create().show();
    }

}
