/*
 * Shows the numbers the user has blocked and lets them add more, but only while the app is the
 * default dialer; otherwise onResume opens ss_ColorCallPermissionActivity and finishes. onCreate
 * inflates the layout, looks up views in findByID, wires the buttons in setOnClick and links the
 * collapsing app bar to the toolbar title. Each onResume reloads the blocked contacts on an io
 * thread and hands them on the main thread to ss_loadBlockContacts, which builds the adapter once
 * and swaps its items afterwards. The add button offers typing a number, which is blocked on a
 * worker thread and followed by another onResume, or picking people in ss_FavActivity.
 */
package com.mivevo.iosdialpad.activites;

import app.callerid.BlockedContactsHolder;
import app.callerid.BlockedContactsQuery;
import app.callerid.BlockedContactsObserver;
import app.phone.CallUtils;
import app.phone.DefaultDialerCheck;
import app.phone.DismissListener;
import app.phone.Dialogs;
import app.phone.PhoneInputListener;
import app.ui.BlockedListAdapter;
import app.model.BlockedContact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_AutofitRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ss_BlockListActivity extends AppCompatActivity {


    private RelativeLayout ss_back_layout;
    private MaterialTextView ss_text_add;
    /**
     * The order is a contract with setOnClick: index 0 opens the manual number dialog and index 1
     * opens ss_FavActivity.
     */
    private final String[] ss_strings = {"Add contact manually", "Add from contacts"};
    /**
     * Filled from ss_strings by findByID and passed to the list dialog.
     */
    private final ArrayList<String> optionList = new ArrayList<>();
    private LinearLayout ss_emptyLayout;
    private ss_AutofitRecyclerView ss_recyclerView;
    private BlockedListAdapter ss_blockListAdapter;
    private Toolbar ss_toolbar;
    private MaterialTextView ss_toolbarTitle;
    private AppBarLayout ss_appbarLayout;
    private View ss_viewBottomLine;

    @Override
    public void onResume() {
        super.onResume();
        // The check runs before any query, so the blocked list is never loaded while another app
        // is the default dialer; the return keeps a finishing activity from starting the reactive
        // chain.
        if (!DefaultDialerCheck.isDefaultDialer(this)) {
            startActivity(new Intent(this, ss_ColorCallPermissionActivity.class));
            finish();
            return;
        }
        // The holder is passed both to the query step and to the observer, so the two share one
        // loader for this load.
        final BlockedContactsHolder loader = new BlockedContactsHolder(this);
        BlockedContactsHolder.Callback callback = this::ss_loadBlockContacts;
        // The contact query runs through a reactive chain and BlockedContactsObserver delivers its
        // result to ss_loadBlockContacts; it reruns on every resume, including after a number is
        // blocked.
        Observable.just("").flatMap(new BlockedContactsQuery(loader)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BlockedContactsObserver(loader, callback));
    }

    /**
     * Runs on the main thread because of observeOn. The first delivery sets the empty view, layout
     * manager and adapter together. Later deliveries replace the adapter's items field and call
     * notifyDataSetChanged, so the whole list is rebound rather than diffed.
     */
    public void ss_loadBlockContacts(ArrayList<BlockedContact> blockedContacts) {
        if (ss_blockListAdapter == null) {
            ss_recyclerView.setSs_emptyView(ss_emptyLayout);
            // Vertical list that is not reversed.
            ss_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            ss_blockListAdapter = new BlockedListAdapter(this,
                    blockedContacts);
            ss_recyclerView.setAdapter(ss_blockListAdapter);
        } else {
            ss_blockListAdapter.items = blockedContacts;
            ss_blockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only onCreate calls this, so optionList gets the two options once; a second call would
     * append them again and double the dialog entries.
     */
    private void findByID() {
        ss_toolbar = findViewById(R.id.ss_toolbar);
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_text_add = findViewById(R.id.text_add);
        ss_recyclerView = findViewById(R.id.recyclerView);
        ss_emptyLayout = findViewById(R.id.emptyLayout);
        ss_toolbarTitle = findViewById(R.id.ss_toolbarTitle);
        ss_appbarLayout = findViewById(R.id.ss_appbarLayout);
        ss_viewBottomLine = findViewById(R.id.ss_viewBottomLine);


        optionList.addAll(Arrays.asList(ss_strings));
    }


    /**
     * Both touch listeners dim their view to 0.3 alpha on press and restore full alpha on release
     * or cancel. They return false so the event still reaches the click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setOnClick() {
        ss_back_layout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ss_back_layout.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ss_back_layout.setAlpha(1f);
            }
            return false;
        });
        // The back row goes through onBackPressed, so it also triggers the interstitial shown
        // there.
        ss_back_layout.setOnClickListener(view -> onBackPressed());


        ss_text_add.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ss_text_add.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ss_text_add.setAlpha(1f);
            }
            return false;
        });

        // The list dialog reports the tapped index. Only 0 and 1 are handled, matching the two
        // entries in optionList.
        ss_text_add.setOnClickListener(view -> Dialogs.showListDialog(this, getString(R.string.SelectType),
                optionList,
                position -> {
                    if (position == 0) {
                        final String prompt = getString(R.string.BlockcallFrom);

                        // blockNumber runs on a new thread to keep it off the main thread. The
                        // refresh is posted back with runOnUiThread, and calling onResume again
                        // repeats the default-dialer check and reloads the list.
                        Dialogs.StringCallback cb = (final String value) -> new Thread(() -> {
                            CallUtils.blockNumber(this, value);
                            runOnUiThread(this::onResume);
                        }).start();
                        // The dialog uses the inflated layout's own block and cancel buttons, not
                        // AlertDialog buttons. The views are looked up after show, from the
                        // inflated layout.
                        View inputNumberLayout = this.getLayoutInflater().inflate(R.layout.number_input_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
                        builder.setMessage(prompt);
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        dialog.setView(inputNumberLayout);
                        dialog.show();
                        TextInputLayout inputNumberLayoutEdtParent = inputNumberLayout.findViewById(R.id.edt_input_number);
                        TextInputEditText inputNumberLayoutCallerID = inputNumberLayout.findViewById(R.id.edt_number);
                        MaterialButton positiveButton = inputNumberLayout.findViewById(R.id.block);
                        // PhoneInputListener is given the field, its layout, the dialog and cb.
                        // This is the only route in this class by which a typed number reaches
                        // blockNumber.
                        positiveButton.setOnClickListener(new PhoneInputListener(inputNumberLayoutCallerID, inputNumberLayoutEdtParent, dialog, cb));
                        MaterialButton negativeButton = inputNumberLayout.findViewById(R.id.cancel);
                        negativeButton.setOnClickListener(new DismissListener(dialog));
                    }
                    if (position == 1) {
                        // The request is tagged with ss_FavActivity.ss_fromBLock under the key
                        // "from". The onResume that follows the return reloads the list.
                        Intent intent = new Intent(this, ss_FavActivity.class);
                        intent.putExtra("from", ss_FavActivity.ss_fromBLock);
                        startActivity(intent);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested after super.onBackPressed has begun finishing this screen.
        super.onBackPressed();
        AdManager.showInterstitial(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        findByID();
        setOnClick();
        ss_appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The title and bottom line show only when the app bar is fully collapsed. For
                // example, with a scroll range of 200, an offset of -200 gives 0 and shows them,
                // while -150 gives -50 and hides them.
                if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                    ss_toolbarTitle.setVisibility(View.VISIBLE);
                    ss_viewBottomLine.setVisibility(View.VISIBLE);
                } else {
                    ss_toolbarTitle.setVisibility(View.GONE);
                    ss_viewBottomLine.setVisibility(View.GONE);
                }
            }
        });
    }

}
