/*
 * Shows the phone's contacts as a searchable, letter-indexed list and acts on a tapped contact
 * according to the "from" intent extra. onCreate finds the views, wires the search field, then
 * starts ContactLoader; its callback builds the adapter, list and sidebar in ss_loadAllContacts.
 * Until that callback runs, ss_contactAdapter is null, so the search and clear handlers check it
 * first. Focusing the search field shrinks the bar and grows a clear button, using view sizes
 * measured after layout; ss_hasFocus keeps that from repeating.
 */
package com.mivevo.iosdialpad.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.KeyboardEditText;
import com.mivevo.library.PinnedHeaderListView;
import com.mivevo.library.scroller.EasyRecyclerViewSidebar;

import anim.SearchBarAnimation;
import callerid.BlockMapper;
import callerid.BlockSubscriber;
import app.callerid.ContactBlocker;
import app.callerid.ContactLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.Contact;
import app.phone.CallUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import section.LetterSection;
import section.SectionImageItem;
import app.ui.ContactListAdapter;
import util.AppConstants;

import java.util.ArrayList;

public class ss_FavActivity extends AppCompatActivity {
    /**
     * These four values are compared against ss_from in the contact click handler to choose what a
     * tap does.
     */
    public static String ss_fromFav = "fromFav";
    public static String ss_fromBLock = "fromBLock";
    public static String ss_fromFakeCaller = "fromFakeCaller";
    public static String ss_fromSpeedDial = "fromSpeedDial";
    private FrameLayout ss_adContainerView;
    private LinearLayout ss_contactEmptyLayout;
    private PinnedHeaderListView ss_rv_contacts;
    private KeyboardEditText ss_search_contact;
    private TextView ss_tempTextView;
    private EasyRecyclerViewSidebar ss_section_sidebar;
    /**
     * Replaced in ss_findByID by the launching intent's "from" extra.
     */
    private String ss_from = "";
    private ContactListAdapter ss_contactAdapter;
    /**
     * Sidebar letter position last scrolled to; set to -1 at each new sidebar touch so the next
     * letter scrolls.
     */
    private int ss_lastPos = 0;
    private TextView ss_tvClear;
    /**
     * These four sizes stay 0 until the posted measuring runnables run; both animation methods do
     * nothing while any of them is 0.
     */
    private int ss_clearButtonWidth = 0;
    private int ss_clearButtonHeight = 0;
    private int ss_searchBarWidth = 0;
    private int ss_searchBarHeight = 0;
    /**
     * True once the expand animation has run for the current focus, so repeated focus gains don't
     * restart it; ss_revertAnimation clears it.
     */
    private boolean ss_hasFocus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        // Views must be found before ss_setOnClick attaches listeners to them.
        ss_findByID();
        ss_setOnClick();
        // Only the first list from the callback is shown; the second, image list, is ignored.
        ContactLoader loader = new ContactLoader(this);
        loader.load(new ContactLoader.ContactLoadCallback() {
            @Override
            public void onDone(ArrayList normalContact, ArrayList imageContact) {
                ss_loadAllContacts(normalContact);
            }
        });
    }

    private void ss_findByID() {
        ss_adContainerView = findViewById(R.id.adContainerView);
        ss_contactEmptyLayout = findViewById(R.id.contactEmptyLayout);
        ss_rv_contacts = findViewById(R.id.rv_contacts);
        ss_search_contact = findViewById(R.id.search_contact);
        ss_tvClear = findViewById(R.id.tvClear);
        ss_tempTextView = findViewById(R.id.tempTextView);
        ss_section_sidebar = findViewById(R.id.section_sidebar);

        // getStringExtra gives the value the caller put under "from".
        ss_from = getIntent().getStringExtra("from");

        // Measure the views once they have been laid out
        ss_tempTextView.post(new Runnable() {
            @Override
            public void run() {
                ss_clearButtonWidth = ss_tempTextView.getWidth();
                ss_clearButtonHeight = ss_tempTextView.getHeight();
            }
        });

        // The search bar's full laid-out width is its unfocused size; the temp text view's size is
        // used as the clear button's open size.
        ss_search_contact.post(new Runnable() {
            @Override
            public void run() {
                ss_searchBarWidth = ss_search_contact.getWidth();
                ss_searchBarHeight = ss_search_contact.getHeight();
            }
        });


    }

    /**
     * Builds the list from the loaded contacts: empty view, sidebar, pinned header, adapter and
     * scroll listener, then applies any search text typed during loading and wires sidebar
     * touches.
     */
    public void ss_loadAllContacts(ArrayList<Contact> contacts) {
        ss_rv_contacts.setEmptyView(ss_contactEmptyLayout);
        ss_rv_contacts.setSideBarView(ss_section_sidebar);

        View pinnedHeaderView = LayoutInflater.from(this).inflate(
                R.layout.pinned_header_listview_side_header, ss_rv_contacts,
                false);
        ss_rv_contacts.setPinnedHeaderView(pinnedHeaderView);

        ss_rv_contacts.setEnableHeaderTransparencyChanges(false);

        // The click callback picks an action from ss_from; only the favourites case and values
        // matching no branch reach onBackPressed at the end.
        ss_contactAdapter = new ContactListAdapter(
                this,
                contacts,
                contact -> {

                    if (ss_from.equals(ss_fromFav)) {
                        // Marks the contact starred (1), then falls through to onBackPressed.
                        CallUtils.setStarred(ss_FavActivity.this, contact.id, 1);

                    } else if (ss_from.equals(ss_fromBLock)) {

                        // Below Android N nothing is blocked, and the return still keeps the
                        // activity open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ContactBlocker blocker = new ContactBlocker(ss_FavActivity.this, contact.id);
                            ContactBlocker.BlockDoneCallback blockDoneCallback = () -> onBackPressed();
                            // The single emitted item runs BlockMapper on an io thread;
                            // BlockSubscriber runs on the main thread and calls the callback,
                            // which leaves the screen.
                            Observable.just("").map(new BlockMapper(blocker)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BlockSubscriber(blocker, blockDoneCallback));
                        }
                        return;

                    } else if (ss_from.equals(ss_fromFakeCaller)) {
                        // Returns the launching intent itself as the result, with the contact's
                        // name, number and photo URI added.
                        Intent intent = getIntent();
                        intent.putExtra("name", contact.displayName);
                        intent.putExtra("number", contact.phoneNumber);
                        intent.putExtra("thumb", contact.photoUri);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } else if (ss_from.equals(ss_fromSpeedDial)) {
                        // Speed dial gets a fresh intent carrying only the contact id.
                        Intent intent = new Intent();
                        intent.putExtra("contact_id", contact.id);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    onBackPressed();

                }
        );

        // White background for the section headers.
        ss_contactAdapter.headerBackgroundColor = Color.parseColor("#ffffff");

        ss_rv_contacts.setAdapter(ss_contactAdapter);
        // Applies any text typed into the search field before contacts finished loading.
        ss_contactAdapter.filter.filter(ss_search_contact.getText().toString());
        ss_rv_contacts.setOnScrollListener(ss_contactAdapter);
        ss_rv_contacts.setEnableHeaderTransparencyChanges(
                false);
        // Sidebar letters come from the adapter's sections, so they match the list's groups.
        ss_section_sidebar.setSections(ss_contactAdapter.getSections());
        // Each new touch on the sidebar forgets the last letter, so its first letter always
        // scrolls, even after the list was scrolled by hand.
        ss_section_sidebar.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ss_lastPos = -1;
            }
            return false;
        });
        ss_section_sidebar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnTouchSectionListener() {

            @Override
            public void onTouchImageSection(int section, SectionImageItem sectionImage) {

            }

            @Override
            public void onTouchLetterSection(int section,
                                             LetterSection letterSection) {
                // Letters with position -1 are ignored and leave ss_lastPos unchanged.
                if (letterSection.position != -1) {
                    // ss_lastPos suppresses repeat scrolling and vibration while a finger drags
                    // within the same letter; a new touch starts it at -1.
                    if (ss_lastPos != letterSection.position) {
                        // The adapter maps the section position to the first list row of that
                        // letter.
                        ss_rv_contacts.setSelection(ss_contactAdapter
                                .getPositionForSection(letterSection.position));
                        Vibrator vibrator = (Vibrator) ss_FavActivity.this
                                .getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // A 50 ms tick per new letter; older versions use the duration-only
                            // overload.
                            vibrator.vibrate(VibrationEffect.createOneShot(50,
                                    VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(50);
                        }
                    }
                    ss_lastPos = letterSection.position;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the custom exit animation replaces the default.
        overridePendingTransition(R.anim.exit_left_to_right, R.anim.exit_right_to_left);
    }

    /**
     * Undoes ss_applyAnimation: the search bar grows back to full width and the clear button
     * shrinks to 0 width, over 300 ms. With a 1000 px bar, a 150 px button and dpToPx(10) giving
     * 30, the bar goes from 820 back to 1000 px.
     */
    private void ss_revertAnimation() {
        ss_hasFocus = false;
        if (ss_searchBarWidth > 0 && ss_searchBarHeight > 0 && ss_clearButtonWidth > 0 && ss_clearButtonHeight > 0) {
            Animation searchBarAnim = new SearchBarAnimation(ss_search_contact, ss_searchBarWidth - ss_clearButtonWidth - AppConstants.dpToPx(10), ss_searchBarHeight, ss_searchBarWidth, ss_searchBarHeight);
            searchBarAnim.setDuration(300);
            ss_search_contact.startAnimation(searchBarAnim);
            Animation clearButtonAnim = new SearchBarAnimation(ss_tvClear, ss_clearButtonWidth, ss_clearButtonHeight, 0, ss_clearButtonHeight);
            clearButtonAnim.setDuration(300);
            ss_tvClear.startAnimation(clearButtonAnim);
        }
    }

    private void ss_setOnClick() {

        // On Enter release, hides the keyboard and drops focus; returning false lets the key event
        // continue.
        ss_search_contact.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_UP)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ss_search_contact.getWindowToken(), 0);
                // Toggling focusability clears the focus from the search field
                ss_search_contact.setFocusable(false);
                ss_search_contact.setFocusable(true);
                ss_search_contact.setFocusableInTouchMode(true);
            }
            return false;
        });

        ss_search_contact.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // ss_contactAdapter is created only after contacts finish loading; text typed
                // before then is filtered with in ss_loadAllContacts.
                if (ss_contactAdapter != null) {
                    ss_contactAdapter.filter.filter(String.valueOf(s));
                }
            }
        });

        // Gaining focus runs the expand animation only if it is not already applied. Losing focus
        // collapses it only when the field is empty, so entered text keeps the clear button
        // showing, and the keyboard is hidden in both loss cases.
        ss_search_contact.setOnFocusChangeListener((view, hasFocus) -> {
            String key = ss_search_contact.getEditableText().
                    toString();
            if (hasFocus) {
                if (!ss_hasFocus) {
                    ss_applyAnimation();
                }
                ss_hasFocus = true;
            } else {
                if (key.length() == 0) {
                    ss_revertAnimation();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ss_search_contact.getWindowToken(), 0);
            }
        });

        ss_tvClear.setOnClickListener(view -> {
            // The filter is reset explicitly before setText, which triggers onTextChanged and
            // filters on the empty string again; before contacts load there is nothing to reset.
            if (ss_contactAdapter != null) {
                ss_contactAdapter.filter.filter("");
            }
            ss_search_contact.setText("");
            // Resets ss_hasFocus, so the next focus gain animates again; the keyboard hiding and
            // focus toggle that follow close the search.
            ss_revertAnimation();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ss_search_contact.getWindowToken(), 0);
            ss_search_contact.setFocusable(false);
            ss_search_contact.setFocusable(true);
            ss_search_contact.setFocusableInTouchMode(true);
        });

    }

    /**
     * Shrinks the search bar from full width to width minus the clear button and 10 dp, while the
     * clear button grows from 0 to its measured width over 300 ms. With a 1000 px bar, a 150 px
     * button and dpToPx(10) giving 30, the bar ends at 820 px.
     */
    private void ss_applyAnimation() {
        if (ss_searchBarWidth > 0 && ss_searchBarHeight > 0 && ss_clearButtonWidth > 0 && ss_clearButtonHeight > 0) {
            Animation searchBarAnim = new SearchBarAnimation(ss_search_contact, ss_searchBarWidth, ss_searchBarHeight, ss_searchBarWidth - ss_clearButtonWidth - AppConstants.dpToPx(10), ss_searchBarHeight);
            searchBarAnim.setDuration(300);
            ss_search_contact.startAnimation(searchBarAnim);

            Animation clearAnim = new SearchBarAnimation(ss_tvClear, 0, ss_clearButtonHeight, ss_clearButtonWidth, ss_clearButtonHeight);
            clearAnim.setDuration(300);
            ss_tvClear.startAnimation(clearAnim);
        }
    }


}
