/*
 * Lists saved quick-response messages and lets the user add new ones. On creation it shows ads,
 * binds the views, wires the clicks, then reads the list stored under "quickResList" on a worker
 * thread and builds the adapter on the UI thread. Adding a message goes through a dialog whose
 * callback appends to the adapter's own item list and writes that whole list back under the same
 * key. The adapter's list is therefore the in-memory copy that gets saved. The collapsing app bar
 * shows the small toolbar title and bottom line only when it is fully collapsed.
 */
package com.mivevo.iosdialpad.activites;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.mivevo.iosdialpad.views.ss_AutofitRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.phone.Dialogs;
import app.phone.MessageInputListener;
import util.AppConstants;
import app.phone.TinyDB;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import ads.AdManager;

import listeners.NegativeClickListeners;

import app.ui.QuickResponseAdapter;

import model.QuickResponse;

public class ss_QuickResponseActivity extends AppCompatActivity {


    private TinyDB ss_tinyDB;
    private Toolbar ss_toolbar;
    private RelativeLayout ss_back_layout;
    private MaterialTextView ss_text_add,ss_toolbarTitle;
    private LinearLayout ss_emptyLayout;
    private AppBarLayout ss_appbarLayout;
    private ss_AutofitRecyclerView ss_recyclerView;
    private QuickResponseAdapter ss_quickResponseAdapter;
    private View ss_viewBottomLine;
    public IS_TemplateView llNative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_response);

        AdManager.showInterstitial(this);
        llNative = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, llNative);

        // ss_findByID must run first, because the click wiring, the adapter loader and the offset
        // listener below all use the fields and the TinyDB it sets.
        ss_findByID();
        ss_setOnClick();
        ss_setAdapter();

        ss_appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            // The offset is zero or negative as the bar collapses. With a scroll range of 200, an
            // offset of -200 gives 0 and shows the title, while -150 gives -50 and hides it.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                ss_toolbarTitle.setVisibility(View.VISIBLE);
                ss_viewBottomLine.setVisibility(View.VISIBLE);
            } else {
                ss_toolbarTitle.setVisibility(View.GONE);
                ss_viewBottomLine.setVisibility(View.GONE);
            }
        });

    }


    private void ss_findByID() {
        ss_toolbar  = findViewById(R.id.ss_toolbar);
        ss_back_layout  = findViewById(R.id.ss_back_layout);
        ss_text_add     = findViewById(R.id.text_add);
        ss_recyclerView = findViewById(R.id.recyclerView);
        ss_emptyLayout  = findViewById(R.id.emptyLayout);
        ss_toolbarTitle = findViewById(R.id.ss_toolbarTitle);
        ss_appbarLayout = findViewById(R.id.ss_appbarLayout);
        ss_viewBottomLine = findViewById(R.id.ss_viewBottomLine);

        ss_tinyDB = new TinyDB(this);


    }

    @SuppressLint("ClickableViewAccessibility")
    private void ss_setOnClick() {

        // Returning false lets the event go on to the click listener. The alpha is only press
        // feedback, dimmed on down and restored on up or cancel.
        ss_back_layout.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                ss_back_layout.setAlpha(0.3f);
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                ss_back_layout.setAlpha(1.0f);
            }
            return false;
        });
        ss_back_layout.setOnClickListener((v)->{
            onBackPressed();
        });

        ss_text_add.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                ss_text_add.setAlpha(0.3f);
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                ss_text_add.setAlpha(1.0f);
            }
            return false;
        });
        ss_text_add.setOnClickListener((v)->{
            Dialogs.StringCallback callback = quickResponse -> {
                // The adapter is built asynchronously by ss_setAdapter, so text confirmed before
                // it exists is not added or saved.
                if(ss_quickResponseAdapter != null){
                    QuickResponse response = new QuickResponse(quickResponse, true);
                    ss_quickResponseAdapter.items.add(response);
                    // The new item is last. With three items after the add, position 2 is reported
                    // as inserted.
                    ss_quickResponseAdapter.notifyItemInserted(ss_quickResponseAdapter.items.size() - 1);
                    // The full list is rewritten under the key ss_setAdapter reads, so the
                    // addition is there on the next load.
                    ss_quickResponseAdapter.store.putListObject("quickResList", ss_quickResponseAdapter.items);
                }

            };

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            builder.setMessage("Add quick response");
            // The dialog cannot be dismissed by back or an outside tap, only by its buttons.
            builder.setCancelable(false);

            final EditText input = new EditText(this);
            input.setSingleLine(true);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHint("Message");
            input.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, null));
            input.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            FrameLayout container = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 20dp at the sides, 10dp on top and 4dp below, converted to pixels before
            // use.
            params.setMargins(AppConstants.dpToPx(20), AppConstants.dpToPx(10),
                    AppConstants.dpToPx(20), AppConstants.dpToPx(4));
            input.setLayoutParams(params);
            container.addView(input);
            builder.setView(container);

            builder.setPositiveButton("Add", new MessageInputListener(input, callback));
            builder.setNegativeButton("Cancel", NegativeClickListeners.INSTANCE);

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // getButton only returns the buttons once the dialog has been shown, so this styling
            // must follow show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.colorAccent,null));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(getResources().getColor(R.color.colorAccent,null));

        });

    }

    private void ss_setAdapter() {
        // The stored list is read off the UI thread, and all view and adapter work is posted back
        // with runOnUiThread.
        new Thread(() -> {
            ArrayList<QuickResponse> customList = ss_tinyDB.getListObject("quickResList"
                    , QuickResponse.class);
            runOnUiThread(() -> {
                // The null check means the layout manager, empty view and adapter are set up only
                // once.
                if(ss_quickResponseAdapter == null){
                    ss_recyclerView.setSs_emptyView(ss_emptyLayout);
                    ss_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    ss_quickResponseAdapter = new QuickResponseAdapter(this, ss_tinyDB, customList);
                    ss_recyclerView.setAdapter(ss_quickResponseAdapter);
                }
            });

        }).start();
    }

}
