/*
 * Shows the device's phone contacts in a pinned-header list and lets the user tick entries in one
 * of two modes, chosen by the CheckBlockActivity intent extra. In picker mode the ticked numbers
 * go back to the caller as an activity result. In block mode each ticked number and its name are
 * written to the blocklisttable table of the DataBaseHandler database. onCreate wires the views
 * and listeners, and init starts loadContacts, which runs ss_readContacts on an io thread and then
 * builds the ContactPickerAdapter on the main thread. The item-click listener, the select-all
 * control and the done button share the selectedNumbers, blockNumbers and blockNames lists, and
 * the search box filters through the adapter once it exists.
 */
package com.mivevo.iosdialpad.activites;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.library.PinnedHeaderListView;

import adapter.ContactPickerAdapter;
import database.DataBaseHandler;
import model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ss_ContactListActivity extends AppCompatActivity {
    public LinearLayout doneLayout;
    private LinearLayout checkClickLayout;
    public ImageView checkAllImage, clearSearchImage;
    public EditText searchEditText;
    public RelativeLayout progressLayout;
    /**
     * Deduplicated, sorted contacts set by ss_readContacts; null until the background read
     * finishes. The select-all control stays hidden until then, and the done handler reads its
     * size only once selectedNumbers is non-empty, which needs loaded rows.
     */
    public ArrayList<Contact> ss_contactsList;
    /**
     * selectedNumbers holds ticked numbers in picker mode. blockNumbers and blockNames are
     * parallel lists used in block mode: index i of each belongs to the same contact, and the done
     * handler relies on that when it inserts pairs.
     */
    public ArrayList<String> selectedNumbers = new ArrayList<>(),
            blockNumbers = new ArrayList<>(), blockNames = new ArrayList<>();
    public ContactPickerAdapter contactAdapter;
    public Context context;
    public LayoutInflater ss_mInflater;
    public PinnedHeaderListView ss_listContacts;
    public TextView headerText;
    public RecyclerView recyclerView;
    /**
     * Number of the most recently clicked row.
     */
    public String selectedNumber;

    private String videoUri;
    /**
     * True when the caller passed CheckBlockActivity; it switches the select-all, done and
     * item-click handlers and the adapter between block mode and picker mode.
     */
    private Boolean checkBlockActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ss_mInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_contact_list);
        context = this;
        // When ss_startPermissionActivity returns true, onCreate stops here: the layout is shown,
        // but no views are looked up and no listeners are set.
        if (ss_RequestPermissionsActivity.ss_startPermissionActivity(ss_ContactListActivity.this)) {
            return;
        } else {
            LinearLayout toolbar = findViewById(R.id.ss_toolbar);
            headerText = findViewById(R.id.my_header_text);
            LinearLayout backLayout = findViewById(R.id.ivBack);
            doneLayout = findViewById(R.id.loutDone);
            progressLayout = findViewById(R.id.relpbar);
            recyclerView = findViewById(R.id.rcvclist);
            checkAllImage = findViewById(R.id.checkAll);
            checkClickLayout = findViewById(R.id.loutCheckClick);
            ss_listContacts = findViewById(R.id.listContact);
            View pinnedHeader = ss_mInflater.inflate(R.layout.pinned_header_listview_side_header_2, ss_listContacts, false);
            ss_listContacts.setPinnedHeaderView(pinnedHeader);
            ss_listContacts.setEnableHeaderTransparencyChanges(false);
            SharedPreferences.Editor editor = getSharedPreferences("app.VideoStatusPref", Context.MODE_PRIVATE).edit();

            Intent intent = getIntent();
            // Both extras are optional; a missing CheckBlockActivity means picker mode, and a
            // missing SetVideoURI leaves videoUri null for the adapter.
            checkBlockActivity = intent.getBooleanExtra("CheckBlockActivity", false);
            videoUri = intent.getStringExtra("SetVideoURI");

            forUI();
            // The load finishes on a later main-thread turn, because observeOn posts onComplete to
            // the main looper. So every listener below, and searchEditText (which onComplete
            // reads), is set before onComplete can run.
            init();

            DataBaseHandler dataBaseHandler = new DataBaseHandler(ss_ContactListActivity.this);
            // Hidden until onComplete shows it, so select-all can't be tapped before
            // ss_contactsList and contactAdapter exist.
            checkClickLayout.setVisibility(View.GONE);
            checkClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBlockActivity) {
                        Toast.makeText(context, getResources().getString(R.string.Not_Add_All_Contact_In_BlockList), Toast.LENGTH_SHORT).show();
                    } else {
                        // Works as a toggle. When the selected count equals the contact count,
                        // everything counts as selected and is cleared; otherwise the list is
                        // rebuilt from every contact. Example: 10 contacts with 3 selected become
                        // 10 selected, and a second tap gives 0.
                        if (selectedNumbers.size() == ss_contactsList.size()) {
                            selectedNumbers.clear();
                            checkAllImage.setImageDrawable(context.getResources().getDrawable(R.drawable.un_select_all_item, context.getApplicationContext().getTheme()));
                        } else {
                            selectedNumbers.clear();
                            for (int i = 0; i < ss_contactsList.size(); i++) {
                                selectedNumbers.add(ss_contactsList.get(i).phoneNumber);
                            }
                            checkAllImage.setImageDrawable(context.getResources().getDrawable(R.drawable.all_select_item, context.getApplicationContext().getTheme()));
                        }
                    }
                    contactAdapter.notifyDataSetChanged();
                }
            });

            doneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Block mode saves the ticked pairs and finishes. With nothing ticked it falls
                    // through to the toast below.
                    if (checkBlockActivity) {
                        if (blockNumbers.size() != 0) {
                            for (int i = 0; i < blockNumbers.size(); i++) {
                                String phoneNumber = blockNumbers.get(i);
                                String name = blockNames.get(i);
                                Log.i("ContactGetData", " : " + phoneNumber + " : " + name);
                                // A writable database is opened and closed for each pair.
                                // SQLiteDatabase.insert reports a failed row by returning -1
                                // rather than throwing, so the loop goes on to the next pair.
                                SQLiteDatabase sqLiteDatabase = dataBaseHandler.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("monumber", phoneNumber);
                                contentValues.put("name", name);
                                sqLiteDatabase.insert("blocklisttable", null, contentValues);
                                sqLiteDatabase.close(); // Closing database connection
                                Log.e("ContentValues", "Insert data");
                            }
                            // -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
                            // can tell a block-list save apart from a picker result.
                            setResult(-2);
                            finish();
                            return;
                        }
                    } else {
                        if (selectedNumbers.size() != 0) {
                            Intent result = new Intent();
                            // When every contact is selected, the numbers themselves are not sent:
                            // CheckAllSelect true stands for all of them. Otherwise Data_V carries
                            // the selected numbers and CheckAllSelect is false.
                            if (selectedNumbers.size() == ss_contactsList.size()) {
                                selectedNumbers.clear();
                                result.putExtra("CheckAllSelect", true);
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            } else {
                                result.putExtra("CheckAllSelect", false);
                                result.putExtra("Data_V", selectedNumbers);
                                setResult(Activity.RESULT_OK, result);
                                finish();
                            }
                            return;
                        }
                    }
                    // Reached only when the list for the active mode is empty.
                    Toast.makeText(ss_ContactListActivity.this, "Please Select Any Contact", Toast.LENGTH_SHORT).show();
                }
            });

            searchEditText = findViewById(R.id.eTxtSearchContact);
            clearSearchImage = findViewById(R.id.imgClose);

            searchEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning false leaves every key event to the EditText's normal handling.
                    return false;
                }
            });

            clearSearchImage.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Setting empty text fires onTextChanged, which runs the adapter filter with
                    // an empty string.
                    ss_ContactListActivity.this.searchEditText.setText("");

                    // getCurrentFocus can be null when no view has focus, so it is checked before
                    // its window token is used to hide the keyboard.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    searchEditText.setFocusable(true);
                    // Returning true for the search action marks it handled; filtering already
                    // follows each text change, so the action itself needs no work.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        return true; // consume.
                    }
                    return false;
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filter runs on every keystroke with the full current text, so clearing
                    // the field filters with an empty string. Until the contacts have loaded there
                    // is no adapter; onComplete then filters with the text typed so far.
                    if (contactAdapter != null) {
                        contactAdapter.filter.filter(String.valueOf(s));
                    }
                }
            });

        }
    }

    /**
     * Context.getColor is available from API level 23.
     */
    public static int ss_getColorWrapper(Context context, int colorId) {
        return context.getColor(colorId);
    }

    private void forUI() {
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Resolves a theme attribute to the resource it refers to. resourceId stays 0 when the theme
     * lacks the attribute or holds a literal value instead of a reference, and an attr of 0
     * returns 0 without a lookup.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Sets the title, hides the RecyclerView (the adapter goes to the PinnedHeaderListView) and
     * starts loading. The catch covers only exceptions thrown on this thread while subscribing;
     * errors from the background read reach onError instead.
     */
    private void init() {
        try {

            headerText.setText(R.string.contact_list);

            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setVisibility(View.GONE);

            loadContacts();

        } catch (Exception e) {
            Toast.makeText(context, "Please Enable Contact Permission", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Observable.just emits one item whose flatMap runs ss_readContacts on an io thread and maps
     * it to an empty Observable. So onNext never fires and onComplete is the only success signal.
     * ss_contactsList is written on the io thread and read in onComplete after observeOn has moved
     * to the main thread.
     */
    public void loadContacts() {
        // Contacts are read in the background; the adapter is built in onComplete.
        Observable.just("")
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object obj) {
                        ss_ContactListActivity.this.ss_readContacts();
                        ArrayList noItems = new ArrayList();
                        return Observable.fromIterable(noItems);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    public void onComplete() {
                        // The adapter gets the shared selectedNumbers list, the mode flag and
                        // videoUri.
                        contactAdapter = new ContactPickerAdapter(ss_ContactListActivity.this, ss_contactsList, selectedNumbers, checkBlockActivity, videoUri);
                        ss_listContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("ClickOnList", " Individual List : " + position);
                                // The Contact comes from the list view's adapter at the clicked
                                // position, not from ss_contactsList by index.
                                Contact ss_contactModel = (Contact) parent.getItemAtPosition(position);
                                Log.i("ClickOnList", " Individual getPhoneNumber : " + ss_contactModel.phoneNumber);
                                Log.i("ClickOnList", " Individual getDisplayName : " + ss_contactModel.displayName);
                                selectedNumber = ss_contactModel.phoneNumber;
                                String name = ss_contactModel.displayName;

                                // Only the clicked row's tick icon is swapped here, and no
                                // notifyDataSetChanged follows, so other rows keep their drawn
                                // state.
                                ImageView statusImage = view.findViewById(R.id.checkContact);
                                if (checkBlockActivity) {
                                    if (blockNumbers.contains(selectedNumber)) {
                                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.checkmark_drawable));
                                        // The name is removed at the number's index, so the two
                                        // lists stay paired even when names repeat.
                                        blockNames.remove(blockNumbers.indexOf(selectedNumber));
                                        blockNumbers.remove(selectedNumber);

                                        Log.i("onClick", " Block: False");
                                        Log.i("onClick", " Block:  contactNumber " + selectedNumber);
                                        Log.i("onClick", " Block:  contactNumber size " + blockNumbers.size());
                                    } else {
                                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.checkmark_drawable_active));
                                        blockNumbers.add(selectedNumber);
                                        blockNames.add(name);

                                        Log.i("onClick", " Block: True");
                                        Log.i("onClick", " Block:  contactNumber " + selectedNumber);
                                        Log.i("onClick", " Block:  contactNumber size " + blockNumbers.size());
                                    }

                                    // The select-all icon shows the all-selected state only when
                                    // the counts match, e.g. 5 ticked out of 5 contacts.
                                    if (blockNumbers.size() != ss_contactsList.size()) {
                                        checkAllImage.setImageDrawable(getResources().getDrawable(R.drawable.un_select_all_item));
                                    } else {
                                        checkAllImage.setImageDrawable(getResources().getDrawable(R.drawable.all_select_item));
                                    }
                                } else {
                                    if (selectedNumbers.contains(selectedNumber)) {
                                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.checkmark_drawable));
                                        selectedNumbers.remove(selectedNumber);

                                        Log.i("onClick", " : False");
                                    } else {
                                        statusImage.setImageDrawable(getResources().getDrawable(R.drawable.checkmark_drawable_active));
                                        selectedNumbers.add(selectedNumber);

                                        Log.i("onClick", " : True");
                                    }
                                    Log.i("onClick", " :  contactNumber " + selectedNumber);
                                    Log.i("onClick", " :  contactNumber size " + selectedNumbers.size());

                                    // Same count rule as block mode, applied to selectedNumbers: 4
                                    // of 5 shows the unselected icon, 5 of 5 the all-selected
                                    // icon.
                                    if (selectedNumbers.size() != ss_contactsList.size()) {
                                        checkAllImage.setImageDrawable(getResources().getDrawable(R.drawable.un_select_all_item));
                                    } else {
                                        checkAllImage.setImageDrawable(getResources().getDrawable(R.drawable.all_select_item));
                                    }
                                }

                            }
                        });
                        ss_listContacts.setAdapter(contactAdapter);
                        // Header colours are set on the adapter after setAdapter, and
                        // notifyDataSetChanged below redraws with them.
                        contactAdapter.headerBackgroundColor = ss_getColorWrapper(ss_ContactListActivity.this, R.color.setting_bg_color);
                        contactAdapter.headerTextColor = ss_getColorWrapper(ss_ContactListActivity.this, R.color.setting_pinned_header_text);
                        // The adapter also listens for scroll events, which PinnedHeaderListView
                        // uses with its pinned header.
                        ss_listContacts.setOnScrollListener(contactAdapter);
                        contactAdapter.notifyDataSetChanged();
                        contactAdapter.filter.filter(searchEditText.getText().toString());
                        // Loading ends here: the spinner hides and the select-all control becomes
                        // usable.
                        progressLayout.setVisibility(View.GONE);
                        checkClickLayout.setVisibility(View.VISIBLE);
                    }

                    public void onError(Throwable throwable) {
                        // A failed read ends the loading as init's catch does.
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(context, "Please Enable Contact Permission", Toast.LENGTH_SHORT).show();
                    }

                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(String s) {
                    }
                });
    }

    /**
     * Empty body; the View parameter gives it the signature a layout onClick handler needs.
     */
    public void nothing(View view) {
    }

    /**
     * Returns to the caller without calling setResult, so the caller gets RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Layout click hook that behaves like the system back button.
     */
    public void ss_back(View view) {
        onBackPressed();
    }

    /**
     * Runs on the io thread from loadContacts. It queries the Data table for phone rows only,
     * sorted by display name ignoring case, and builds one Contact per distinct number string.
     * Rows arrive in name order, so a number shared by two contacts is kept under the name that
     * sorts first: Ann and Bob both holding 555 give one entry, Ann's. Numbers are compared as raw
     * text, so 555 1234 and 5551234 stay separate entries.
     */
    public void ss_readContacts() {
        ArrayList contacts = new ArrayList();
        ArrayList frequentContacts = new ArrayList();
        ArrayList seenNumbers = new ArrayList();
        Uri uri = ContactsContract.Data.CONTENT_URI;
        // The cursor reads below use these indexes: 0 contact id, 1 name, 2 number, 3 row id, 4
        // account type, 5 photo, 7 and 8 phone type and label, 9 starred, 10 contact count.
        String[] projection = new String[11];
        projection[0] = "contact_id";
        projection[1] = "display_name";
        projection[2] = "data1";
        projection[3] = "_id";
        projection[4] = "account_type";
        projection[5] = "photo_uri";
        projection[6] = "lookup";
        projection[7] = "data2";
        projection[8] = "data3";
        projection[9] = "starred";
        projection[10] = "times_contacted";
        Cursor cursor = getContentResolver().query(uri, projection, "mimetype = 'vnd.android.cursor.item/phone_v2'", null, "UPPER(display_name) ASC");
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                String dataId = cursor.getString(3);
                String displayName = cursor.getString(1);
                String number = cursor.getString(2);
                String accountType = cursor.getString(4);
                String photoUri = cursor.getString(5);
                String lookupKey = cursor.getString(6);
                int starred = cursor.getInt(9);
                // Skip empty or already added numbers and WhatsApp account entries
                if (!(number == null || number.equals("") || seenNumbers.contains(number))) {
                    // A skipped WhatsApp row never enters seenNumbers, so the same number from
                    // another account later in the cursor is still kept.
                    if (accountType == null || !accountType.contains("com.whatsapp")) {
                        seenNumbers.add(number);
                        Contact ss_contactModel = new Contact();
                        ss_contactModel.id = contactId;
                        Long.parseLong(dataId);
                        ss_contactModel.phoneNumber = number;
                        ss_contactModel.displayName = displayName;
                        String typeLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), cursor.getInt(7), cursor.getString(8));
                        ss_contactModel.displayName = displayName;
                        ss_contactModel.photoUri = photoUri;
                        contacts.add(ss_contactModel);
                        if (starred == 1 || cursor.getInt(10) > 0) {
                            frequentContacts.add(ss_contactModel);
                        }
                    }
                }
            }
        }
        cursor.close();
        // ss_sortList orders by first letter and then by the case-sensitive full name, so the
        // order from the query's UPPER sort is not kept.
        ss_sortList(contacts);
        // Assigned only after sorting, so ss_contactsList never points at a half-built list.
        ss_contactsList = contacts;
    }

    /**
     * Sorts in place. Names are grouped by their upper-cased first character, and a null or empty
     * name counts as a space, which sorts before digits and letters (space is 32, '0' is 48, 'A'
     * is 65).
     */
    public static void ss_sortList(ArrayList<Contact> contacts) {
        Collections.sort(contacts, new Comparator<Contact>() {
            public int compare(Contact first, Contact second) {
                char firstInitial = TextUtils.isEmpty(first.displayName) ? ' ' : first.displayName.charAt(0);
                char secondInitial = TextUtils.isEmpty(second.displayName) ? ' ' : second.displayName.charAt(0);
                int compare = Character.compare(Character.toUpperCase(firstInitial), Character.toUpperCase(secondInitial));
                // When the first letters match, the whole names are compared with case. "alex"
                // against "Amy" compares 'a' (97) with 'A' (65), so Amy comes first. A null name
                // compares as an empty one.
                return compare == 0 ? Objects.toString(first.displayName, "").compareTo(Objects.toString(second.displayName, "")) : compare;
            }
        });
    }
}
