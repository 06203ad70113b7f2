/*
 * Hosts the main dialer screen. On creation it sends the user to a permission activity and closes,
 * unless the app is the default dialer and holds every permission required for the running API
 * level. Otherwise it builds the bottom tab bar, loads contacts and call logs through loaders, and
 * restores the last chosen tab. The chosen tab is kept in the "tab_order" preference; the tab
 * click handlers and tel: intents write it, and ss_setTabOrder and onResume read it back. Two
 * content observers call onChange, which reloads data into adapters that the first load creates
 * once and later refreshes only refill. Launch extras and tel: links are handled both at start and
 * through onNewIntent.
 */
package com.mivevo.iosdialpad.activites;

import app.callerid.CallLogLoader;
import app.callerid.ContactLoader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.phone.CallUtils;
import app.phone.DefaultDialerCheck;
import app.ui.ContactListAdapter;
import app.ui.RecentCallsAdapter;
import app.dialer.ui2.ContactItemClickListener;
import app.dialer.ui2.ContactsView;
import app.dialer.ui2.DialpadView;
import app.dialer.ui2.EmptyStub;
import app.dialer.ui2.RecentCallsView;
import app.dialer.ui2.SidebarTouchListener;

import ads.AdManager;

import observer.CallLogObserver;
import observer.ContactsObserver;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.controller.ss_SettingController;

import base.BaseActivity;
import util.RecyclerViewUtils;
import app.sections.SectionedContactList;
import prefs.PreferenceHelper;
import launcher.ActivityResultLauncherHolder;

/**
 * Implements both observer listener interfaces so the observers registered in ss_findByID can call
 * back onChange with a tag naming what changed.
 */
public class ss_MainActivity extends BaseActivity implements ContactsObserver.ContactsChangeListener, CallLogObserver.CallLogChangeListener {

    /**
     * Created while the activity object is constructed, before onCreate runs, and handed to the
     * dial pad in ss_findByID so it can start activities for a result.
     */
    private final ActivityResultLauncherHolder<Intent, ActivityResult> ss_activityLauncher = ActivityResultLauncherHolder.register(this);
    private DialpadView ss_keypadController;
    private RecentCallsView ss_recentController;
    private LinearLayout ss_loutRecent;
    private EmptyStub ss_favController;
    private ContactsView ss_contactController;
    private LinearLayout ss_loutContact, ss_loutKeypad, ss_loutSetting;
    private ImageView ss_ic_recent, ss_ic_contact, ss_ic_fav;
    private ImageView ss_ic_keypad, ss_ic_setting;
    private TextView ss_tv_recent, ss_tv_contact, ss_tv_fav;
    private TextView ss_tv_keypad, ss_tv_setting, ss_header_name;
    /**
     * Created in ss_findByID; every read or write of "tab_order" goes through it, so ss_findByID
     * must run before ss_setTabOrder, ss_handleExtras and onResume.
     */
    private PreferenceHelper ss_preference;
    /**
     * Filled from the launch intent each time ss_handleExtras runs and only acted on inside that
     * call.
     */
    private boolean ss_checkContacts, ss_checkAddCall;
    /**
     * Both observers stay null when onCreate leaves early, which is why onDestroy checks them
     * before unregistering.
     */
    private ContactsObserver ss_contactsChangeObserver;
    private CallLogObserver ss_callLogChangeObserver;

    /**
     * Markers under Recent, Contacts and Keypad: the selected tab's marker is visible and its own
     * icon hidden, while the other two tabs show the reverse.
     */
    public ImageView ss_select_recent, ss_select_contacts, ss_select_keypad;

    /**
     * Restores the tab saved under "tab_order": 1 favourites, 2 recent, 3 contacts, 4 keypad, with
     * 1 as the default when nothing was saved. For 1 only the tab colours change. Values 2 to 4
     * also set the header title, swap markers and icons, and open the matching view, the same
     * steps as the click handlers in ss_setOnClick but without writing the preference. Any other
     * value leaves the favourites highlight set by ss_findByID.
     */
    private void ss_setTabOrder() {
        Integer ss_order = ss_preference.prefs.getInt("tab_order", 1);
        if (ss_order == 1) {
            ss_highlightSelectedTab(ss_ic_fav, ss_tv_fav);
        } else if (ss_order == 2) {
            ss_header_name.setText(R.string.app_name);
            ss_select_recent.setVisibility(View.VISIBLE);
            ss_select_contacts.setVisibility(View.INVISIBLE);
            ss_select_keypad.setVisibility(View.INVISIBLE);
            ss_ic_recent.setVisibility(View.INVISIBLE);
            ss_ic_keypad.setVisibility(View.VISIBLE);
            ss_ic_contact.setVisibility(View.VISIBLE);
            ss_highlightSelectedTab(ss_ic_recent, ss_tv_recent);
            // Opening the recent tab resets the missed call count kept by the recent view.
            ss_recentController.clearMissedCount();
        } else if (ss_order == 3) {
            ss_header_name.setText(R.string.contacts);
            ss_select_recent.setVisibility(View.INVISIBLE);
            ss_select_contacts.setVisibility(View.VISIBLE);
            ss_ic_recent.setVisibility(View.VISIBLE);
            ss_ic_contact.setVisibility(View.INVISIBLE);
            ss_select_keypad.setVisibility(View.INVISIBLE);
            ss_ic_keypad.setVisibility(View.VISIBLE);
            ss_highlightSelectedTab(ss_ic_contact, ss_tv_contact);
            ss_contactController.showContacts();
        } else if (ss_order == 4) {
            ss_header_name.setText(R.string.keypad);
            ss_select_recent.setVisibility(View.INVISIBLE);
            ss_select_contacts.setVisibility(View.INVISIBLE);
            ss_ic_contact.setVisibility(View.VISIBLE);
            ss_select_keypad.setVisibility(View.VISIBLE);
            ss_ic_keypad.setVisibility(View.INVISIBLE);
            ss_ic_recent.setVisibility(View.VISIBLE);
            ss_highlightSelectedTab(ss_ic_keypad, ss_tv_keypad);
            ss_keypadController.showKeypad();
        }
    }

    /**
     * The screen is only built when both the default dialer check and the permission check pass.
     * Each failing branch starts the permission activity and calls finish(); because finish() is
     * called inside onCreate, the system skips onStart and onResume and goes on to onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("checkoncreate", "oncreate+++++");
        if (!DefaultDialerCheck.isDefaultDialer(this)) {
            Log.d("checkoncreate", "ss_ColorCallPermissionActivity+++++");
            startActivity(new Intent(this, ss_ColorCallPermissionActivity.class));
            finish();
        } else {
            // Storage permissions are only required below API 33, and the image, audio and video
            // media permissions only from API 33 on. The phone, contacts, call log and alarm
            // permissions are required on both.
            int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int readPhPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int readContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            int writeContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
            int callPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            int readCallLogPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
            int writeCallLogPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG);
            // The alarm permission is checked by its full string name.
            int setAlarmPermission = ContextCompat.checkSelfPermission(this,
                    "com.android.alarm.permission.SET_ALARM");

            int readImagesPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            int readAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            int readVideoPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);

            boolean ss_haveAllRequiredPermissionForAPI33AndHigher =
                    (readPhPermission == PackageManager.PERMISSION_GRANTED && readContactsPermission == PackageManager.PERMISSION_GRANTED
                            && writeContactsPermission == PackageManager.PERMISSION_GRANTED && callPhonePermission == PackageManager.PERMISSION_GRANTED
                            && readCallLogPermission == PackageManager.PERMISSION_GRANTED && writeCallLogPermission == PackageManager.PERMISSION_GRANTED
                            && setAlarmPermission == PackageManager.PERMISSION_GRANTED && readImagesPermission == PackageManager.PERMISSION_GRANTED
                            && readAudioPermission == PackageManager.PERMISSION_GRANTED && readVideoPermission == PackageManager.PERMISSION_GRANTED);

            boolean ss_haveAllRequiredPermissionForAPI33AndLower =
                    (readExternalStoragePermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED
                            && readPhPermission == PackageManager.PERMISSION_GRANTED && readContactsPermission == PackageManager.PERMISSION_GRANTED
                            && writeContactsPermission == PackageManager.PERMISSION_GRANTED && callPhonePermission == PackageManager.PERMISSION_GRANTED
                            && readCallLogPermission == PackageManager.PERMISSION_GRANTED && writeCallLogPermission == PackageManager.PERMISSION_GRANTED
                            && setAlarmPermission == PackageManager.PERMISSION_GRANTED);

            // TIRAMISU is API 33, so a device on API 34, for example, needs the media permissions
            // but not the storage ones.
            boolean ss_allOfThePermissionsForCurrentVersion =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                            ss_haveAllRequiredPermissionForAPI33AndHigher :
                            ss_haveAllRequiredPermissionForAPI33AndLower;

            if (!ss_allOfThePermissionsForCurrentVersion) {
                Log.d("checkoncreate", "else if+++++");
                startActivity(new Intent(this, ss_ColorCallPermissionActivity.class));
                finish();
            } else {
                Log.d("checkoncreate", "else+++++");

                // The layout must be set before ss_findByID looks up its views.
                setContentView(R.layout.activity_main);

                // If AdManager holds a splash ad, it is shown over this screen now that the layout
                // is set.
                if (AdManager.splashAd != null) {
                    AdManager.splashAd.show(this);
                }


                // ss_findByID also creates the preference helper and the three tab views, so it
                // must come before the click handlers, the loaders and ss_setTabOrder, which all
                // use them.
                ss_findByID();
                ss_setOnClick();

                // Both loaders deliver results by callback and the adapters are built inside those
                // callbacks, so a refresh that arrives before the first result finds no adapter
                // and does nothing.
                ss_readContacts();
                ss_readRecentContacts();

                ss_setTabOrder();

                // Extras are handled after the saved tab is restored, so a tab they select
                // overrides it on screen.
                ss_handleExtras();
            }
        }
    }

    // ss The in-call Contacts / Add call buttons, the reminder's Call and tel: links, at start and on a new intent
    private void ss_handleExtras() {
        // Both flags default to false when absent. If both are true, the contacts list is shown
        // and then the recent tab's highlight is applied last, so the recent tab ends up coloured.
        ss_checkContacts = getIntent().getBooleanExtra("checkContacts", false);
        ss_checkAddCall = getIntent().getBooleanExtra("checkAddCall", false);

        if (ss_checkContacts) {
            ss_highlightSelectedTab(ss_ic_contact, ss_tv_contact);
            ss_contactController.showContacts();
        }
        if (ss_checkAddCall) {
            ss_highlightSelectedTab(ss_ic_recent, ss_tv_recent);
            ss_recentController.clearMissedCount();
        }
        // When "placeCall" is set, the number in "reminderNumber" is passed to CallUtils, which
        // lets the user pick a SIM; a missing extra is passed on as null.
        boolean placeCall = getIntent().getBooleanExtra("placeCall", false);
        if (placeCall) {
            String number = getIntent().getStringExtra("reminderNumber");
            CallUtils.callWithSimChoice(this, number);
        }

        // The tel: check runs on every call, so one intent can carry both extras and a tel: link.
        ss_handleTelIntent(getIntent());
    }

    // ss Handle tel: intents as dialer app
    private void ss_handleTelIntent(Intent ss_intent) {
        // Only VIEW and DIAL actions whose data URI starts with tel: are handled; any other
        // intent, including one with no data, is ignored.
        String ss_action = ss_intent.getAction();

        if (Intent.ACTION_VIEW.equals(ss_action) || Intent.ACTION_DIAL.equals(ss_action)) {
            Uri ss_data = ss_intent.getData();

            if (ss_data != null && ss_data.toString().startsWith("tel:")) {
                // The scheme-specific part is the text after "tel:"; for example, tel:5551234
                // gives 5551234, which is put into the keypad's number field.
                String ss_phoneNumber = ss_data.getSchemeSpecificPart();
                // Saving 4 makes ss_setTabOrder open the keypad the next time the screen is
                // created.
                ss_preference.editor.putInt("tab_order", 4);
                ss_preference.editor.commit();
                ss_highlightSelectedTab(ss_ic_keypad, ss_tv_keypad);
                ss_keypadController.showKeypad();
                ss_keypadController.setNumber(ss_phoneNumber);
            }
        }
    }

    // singleTask: an intent sent while this screen runs arrives here instead of in onCreate
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so ss_handleExtras, which reads getIntent(), sees
        // the new extras instead of the launch ones.
        setIntent(intent);
        ss_handleExtras();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Only a saved recent tab is acted on when resuming: its highlight is reapplied and the
        // missed count cleared. Other saved tabs are left as they are.
        Integer ss_order = ss_preference.prefs.getInt("tab_order", 1);

        if (ss_order == 2) {

            ss_highlightSelectedTab(ss_ic_recent, ss_tv_recent);
            ss_recentController.clearMissedCount();
        }

    }

    //  Select favourites tab
    private void setFavTab(View v) {
        // Unlike the other tabs, favourites only saves 1 and recolours; no header, marker or view
        // change is made.
        ss_preference.editor.putInt("tab_order", 1);
        ss_preference.editor.commit();
        ss_highlightSelectedTab(ss_ic_fav, ss_tv_fav);
    }

    /**
     * Full screen exit dialog opened by the back button. It shows a native ad, and its buttons
     * either close it, restoring the recent view's banner that onBackPressed hid, or end the app.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        // A transparent background with dimming cleared leaves the dialog's own layout as the only
        // thing drawn over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // From API 28 the window may draw past the screen limits and into a display cutout on the
        // short edges, so the dialog covers the whole display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }

        // Requests immersive sticky mode with the navigation bar hidden; the call is wrapped so a
        // failure here is only logged and the dialog still opens.
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.ty_exitrateus_dialoag);

        // The ad goes into the dialog's llNative container, which findViewById can only find after
        // the content view is set.
        AdManager.showNativeAd(ss_MainActivity.this, dialog.findViewById(R.id.llNative));


        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both close buttons dismiss the dialog and make the banner visible again, undoing
                // the GONE set in onBackPressed.
                dialog.dismiss();
                dialog.cancel();
                ss_recentController.adView.setVisibility(View.VISIBLE);
            }
        });


        dialog.findViewById(R.id.cancelFeedbackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                ss_recentController.adView.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.URO_btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this task's activities, then System.exit ends the process.
                finishAffinity();
                System.exit(0);
            }
        });


        dialog.show();
    }

    // ss Ids Initialization
    private void ss_findByID() {
        ss_loutRecent = findViewById(R.id.loutRecent);
        ss_loutContact = findViewById(R.id.ss_loutContact);
        ss_loutKeypad = findViewById(R.id.ss_loutKeypad);
        ss_loutSetting = findViewById(R.id.loutSetting);

        ss_ic_fav = findViewById(R.id.ic_fav);
        ss_ic_recent = findViewById(R.id.ic_recent);
        ss_ic_contact = findViewById(R.id.ic_contact);
        ss_ic_keypad = findViewById(R.id.ic_keypad);
        ss_ic_setting = findViewById(R.id.ic_setting);

        ss_tv_fav = findViewById(R.id.tv_fav);
        ss_tv_recent = findViewById(R.id.tv_recent);
        ss_tv_contact = findViewById(R.id.tv_contact);
        ss_tv_keypad = findViewById(R.id.tv_keypad);
        ss_tv_setting = findViewById(R.id.tv_setting);
        ss_header_name = findViewById(R.id.header_name);

        ss_select_recent = findViewById(R.id.select_recent);
        ss_select_contacts = findViewById(R.id.select_contacts);
        ss_select_keypad = findViewById(R.id.select_keypad);

        // Favourites is coloured first; ss_setTabOrder or ss_handleExtras may replace it later in
        // onCreate.
        ss_highlightSelectedTab(ss_ic_fav, ss_tv_fav);

        // ss Initialize Observers
        ss_contactsChangeObserver = new ContactsObserver(this);
        // The contacts observer watches only the contacts URI itself, while the call log observer
        // passes true and so also hears about changes to URIs below the calls URI.
        getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, ss_contactsChangeObserver);

        ss_callLogChangeObserver = new CallLogObserver(this);
        getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, ss_callLogChangeObserver);


        // ss Initialize Controllers
        ss_preference = new PreferenceHelper(this);

        // The recent view takes the preference helper, so the helper is created just before; the
        // dial pad in turn takes the recent view and the result launcher, so it is built last.
        ss_recentController = new RecentCallsView(this, ss_preference);
        ss_contactController = new ContactsView(this);
        ss_keypadController = new DialpadView(this, ss_recentController, ss_activityLauncher);

    }

    // ss Highlight selected bottom tab
    private void ss_highlightSelectedTab(ImageView selectedImage, TextView selectedText) {
        // Every tab icon and label is reset to the unselected colour before the chosen pair is
        // coloured, so only the chosen tab shows as selected. The settings label is reset too, but
        // the settings icon is never recoloured.
        int unselected = ContextCompat.getColor(this, R.color.bottom_tab_unselected);
        int selected = ContextCompat.getColor(this, R.color.bottom_tab_selected);

        ss_ic_fav.setColorFilter(unselected);
        ss_ic_recent.setColorFilter(unselected);
        ss_ic_contact.setColorFilter(unselected);
        ss_ic_keypad.setColorFilter(unselected);

        ss_tv_fav.setTextColor(unselected);
        ss_tv_recent.setTextColor(unselected);
        ss_tv_contact.setTextColor(unselected);
        ss_tv_keypad.setTextColor(unselected);
        ss_tv_setting.setTextColor(unselected);

        selectedImage.setColorFilter(selected);
        selectedText.setTextColor(selected);
    }

    /**
     * Recent, contacts and keypad each save their number under "tab_order", set the header, swap
     * markers and icons, recolour, and open their view. Settings opens a separate activity and
     * saves nothing.
     */
    private void ss_setOnClick() {
        findViewById(R.id.loutFav).setOnClickListener(this::setFavTab);

        ss_loutRecent.setOnClickListener(v -> {
            ss_header_name.setText(R.string.app_name);
            ss_select_recent.setVisibility(View.VISIBLE);
            ss_select_contacts.setVisibility(View.INVISIBLE);
            ss_select_keypad.setVisibility(View.INVISIBLE);
            ss_ic_recent.setVisibility(View.INVISIBLE);
            ss_ic_keypad.setVisibility(View.VISIBLE);
            ss_ic_contact.setVisibility(View.VISIBLE);
            ss_preference.editor.putInt("tab_order", 2);
            ss_preference.editor.commit();
            ss_highlightSelectedTab(ss_ic_recent, ss_tv_recent);
            ss_recentController.clearMissedCount();
        });

        ss_loutContact.setOnClickListener(v -> {
            ss_header_name.setText(R.string.contacts);
            ss_select_recent.setVisibility(View.INVISIBLE);
            ss_select_contacts.setVisibility(View.VISIBLE);
            ss_ic_recent.setVisibility(View.VISIBLE);
            ss_ic_contact.setVisibility(View.INVISIBLE);
            ss_select_keypad.setVisibility(View.INVISIBLE);
            ss_ic_keypad.setVisibility(View.VISIBLE);
            ss_preference.editor.putInt("tab_order", 3);
            ss_preference.editor.commit();
            ss_highlightSelectedTab(ss_ic_contact, ss_tv_contact);
            ss_contactController.showContacts();
        });

        ss_loutKeypad.setOnClickListener(v -> {
            ss_header_name.setText(R.string.keypad);
            ss_select_recent.setVisibility(View.INVISIBLE);
            ss_select_contacts.setVisibility(View.INVISIBLE);
            ss_ic_contact.setVisibility(View.VISIBLE);
            ss_select_keypad.setVisibility(View.VISIBLE);
            ss_ic_keypad.setVisibility(View.INVISIBLE);
            ss_ic_recent.setVisibility(View.VISIBLE);
            ss_preference.editor.putInt("tab_order", 4);
            ss_preference.editor.commit();
            ss_highlightSelectedTab(ss_ic_keypad, ss_tv_keypad);
            ss_keypadController.showKeypad();
        });


        ss_loutSetting.setOnClickListener(v -> startActivity(new Intent(ss_MainActivity.this, ss_SettingController.class)));

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it hides the recent view's banner and opens the
        // exit dialog, whose buttons decide what happens next.
        ss_recentController.adView.setVisibility(View.GONE);
        showExitDialog();
    }

// ss Contact & Recent Observer changes

    @Override
    public void onChange(String callOrContact) {
        // Any tag other than "call" also reloads contacts, while the call log is reloaded on every
        // change. For example, a "contact" tag refreshes both lists and "call" refreshes only the
        // call log.
        if (!callOrContact.equals("call")) {
            ss_refreshContact();
        }
        ss_refreshCallLog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops the observers from calling back into this activity after it is
        // destroyed.
        if (ss_contactsChangeObserver != null) getContentResolver().unregisterContentObserver(ss_contactsChangeObserver);

        if (ss_callLogChangeObserver != null) getContentResolver().unregisterContentObserver(ss_callLogChangeObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // ss Rate Us Dialog
    public void ss_ratingDialog(final Activity activity, final PreferenceHelper preference) {
        Dialog ss_dialog = new Dialog(activity);
        ss_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ss_dialog.setContentView(R.layout.rate_app_dialog);

        try {
            // getWindow may return null; the catch lets the dialog still show, only without the
            // transparent background.
            ss_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        TextView ss_dialogButtonOK = ss_dialog.findViewById(R.id.dialogButtonOK);
        TextView ss_dialogButtonNO = ss_dialog.findViewById(R.id.dialogButtonNO);
        ss_dialogButtonOK.setOnClickListener(v -> {
            // The "ratingGiven" flag is only saved when a network is available, so tapping OK
            // offline leaves it unset.
            if (ss_SplashScreenActivity.ss_isNetworkAvailable(activity)) {
                preference.editor.putBoolean("ratingGiven", true);
                preference.editor.commit();
            }

            // If no app can handle the first VIEW link, the link held in the menu_share_link
            // string is opened instead.
            try {
                activity.startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("market://com.example")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getResources().getString(
                                R.string.menu_share_link))));
            }
            ss_dialog.dismiss();
            activity.finish();
        });

        ss_dialogButtonNO.setOnClickListener(v -> {
            ss_dialog.dismiss();
            activity.finish();
        });

        ss_dialog.show();
    }

    // ss Read All contacts and recent contact
    public void ss_readContacts() {
        // The callback builds the list only on its first result. It wires the empty view, sidebar
        // and pinned header, registers the adapter as scroll listener so headers follow scrolling,
        // and feeds the adapter's sections to the sidebar. Later data arrives through
        // ss_refreshContact instead.
        new ContactLoader(this).load((contacts, extraContacts) -> {
            // ss Set up the contact list only once
            if (ss_contactController.contactAdapter == null) {
                ss_contactController.contactList.setEmptyView(ss_contactController.emptyLayout);
                ss_contactController.contactList.setSideBarView(ss_contactController.sidebar);
                ss_contactController.contactList.setPinnedHeaderView(LayoutInflater.from(ss_contactController.activity)
                        .inflate(R.layout.pinned_header_listview_side_header, ss_contactController.contactList, false));
                ss_contactController.contactList.setEnableHeaderTransparencyChanges(false);
                ss_contactController.contactAdapter = new ContactListAdapter(ss_contactController.activity, contacts,
                        new ContactItemClickListener(ss_contactController));
                ss_contactController.contactAdapter.textColor = Color.parseColor("#959191");
                ss_contactController.contactList.setAdapter(ss_contactController.contactAdapter);
                ss_contactController.contactList.setOnScrollListener(ss_contactController.contactAdapter);
                ss_contactController.contactList.setEnableHeaderTransparencyChanges(false);
                ss_contactController.sidebar.setSections(ss_contactController.contactAdapter.getSections());
                ss_contactController.sidebar.setOnTouchSectionListener(new SidebarTouchListener(ss_contactController));
                // Each new touch on the sidebar forgets the last letter, so its first letter always
                // scrolls, even after the list was scrolled by hand.
                ss_contactController.sidebar.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ss_contactController.lastSectionIndex = -1;
                    }
                    // Returning false lets the sidebar keep handling the touch itself, so the
                    // section listener still receives it.
                    return false;
                });
            }
        });
    }

    private void ss_readRecentContacts() {
        // One load fills two lists: all calls and missed calls each get their own recycler, empty
        // view, over-scroll setup and adapter, and each list is set up only while its adapter is
        // still null.
        new CallLogLoader(this, true, false).loadCallLogs((allCalls, missedCalls) -> {
            // ss Set up both call lists only once
            if (ss_recentController.adapterAll == null) {
                ss_recentController.allRecycler.setSs_emptyView(ss_recentController.allEmptyLayout);
                ss_recentController.allRecycler.setLayoutManager(new LinearLayoutManager(ss_recentController.activity));
                RecyclerViewUtils.setUpOverScroll(ss_recentController.allRecycler, 0);
                RecentCallsAdapter allCallsAdapter = ss_recentController.adapterAll =
                        new RecentCallsAdapter(ss_recentController.activity, allCalls, true);
                ss_recentController.allRecycler.setAdapter(allCallsAdapter);
                ss_recentController.allRecycler.setLayoutManager(new LinearLayoutManager(ss_recentController.activity));
            }
            if (ss_recentController.adapterMissed == null) {
                ss_recentController.missedRecycler.setSs_emptyView(ss_recentController.missedEmptyLayout);
                ss_recentController.missedRecycler.setLayoutManager(new LinearLayoutManager(ss_recentController.activity));
                RecyclerViewUtils.setUpOverScroll(ss_recentController.missedRecycler, 0);
                RecentCallsAdapter missedCallsAdapter = ss_recentController.adapterMissed =
                        new RecentCallsAdapter(ss_recentController.activity, missedCalls, true);
                ss_recentController.missedRecycler.setAdapter(missedCallsAdapter);
            }
        });
    }

    // ss Refresh Call Log if call log get change
    public void ss_refreshCallLog() {
        // Replaces each existing adapter's items and redraws it; an adapter that has not been
        // built yet is skipped.
        new CallLogLoader(this, true, false).loadCallLogs((allCalls, missedCalls) -> {
            RecentCallsAdapter allCallsAdapter = ss_recentController.adapterAll;
            if (allCallsAdapter != null) {
                allCallsAdapter.items = allCalls;
                allCallsAdapter.notifyDataSetChanged();
            }
            RecentCallsAdapter missedCallsAdapter = ss_recentController.adapterMissed;
            if (missedCallsAdapter != null) {
                missedCallsAdapter.items = missedCalls;
                missedCallsAdapter.notifyDataSetChanged();
            }
        });
    }

    // ss Refresh contacts if contact get change
    public void ss_refreshContact() {
        new ContactLoader(this).load((contacts, extraContacts) -> {
            ContactListAdapter adapter = ss_contactController.contactAdapter;
            if (adapter != null) {
                adapter.contacts = contacts;
                // Sections are rebuilt from the new contacts before the redraw so section headers
                // and positions match the new list.
                adapter.sections = new SectionedContactList(adapter.buildSections(contacts), true);
                if (TextUtils.isEmpty("")) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.filter.filter("");
                }
                // The sidebar receives the rebuilt sections so its letters match the reloaded
                // list.
                ss_contactController.sidebar.setSections(ss_contactController.contactAdapter.getSections());
            }
        });
    }
}
