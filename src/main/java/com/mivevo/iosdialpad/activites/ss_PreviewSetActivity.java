/*
 * Previews a call-screen theme, either a video or an image, inside a mock incoming-call layout. It
 * saves the theme either as the global theme in the preference helper or for chosen phone numbers
 * in the "VideoSave" preferences, where each key is a number and each value a media path. onCreate
 * reads the intent extras, then either plays a copy already cached in a private app directory or
 * starts an RxJava download into that directory, and then wires the panel, blur, report and set
 * buttons. Every save goes through ss_checkBlurValue, which returns videoUri or the path of a
 * blurred JPEG it writes; the all-contacts and contact-list branches first require the app to be
 * the default dialer. Once playback starts, a handler keeps reposting a runnable that blinks the
 * camera flash when the "flash" preference is on (camera2 torch above API 23, legacy Camera
 * otherwise), and ss_FlashOff removes it and turns the light off.
 */
package com.mivevo.iosdialpad.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.VideoCropClip.PurePlayerViewX.ss_PurePlayerView;
import com.ncorti.slidetoact.SlideToActView;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alert.ThemeAlertDialog;
import imaging.BitmapEffects;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import util.AppConstants;
import util.DefaultDialerListener;
import prefs.LedFlashPreferences;
import helpers.PackageChecker;
import prefs.PreferenceHelper;

/**
 * Most fields are set in onCreate and later read by click handlers, download callbacks and save
 * methods, so their order there matters. context is set by findViews, fileName from title plus
 * extension, appDir only when a video path extra is present, and videoUri only once a playable
 * local path is known.
 */
public class ss_PreviewSetActivity extends AppCompatActivity {
    public Context context;
    public RelativeLayout videoLayout, incomingLayout;
    public ImageView thumbImage, acceptImage, declineImage, themeBackground;
    /**
     * fontName names an asset font loaded in setTypeface; title and extension come from intent
     * extras and are joined into fileName, e.g. "Sunset" and ".mp4" give "Sunset.mp4".
     */
    public String fontName = "Roboto-Medium.ttf", title, videoUri = null, videoPath, thumbPath;
    public ss_PurePlayerView videoView;
    public LinearLayout buttonRow, bottomLayout, backLayout, reportLayout;
    /**
     * requestCode is both the code passed to startActivityForResult for the contact list and the
     * code onActivityResult matches before saving numbers.
     */
    public int requestCode = 101, videoIndex;
    public ProgressBar progressBar;
    public File appDir;
    /**
     * Set by ss_FlashOff; the torch blink runnable stops toggling the torch once this is true.
     */
    public boolean flashStopped = false;
    public Camera camera = null;
    public Camera.Parameters cameraParameters;
    public Typeface typeface;
    /**
     * localPath holds the full path of a cached file whose name equals fileName; fileExists is set
     * to false when such a copy (or the default resource) is found, and true means a download is
     * needed.
     */
    public String contactNumber, localPath = "", fileName, extension;
    public Boolean fileExists = true;
    public SlideToActView slideToAnswer;
    public static int ss_from;
    public Handler handler;
    public File tempFile;
    /**
     * resultSaved and savedListData come from the "result" and "listData" preferences and are
     * compared with thumbPath to tell whether this preview is already the applied theme.
     */
    public Boolean resultSaved;
    public String savedListData;
    /**
     * Written on the io thread during download and read on the main thread in onComplete, where
     * only a value of exactly 100 counts as a finished download.
     */
    public int progressPercent = 0;
    private String cameraId;
    private AppCompatButton btnSetForAll, btnBlur;
    private TextView loadingText;
    private Animation slideDown, slideRight;
    /**
     * Tracks whether the back and bottom panels are shown; incomingLayout clicks flip it together
     * with the panels' visibility.
     */
    private Boolean panelOpen = true;
    private List<File> listFiles;
    /**
     * flashOn mirrors the legacy Camera torch state and torchOn the camera2 torch state; each
     * guard keeps the matching on/off method from repeating a call.
     */
    public boolean flashOn, torchOn;
    /**
     * isCustom chooses how the blur toggle renders; flashOnOff, read from the "flash" preference,
     * decides whether the blink runnable is started at all.
     */
    private boolean isCustom, flashOnOff;
    private int permissionRequestCode = 100;
    private CameraManager cameraManager;
    public Runnable blinkRunnable;
    private LinearLayout progressLayout;
    private boolean isBlur = false;
    private AsyncTask myTask;
    private PreferenceHelper preference;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only a successful return from the contact list started by openContactList is handled
        // here; the default-dialer check below runs independently.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {

            SharedPreferences.Editor contactNumberList = getSharedPreferences("VideoSave", MODE_PRIVATE).edit();
            // "CheckAllSelect" true means every contact was chosen: the per-contact map is emptied
            // and the theme is saved as the global one instead.
            Boolean allDone = imageReturnedIntent.getExtras().getBoolean("CheckAllSelect");
            Log.i("AllCheck", " AllDone : " + allDone);
            if (allDone) {
                // Clearing the editor and committing removes every number-to-path entry in
                // "VideoSave" before ss_DonePreview writes the global theme keys.
                contactNumberList.clear();
                contactNumberList.commit();
                ss_DonePreview();

                preference.editor.putBoolean("checkAllConService", true);
                preference.editor.commit();
                finish();
            } else {
                // "Data_V" carries the selected numbers; each becomes a key whose value is the
                // same theme path, so a number saved earlier is overwritten.
                ArrayList<String> selectedNumbers = (ArrayList<String>) imageReturnedIntent.getSerializableExtra("Data_V");
                // Computed once before the loop, so with blur on the blurred JPEG is written a
                // single time and shared by all selected numbers.
                String themePath = ss_checkBlurValue(new File(appDir, fileName.replace(".jpg", "_blur.jpg")).getAbsolutePath());
                Log.i("CheckContact", " : VideoUri " + videoUri);
                // With no selected numbers nothing is saved and the activity stays open.
                if (selectedNumbers != null) {
                    for (int i = 0; i < selectedNumbers.size(); i++) {
                        Log.i("GetNumber", " : " + selectedNumbers.get(i));
                        contactNumberList.putString(selectedNumbers.get(i), themePath);
                        contactNumberList.apply();
                        contactNumberList.commit();
                    }
                    setResult(RESULT_OK);
                    showSetMessage();
                    finish();
                }
            }
        }
        // On API 28 and above, request code 320 is handled whatever the result code. If the app is
        // still not the default dialer and "default_dailer_failed" is not set, "inCall" is cleared
        // and a non-cancelable dialog asks again through DefaultDialerListener.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            if (requestCode == 320 && !LedFlashPreferences.getInstance().preferences.getBoolean("default_dailer_failed", false) && !PackageChecker.isDefaultDialer(this)) {
                Log.i("Default_Dialog_oN", " : True");
                preference.editor.putBoolean("inCall", false);
                preference.editor.commit();
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.yourConfirmDialog);
                builder.setMessage(R.string.allow_default);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.set_default, new DefaultDialerListener(this));
                builder.show();
            }
            //  No need to ask Default Dialog!
            if (requestCode == 320 && PackageChecker.isDefaultDialer(this)) {
                // Being the default dialer sets "inCall" true and shows no dialog.
                Log.i("Default_Dialog_oN", " vvvvv : False");
                preference.editor.putBoolean("inCall", true);
                preference.editor.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        Log.i("getProgressUpdateValue", " Set : " + progressPercent);
        // On the download path videoUri stays null until onComplete assigns it, so a file with
        // this name here is an unfinished download and is removed.
        if (videoUri == null) {
            File f = new File(appDir, fileName);
            if (f.exists()) {
                f.delete();
            }
        }
        ss_FlashOff();
        // Releases the player and turns the flash off before finishing, since the blink runnable
        // and torch would otherwise keep running on the handler.
        videoView.release(true);
        finishActivity();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_set);
        // XOR flips the stable and fullscreen layout flags: starting from a cleared state they
        // become set, letting the content draw behind the status bar, while flags already set
        // would be cleared.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        newUiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        newUiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // preference must exist before any preference read below and before ss_DonePreview or the
        // flash code run.
        preference = new PreferenceHelper(this);
        // findViews also assigns context = this, which every Glide.with(context) call in this
        // method depends on.
        findViews();
        setTypeface();
        // Any exception in the setup below, such as a missing "ContactNumber" extra, is only
        // logged, leaving the screen partly wired.
        try {
            title = getIntent().getStringExtra("title");
            videoPath = getIntent().getStringExtra("path");
            thumbPath = getIntent().getStringExtra("thumb");
            extension = getIntent().getStringExtra("ext");
            isCustom = getIntent().getBooleanExtra("custom", false);
            videoIndex = getIntent().getIntExtra("videoIndex", 0);
            Log.d("dsfgsebtrt", " : Title : " + title);
            Log.d("dsfgsebtrt", " : Path : " + videoPath);
            Log.d("dsfgsebtrt", " : Thumb : " + thumbPath);
            Log.d("dsfgsebtrt", " : videoIndex : " + videoIndex);
            thumbImage.setVisibility(View.VISIBLE);

            //getFlashStatus
            flashOnOff = preference.preferences.getBoolean("flash", false);

            handler = new Handler();

            getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

            try {
                // Above API 23 the first camera id is taken for torch control; if this fails,
                // cameraManager or cameraId stay unset and the torch calls fail inside their own
                // try blocks.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    cameraId = cameraManager.getCameraIdList()[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The built-in default theme uses the bundled drawable instead of loading its
            // thumbnail path.
            if (thumbPath != null && thumbPath.contains("IOSDefault.jpg")) {
                thumbImage.setImageResource(R.drawable.wp_0);
                themeBackground.setImageResource(R.drawable.wp_0);
            } else {
                Glide.with(context)
                        .load(thumbPath)
                        .apply(AppConstants.requestOptions)
                        .into(thumbImage);

                Glide.with(context)
                        .load(thumbPath)
                        .apply(AppConstants.requestOptions)
                        .into(themeBackground);
            }
            // fileName is the cache key: it is matched against files in appDir, used as the
            // download target and, with ".jpg" replaced by "_blur.jpg", names the blurred copy.
            fileName = title + extension;
            resultSaved = preference.preferences.getBoolean("result", false);
            savedListData = preference.preferences.getString("listData", null);
            // When a global theme was saved and its stored thumbnail equals this one, the button
            // reads Current_Theme.
            if (resultSaved && savedListData.equals(thumbPath)) {
                btnSetForAll.setText(getResources().getString(R.string.Current_Theme));
            }

            contactNumber = getIntent().getStringExtra("ContactNumber");
            // "checkNum" marks that no single contact was passed; any other value is a phone
            // number that the set button saves directly, so the label becomes Apply.
            if (!contactNumber.equals("checkNum")) {
                btnSetForAll.setText(getResources().getString(R.string.Apply));
            }

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            //Check for Memory check Internal Storage
            if (ss_getAvailableInternalMemorySize() >= ss_getTotalInternalMemorySize()) {
                new AlertDialog.Builder(this)
                        .setTitle("Alert for Memory")
                        .setMessage("Please Clear Your Internal Memory Storage!")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                settings.addCategory(Intent.CATEGORY_DEFAULT);
                                settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(settings);
                                finish();
                            }
                        })
                        .show();
            }

            // A null thumbnail means a cropped image was passed as "ImageCropPath"; it serves as
            // both thumbnail and videoUri, and the video layout is hidden so the image shows as
            // the theme.
            if (thumbPath == null) {
                thumbPath = getIntent().getStringExtra("ImageCropPath");
                Log.i("uriCropVVV", " 2 : " + thumbPath);

                //Replaced VideoUri with Image thumbPath
                videoUri = thumbPath;

                startBounceAnimation();
                videoLayout.setVisibility(View.GONE);

                if (backLayout.getVisibility() == View.GONE && bottomLayout.getVisibility() == View.GONE) {
                    backLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    backLayout.startAnimation(slideRight);
                    bottomLayout.startAnimation(slideDown);
                    panelOpen = true;
                }
                //Set Blur Visible Only for (.jpg) Extension of Image
                if (extension.equals(".jpg")) {
                    btnBlur.setVisibility(View.VISIBLE);
                } else {
                    btnBlur.setVisibility(View.GONE);
                }
            }

            thumbImage.setVisibility(View.VISIBLE);
            if (thumbPath != null && thumbPath.contains("IOSDefault.jpg")) {
                themeBackground.setImageResource(R.drawable.wp_0);
            } else {
                // Loads the background again so a crop path found above, when thumbPath was null
                // at the first load, reaches themeBackground.
                Glide.with(context)
                        .load(thumbPath)
                        .apply(AppConstants.requestOptions)
                        .into(themeBackground);
            }

            fileName = title + extension;

            //Check for Memory check Internal Storage
            if (ss_getAvailableInternalMemorySize() >= ss_getTotalInternalMemorySize()) {
                new AlertDialog.Builder(this)
                        .setTitle("Alert for Memory")
                        .setMessage("Please Clear Your Internal Memory Storage!")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                settings.addCategory(Intent.CATEGORY_DEFAULT);
                                settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(settings);
                                finish();
                            }
                        })
                        .show();
            }

            // A video path means the theme is either already cached in the private app directory
            // or must be downloaded there.
            if (videoPath != null) {

                ContextWrapper cw = new ContextWrapper(this);
                appDir = cw.getDir(getResources().getString(R.string.app_dir), Context.MODE_PRIVATE);

                if (!appDir.exists()) {
                    appDir.mkdir();
                }

                // getListFiles returns only files ending in extension; a name equal to fileName
                // marks a cached copy and sets fileExists false.
                listFiles = getListFiles(appDir);
                for (int i = 0; i < listFiles.size(); i++) {
                    Log.i("get_Dir_Path : ", " : " + listFiles.get(i).getAbsolutePath());
                    String path = listFiles.get(i).getAbsolutePath();
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    if (fileName.equals(name)) {
                        localPath = path;
                        fileExists = false;
                    }
                }

                // The default theme plays from a fixed app resource URI instead of a file, and
                // counts as found.
                if (fileName.contains("IOSDefault")) {
                    localPath = "android.resource://" + getPackageName() + "/2131820544";
                    fileExists = false;
                }

                // A found copy plays at once with zoomed resize and starts flash and bounce;
                // otherwise the download runs and playback begins in its onComplete.
                if (!fileExists) {
                    videoUri = localPath;

                    // The default theme's resource URI goes to playResource; any other file to
                    // playVideo.
                    if (title.equals("IOSDefault")) {
                        videoView.playResource(videoUri, this);
                    } else {
                        videoView.playVideo(videoUri, isBlur);
                    }

                    videoView.setSs_playWhenReady(true);
                    videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    ss_setFlash();
                    startBounceAnimation();

                    if (backLayout.getVisibility() == View.GONE && bottomLayout.getVisibility() == View.GONE) {
                        backLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        backLayout.startAnimation(slideRight);
                        bottomLayout.startAnimation(slideDown);
                        panelOpen = true;
                    }

                    //Set Blur Visible Only for (.jpg) Extension of Image
                    if (extension.equals(".jpg")) {
                        btnBlur.setVisibility(View.VISIBLE);
                    } else {
                        btnBlur.setVisibility(View.GONE);
                    }
                } else {
                    ss_ProgressVideoDownload();
                }
            } else {
                // Without a video path there is nothing to replace the thumbnail with, so it is
                // hidden and the background image stays.
                thumbImage.setVisibility(View.GONE);
            }

            // Call Accept and Reject Buttons Set//

            String answerIcon = preference.preferences.getString("CallGreen", "default");
            String declineIcon = preference.preferences.getString("CallRed", "default");

            // An answer icon preference still containing "default" shows the slide-to-answer
            // control; any custom icon shows the two image buttons instead.
            if (answerIcon.contains("default")) {
                slideToAnswer.setVisibility(View.VISIBLE);
                buttonRow.setVisibility(View.GONE);
            } else {
                slideToAnswer.setVisibility(View.GONE);
                buttonRow.setVisibility(View.VISIBLE);
            }

            slideToAnswer.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
                @Override
                public void onSlideCompleteAnimationEnded(@NonNull SlideToActView view) {
                    // The slider is reset after each completed slide, so the preview can be swiped
                    // repeatedly without taking any call action.
                    slideToAnswer.resetSlider();
                }

                @Override
                public void onSlideCompleteAnimationStarted(@NonNull SlideToActView view, float threshold) {

                }

                @Override
                public void onSlideResetAnimationEnded(@NonNull SlideToActView view) {

                }

                @Override
                public void onSlideResetAnimationStarted(@NonNull SlideToActView view) {

                }

            });

            //Set Icons ******
            Boolean answerLeft = preference.preferences.getBoolean("AnswerLeft", true);
            // "AnswerLeft" false swaps the two icons, putting the decline icon in acceptImage and
            // the answer icon in declineImage.
            if (answerLeft) {
                Glide.with(context).load(Uri.parse(answerIcon)).into(acceptImage);
                Glide.with(context).load(Uri.parse(declineIcon)).into(declineImage);
            } else {
                Glide.with(context).load(Uri.parse(declineIcon)).into(acceptImage);
                Glide.with(context).load(Uri.parse(answerIcon)).into(declineImage);
            }

            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The report menu opens ss_ContactUsActivity with fileName so the message refers to
            // this theme.
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PopupMenu popup = new PopupMenu(v.getContext(), v, Gravity.END);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_report, popup.getMenu());

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.report_issue) {
                                    Intent sendTo = new Intent(ss_PreviewSetActivity.this, ss_ContactUsActivity.class);
                                    sendTo.putExtra("fileName", fileName);
                                    startActivity(sendTo);
                                }
                                return true;
                            }
                        });
                        popup.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnBlur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // XOR flips the flag; the new value also affects later playVideo calls and
                    // what ss_checkBlurValue saves.
                    isBlur ^= true;
                    btnBlur.setText(isBlur ? "Unblur" : "Blur");
                    // Non-custom themes let the player render the blurred image; custom ones blur
                    // themeBackground directly through setSs_isBlur.
                    if (!isCustom) {
                        videoView.loadImage(isBlur, ss_PreviewSetActivity.this);
                    } else {
                        setSs_isBlur(isBlur);
                    }
                }
            });

            // Giving these views a click listener makes them consume taps, so touching an icon
            // does not toggle the panels through incomingLayout.
            acceptImage.setOnClickListener(ss_PreviewSetActivity::noOpClick);

            declineImage.setOnClickListener(ss_PreviewSetActivity::noOpClick);

            btnSetForAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!contactNumber.equals("checkNum")) {
                            btnSetForAll.setText(getResources().getString(R.string.Apply));
                            // When blur is on the blurred image is written next to the file as
                            // name_blur.jpg, otherwise the returned value is videoUri unchanged.
                            String themePath = ss_checkBlurValue(new File(appDir, fileName.replace(".jpg", "_blur.jpg")).getAbsolutePath());
                            // Saves the theme path under this contact's number; an earlier value
                            // for the same number is replaced.
                            SharedPreferences.Editor videoSaveEditor = getSharedPreferences("VideoSave", MODE_PRIVATE).edit();
                            videoSaveEditor.putString(contactNumber, themePath);
                            videoSaveEditor.apply();
                            videoSaveEditor.commit();
                            Toast toast;
                            if (extension.equals(".jpg")) {
                                toast = Toast.makeText(ss_PreviewSetActivity.this, "Image is set Successfully", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(ss_PreviewSetActivity.this, "Video is set Successfully", Toast.LENGTH_SHORT);
                            }
                            toast.show();

                            SharedPreferences videoSave = getSharedPreferences("VideoSave", MODE_PRIVATE);
                            Log.i("getStringCont", " ContactNumber : " + contactNumber);
                            Log.i("getStringCont", " Valuevvvvv : " + videoSave.getString(contactNumber, null));

                            // Logs every stored number-to-path pair so the resulting map can be
                            // checked.
                            for (Map.Entry<String, ?> entry : videoSave.getAll().entrySet()) {
                                Log.i("D-K-SharedPreferences", " : " + entry.getKey() + " : " + entry.getValue().toString());
                            }

                            // Success Message Dialog
                            final ThemeAlertDialog successDialog = new ThemeAlertDialog(ss_PreviewSetActivity.this, ThemeAlertDialog.SUCCESS_TYPE);
                            successDialog.titleText = "Color Theme!";
                            TextView titleView = successDialog.titleView;
                            if (titleView != null) {
                                titleView.setText("Color Theme!");
                            }
                            successDialog.setContentText("Your Theme Set Successfully!");
                            successDialog.show();
                            // Auto-dismisses the success dialog after 1000 ms; the dismiss
                            // listener then finishes the activity, and so does any other dismissal
                            // of that dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (successDialog.isShowing()) {
                                        successDialog.dismiss();
                                    }
                                }
                            }, 1000);

                            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });

                        } else {
                            // In the global branch, a theme already applied only shows a toast;
                            // any other theme, or no saved theme, opens the all-or-individual
                            // dialog.
                            if (resultSaved) {
                                if (savedListData.equals(thumbPath)) {
                                    btnSetForAll.setText(getResources().getString(R.string.Current_Theme));
                                    Toast.makeText(context, "Current Applied Theme", Toast.LENGTH_SHORT).show();
                                } else {
                                    showContactDialog();
                                }
                            } else {
                                showContactDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            slideRight = AnimationUtils.loadAnimation(this, R.anim.slideright);
            slideDown = AnimationUtils.loadAnimation(this, R.anim.slidedown);

            // Each time the back panel slides in, blur button visibility is set again from the
            // extension, as for ".jpg" only.
            slideRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //Set Blur Visible Only for (.jpg) Extension of Image
                    if (extension.equals(".jpg")) {
                        btnBlur.setVisibility(View.VISIBLE);
                    } else {
                        btnBlur.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            incomingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // panelOpen and both views' visibility must agree for a tap to act; the views
                    // are hidden before their exit animations start.
                    if (panelOpen) {
                        if (backLayout.getVisibility() == View.VISIBLE && bottomLayout.getVisibility() == View.VISIBLE) {
                            backLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            bottomLayout.startAnimation(slideToDown());
                            backLayout.startAnimation(outToLeftAnimation());
                            panelOpen = false;
                        }
                    } else {
                        if (backLayout.getVisibility() == View.GONE && bottomLayout.getVisibility() == View.GONE) {
                            backLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            backLayout.startAnimation(slideRight);
                            bottomLayout.startAnimation(slideDown);
                            panelOpen = true;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before findViews assigned the player.
        if (videoView != null) {
            videoView.release(true);
        }
        ss_FlashOff();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // The player is released on every pause; onResume starts playback again from videoUri.
            this.videoView.release(true);
        }
    }

    public void ss_DonePreview() {
        try {
            Log.i("video : ", " : VideoUri..V1");
            // Resolves the path to store, which with blur on also writes the blurred JPEG into
            // appDir.
            String themePath = ss_checkBlurValue(new File(appDir, fileName.replace(".jpg", "_blur.jpg")).getAbsolutePath());

            // Each put is followed by commit, a synchronous write, so all global theme keys are
            // stored before the activity finishes.
            preference.editor.putString("videouri", themePath);
            preference.editor.commit();
            preference.editor.putBoolean("alvideo", true);
            preference.editor.commit();
            preference.editor.putBoolean("isBlur", isBlur);
            preference.editor.commit();
            preference.editor.putBoolean("isColor", false);
            preference.editor.commit();
            setResult(RESULT_OK);
            preference.editor.putString("videoThumb", thumbPath);
            preference.editor.commit();
            preference.editor.putBoolean("doneClick", true);
            preference.editor.commit();
            preference.editor.putString("bgThemePath", thumbPath);
            preference.editor.commit();
            preference.editor.putBoolean("boolTheme", false);
            preference.editor.commit();

            // After saving, the button shows Current_Theme, matching the label onCreate shows for
            // an applied theme.
            btnSetForAll.setText(getResources().getString(R.string.Current_Theme));
            showDoneMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBounceAnimation() {
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_jump);
        // Use bounce interpolator with amplitude 0.2 and frequency 20
        MyBounceInterpolator interpolator = new MyBounceInterpolator(this, 0.2, 20);
        myAnim.setInterpolator(interpolator);

        // "CheckGIF" defaults to true; when false the answer and decline icons stay still. Both
        // views share the one Animation instance.
        Boolean checkGIF = preference.preferences.getBoolean("CheckGIF", true);
        if (checkGIF) {
            acceptImage.startAnimation(myAnim);
            declineImage.startAnimation(myAnim);
        }
    }

    public void ss_ProgressVideoDownload() {
        // Panels are hidden during the download and shown again in onComplete only when it reaches
        // 100 percent.
        bottomLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Observable.just runs flatMap once on the io thread, where the whole download happens
        // synchronously; the empty Observable it returns lets onComplete fire on the main thread
        // without any onNext.
        Observable.just("")
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object s) {
                        HttpURLConnection connection = null;
                        FileOutputStream output = null;
                        InputStream input = null;
                        try {
                            // Spaces are encoded as %20 because URL does not escape them, e.g. "my
                            // clip.mp4" becomes "my%20clip.mp4".
                            URL url = new URL(videoPath.replace(" ", "%20"));
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setDoOutput(true);
                            connection.connect();
                            // getContentLength is -1 when the server sends no length; then no
                            // progress is recorded, progressPercent stays 0 and onComplete treats
                            // the download as failed.
                            final int fileLength = connection.getContentLength();

                            tempFile = new File(appDir, fileName);
                            output = new FileOutputStream(tempFile);
                            input = connection.getInputStream();

                            byte[] buffer = new byte[1024];
                            int count = 0;
                            long downloaded = 0;
                            while ((count = input.read(buffer)) > 0) {
                                downloaded += count;
                                if (fileLength > 0) {
                                    final long finalDownloaded = downloaded;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress uses long arithmetic to avoid int overflow,
                                            // e.g. 1,000,000 of 2,000,000 bytes gives 1,000,000 *
                                            // 100 / 2,000,000 = 50.
                                            progressBar.setProgress((int) (finalDownloaded * 100 / fileLength));
                                            loadingText.setText("Loading " + progressPercent + "%");
                                        }
                                    });
                                    // Only reaches 100 once every byte of a known length has been
                                    // read, which is the success test in onComplete.
                                    progressPercent = (int) (downloaded * 100 / fileLength);
                                }
                                output.write(buffer, 0, count);
                                if (isDestroyed()) {
                                    File f = new File(appDir, fileName);
                                    if (f.exists()) {
                                        f.delete();
                                    }
                                }
                            }
                            output.close();
                        } catch (Exception e) {
                            // Exceptions are caught here, so a network failure reaches onComplete
                            // with progressPercent under 100, not onError.
                            appDir.delete();
                        } finally {
                            // Closes what a failed download left open; closing output again is harmless.
                            try {
                                if (output != null) {
                                    output.close();
                                }
                                if (input != null) {
                                    input.close();
                                }
                            } catch (IOException ignored) {
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        // An empty source makes the stream complete immediately once the download
                        // step returns.
                        ArrayList<String> noItems = new ArrayList<>();
                        return Observable.fromIterable(noItems);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        File f = new File(appDir, fileName);
                        if (f.exists()) {
                            f.delete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // download complete
                            progressBar.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.GONE);
                            thumbImage.setVisibility(View.GONE);
                            // Rebuilt from appDir, title and extension, which is the same file the
                            // download wrote as tempFile.
                            videoUri = appDir.getAbsolutePath() + "/" + title + extension;
                            Log.i("NetworkCheck", " : getProgressUpdateValue : " + progressPercent);

                            if (progressPercent == 100) {
                                Log.i("RootFile", " : Cancel : VideoUri " + videoUri);
                                videoView.playVideo(videoUri, isBlur);
                                videoView.setSs_playWhenReady(true);
                                videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                ss_setFlash();

                                startBounceAnimation();
                                if (backLayout.getVisibility() == View.GONE && bottomLayout.getVisibility() == View.GONE) {
                                    backLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    backLayout.startAnimation(slideRight);
                                    bottomLayout.startAnimation(slideDown);
                                    panelOpen = true;
                                }
                            } else {

                                // A short or failed download leaves a partial file that is deleted
                                // before the alert, whose OK runs onBackPressed to leave the
                                // screen.
                                File f = new File(appDir, fileName);
                                if (f.exists()) {
                                    f.delete();
                                }

                                new AlertDialog.Builder(ss_PreviewSetActivity.this)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setMessage(getResources().getString(R.string.please_check_your_internet_connection))
                                        .setPositiveButton(getResources().getString(R.string.ok_alert), (dialog, which) -> onBackPressed())
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the path to save for this theme. With blur on, it writes a full-quality blurred JPEG
     * of videoUri to path and returns path; otherwise it returns videoUri. It returns null only if
     * the output file cannot be opened or written.
     */
    public String ss_checkBlurValue(String path) {
        try {
            String savedPath = null;
            if (isBlur) {
                tempFile = new File(appDir, fileName.replace(".jpg", "_blur.jpg"));
                // decodeFile returns null for undecodable or non-image files such as videos; the
                // result of blur on null is up to BitmapEffects.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    BitmapEffects.blur(BitmapFactory.decodeFile(videoUri))
                            .compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // E.g. fileName "Sunset.jpg" with blur on makes callers pass
                // ".../Sunset_blur.jpg", which is written and returned.
                savedPath = path;
            } else {
                savedPath = videoUri;
            }
            return savedPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Animation slideToDown() {
        // Moves the bottom panel from its position down by 5.2 parent heights over 800 ms,
        // accelerating, so it leaves the screen downward.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 5.2f);

        animation.setDuration(800);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private Animation outToLeftAnimation() {
        // Slides the back button left by one full parent width over 800 ms; the listener's
        // callbacks are empty.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(800);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private void findViews() {
        // context must be set here because onCreate's Glide calls use it right after this method
        // returns.
        context = this;
        slideToAnswer = findViewById(R.id.ss_slide_to_answer);
        videoView = findViewById(R.id.videoView);
        videoLayout = findViewById(R.id.videoLay);
        RelativeLayout mainLayout = findViewById(R.id.rl_top);
        incomingLayout = findViewById(R.id.incomingLay);
        thumbImage = findViewById(R.id.ivthumb);
        progressBar = findViewById(R.id.progressBar);
        themeBackground = findViewById(R.id.ss_themeBG);
        acceptImage = findViewById(R.id.accept);
        declineImage = findViewById(R.id.decline);
        buttonRow = findViewById(R.id.linearbtn);
        bottomLayout = findViewById(R.id.loutBottom);
        backLayout = findViewById(R.id.ivBack);
        btnSetForAll = findViewById(R.id.btnSetForAll);
        btnBlur = findViewById(R.id.btnBlur);
        progressLayout = findViewById(R.id.loutProgressBar);
        loadingText = findViewById(R.id.txtLoadingProcess);
        reportLayout = findViewById(R.id.imgMailReport);
    }

    /**
     * Divides by 1024 at most twice with integer truncation, then adds commas every three digits.
     * E.g. 1,500,000,000 gives 1,464,843, then 1430, then "1,430MB"; a value under 1024 gets no
     * suffix, e.g. 999 gives "999".
     */
    public static String ss_formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // For "1430" the offset starts at 1, inserting a comma to give "1,430"; the next offset,
        // -2, ends the loop.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Returns a count of available blocks, not bytes, so it is only comparable with the block
     * total from ss_getTotalInternalMemorySize.
     */
    public static long ss_getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong();

    }

    //Get ListFiles from App Folder
    private List<File> getListFiles(File parentDir) {
        // Walks subdirectories recursively and keeps only files ending in the current extension;
        // with ".jpg" this also includes "_blur.jpg" copies.
        ArrayList<File> inFiles = new ArrayList<File>();
        Log.i("parentDir : ", " : " + parentDir.toString());
        File[] files = parentDir.listFiles();

        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListFiles(file));
            } else {
                if (file.getName().endsWith(extension)) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    /**
     * Total number of blocks in the data partition, in the same unit as the available count.
     */
    public static long ss_getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong();

    }

    // NETWORK CHECK
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void setTypeface() {
        // The asset font is applied only to the set button.
        typeface = Typeface.createFromAsset(getAssets(), fontName);
        btnSetForAll.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                // Posting to the view's queue defers playback until the view is attached and laid
                // out, after onCreate has picked the source.
                videoView.post(new Runnable() {
                    @Override
                    public final void run() {
                        videoView.setSs_playWhenReady(true);

                        // The default theme plays its raw resource; any other theme plays videoUri
                        // with the current blur flag.
                        if (thumbPath != null && thumbPath.contains("IOSDefault.jpg")) {
                            videoView.playResource("android.resource://" + getPackageName() + "/" +
                                    R.raw.a5, ss_PreviewSetActivity.this);
                        } else {
                            videoView.playVideo(videoUri, isBlur);
                        }
                        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSs_isBlur(boolean isBlur) {
        if (isBlur) {
            // Decoding and blurring run on a new thread to keep the main thread free; only the
            // Glide load into themeBackground is posted back to it.
            new Thread(() -> {
                Bitmap bitmap = BitmapEffects.blur(BitmapFactory.decodeFile(videoUri));
                runOnUiThread(() -> {
                    RequestBuilder<Bitmap> bitmapTypeRequest = Glide.with(themeBackground.getContext())
                            .asBitmap()
                            .load(bitmap)
                            .apply(RequestOptions.downsampleOf(DownsampleStrategy.DEFAULT));
                    // thumbnail(0.01f) and centerCrop() are applied here; both branches chain
                    // them in the same way.
                    bitmapTypeRequest.thumbnail(0.01f).centerCrop()
                            .into(themeBackground);
                });
            }).start();
        } else {
            // Turning blur off reloads the unblurred file at videoUri into the background.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(themeBackground.getContext())
                    .load(videoUri);
            thumbnailRequest.thumbnail(0.01f).centerCrop().into(themeBackground);
        }
    }

    public void showContactDialog() {
        final Dialog dialog = new Dialog(ss_PreviewSetActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_contact);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        LinearLayout allContactsLayout = dialog.findViewById(R.id.loutAllContacts);
        LinearLayout individualLayout = dialog.findViewById(R.id.loutAnIndividual);

        // "All contacts" marks checkAllConService and applies the theme globally through
        // applyAndFinish, which first requires the default dialer.
        allContactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.release(true);
                preference.editor.putBoolean("checkAllConService", true);
                preference.editor.commit();
                applyAndFinish();
                dialog.dismiss();
            }
        });

        // "An individual" stops playback and flash, then opens the contact list whose result
        // onActivityResult saves per number.
        individualLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.release(true);
                ss_FlashOff();
                openContactListAndDismiss(dialog);
            }
        });
        dialog.show();
    }

    public void ss_FlashOff() {
        try {
            // Up to API 23 the blink loop is stopped and the legacy Camera torch is switched off
            // and released. The fields are not cleared, so a later call would use a released camera.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                handler.removeCallbacks(blinkRunnable);
                if (camera == null || cameraParameters == null) {
                    ss_getCamera();
                }
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.stopPreview();
                camera.release();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Above API 23 the flag stops the blink runnable from toggling, the torch is turned
            // off and pending posts are removed; any failure is silently ignored.
            flashStopped = true;
            cameraManager.setTorchMode(cameraId, false);
            handler.removeCallbacks(blinkRunnable);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public void openContactListAndDismiss(Dialog dialog) {
        openContactList();
        dialog.dismiss();
    }

    public void applyAndFinish() {
        // Without default-dialer status, only the request is made and nothing is saved; the user
        // must pick the option again afterwards.
        if (!PackageChecker.isDefaultDialer(this)) {
            PackageChecker.requestDefaultDialer(this);
        } else {
            ss_FlashOff();
            ss_DonePreview();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void openContactList() {
        if (!PackageChecker.isDefaultDialer(this)) {
            PackageChecker.requestDefaultDialer(this);
        } else {
            ss_FlashOff();
            // Passes videoUri as "SetVideoURI" and uses requestCode so onActivityResult recognizes
            // the returned number list.
            startActivityForResult(new Intent(ss_PreviewSetActivity.this, ss_ContactListActivity.class).putExtra("SetVideoURI", videoUri), requestCode);
            return;
        }
    }

    public void ss_flashLightOff() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                // The torchOn guard skips redundant setTorchMode calls; if the call throws,
                // torchOn keeps its old value.
                if (torchOn) {
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                }
            } catch (Exception ex) {
            }
        }
    }

    public void ss_flashLightOn() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                if (!torchOn) {
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                }
            } catch (Exception ex) {

            }
        }
    }

    public void ss_getCamera() {
        // Opens the default camera once and caches its parameters; if opening fails, camera stays
        // null and the callers' later use throws inside their own try blocks.
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the context or the permission list is null, and otherwise true only if
     * every permission is granted.
     */
    public boolean ss_hasPermissions(Context context, String... permissions) {
        if (!(context == null || permissions == null)) {
            int length = permissions.length;
            int i = 0;
            // Stops at the first denied permission, e.g. with two permissions where the second is
            // denied the loop returns false at index 1.
            while (i < length) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    i++;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Chooses the toast text by extension: ".jpg" themes report an image, any other extension a
     * video.
     */
    public void showDoneMessage() {
        Toast toast;
        if (extension.equals(".jpg")) {
            toast = Toast.makeText(this, "Image is set Successfully", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this, "Video is set Successfully", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void showSetMessage() {
        Toast toast;
        if (extension.equals(".jpg")) {
            toast = Toast.makeText(this, "Image is set Successfully", Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this, "Video is set Successfully", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void finishActivity() {
        finish();
    }

    public void ss_setFlash() {
        // Above API 23 blinking uses the camera2 torch every 400 ms; otherwise this builds a
        // legacy Camera runnable that toggles every 300 ms. Either way the loop starts only when
        // the "flash" preference is on.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Log.i("PIECheck", " : PIE true");
                blinkFlash();
            } else {
                Log.i("PIECheck", " : PIE False");
                blinkRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (flashOn) {
                            ss_turnOffFlash();
                        } else {
                            ss_turnOnFlash();
                        }
                        // The runnable reposts itself after 300 ms, so it keeps running until
                        // ss_FlashOff removes it from the handler.
                        handler.postDelayed(this, 300);
                    }
                };
                if (flashOnOff) {
                    ss_startAction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void blinkFlash() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            blinkRunnable = new Runnable() {
                public void run() {
                    if (!flashStopped) {
                        if (torchOn) {
                            ss_flashLightOff();
                        } else {
                            ss_flashLightOn();
                        }
                    }
                    // Reposts every 400 ms even while flashStopped is set; only removeCallbacks in
                    // ss_FlashOff ends the loop.
                    handler.postDelayed(this, 400);
                }
            };

            if (flashOnOff) {
                ss_startAction();
            }
        }
    }

    public void ss_showNoFlashError() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Oops!");
        alert.setMessage("Flash not available in this device...");
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", ss_PreviewSetActivity::noOpDialogClick);
        alert.show();
    }

    public void ss_startAction() {
        // A zero delay queues the first blink on the handler's thread instead of running it
        // inline.
        handler.postDelayed(blinkRunnable, 0);
    }

    public void ss_turnOffFlash() {
        try {
            if (flashOn) {
                Log.i("ss_FlashLight", " :Flash ss_Helper :  Off");
                if (camera == null || cameraParameters == null) {
                    ss_getCamera();
                }
                // Parameters are fetched again each time before setting the flash mode;
                // stopPreview follows so the torch goes dark.
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.stopPreview();
                flashOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ss_turnOnFlash() {
        try {
            if (!flashOn) {
                Log.i("ss_FlashLight", " :Flash ss_Helper :  On");
                if (camera == null || cameraParameters == null) {
                    ss_getCamera();
                }
                cameraParameters = camera.getParameters();
                // FLASH_MODE_TORCH is set before startPreview, and flashOn is set only if all
                // these calls succeed.
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
                camera.startPreview();
                flashOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty handler used only so the icon views consume clicks.
     */
    public static void noOpClick(View v) {
    }

    public static void noOpDialogClick(DialogInterface dialog, int which) {
    }

    //render animation bounce for accept and reject buttons
    public class MyBounceInterpolator implements Interpolator {
        private double amplitude = 1;
        private double frequency = 10;

        public MyBounceInterpolator(ss_PreviewSetActivity activity, double amplitude, double frequency) {
            this.amplitude = amplitude;
            this.frequency = frequency;
        }

        /**
         * Computes 1 - e^(-t/amplitude) * cos(frequency * t), a decaying oscillation that settles
         * at 1. With 0.2 and 20, t = 0.1 gives 1 - 0.607 * cos(2) ≈ 1.25, an overshoot, and t = 1
         * gives about 0.997.
         */
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / this.amplitude) *
                    Math.cos(this.frequency * time) + 1);
        }
    }
}
