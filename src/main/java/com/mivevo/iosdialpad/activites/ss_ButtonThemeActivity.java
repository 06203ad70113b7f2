/*
 * Lets the user choose a call-button theme from thumbnails listed in the asset folder "btnthumb",
 * shown in a two-column grid. onCreate shows ads, finds views and creates the PreferenceHelper
 * before ss_init fills the grid through ss_populateThumb. Tapping a tile writes the SelectedCall,
 * CallGreen, CallRed and CheckGIF preferences, sets RESULT_OK and finishes. The icons come from
 * call/c<position>/0 and /1: gif files for position 2 and png files for the others, while position
 * 0 stores "default" for both icons.
 */
package com.mivevo.iosdialpad.activites;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;

import java.io.IOException;
import java.util.ArrayList;

import ads.AdManager;
import app.ui.CallButtonAdapter;
import e5.RecyclerItemTouchListener;
import prefs.PreferenceHelper;

public class ss_ButtonThemeActivity extends AppCompatActivity {


    public Context context;
    public CallButtonAdapter adapter;
    public RecyclerView recyclerView;
    public TextView headerText;
    public IS_TemplateView llNative;
    /**
     * Holds "btnthumb/<name>" in asset-listing order. A grid position indexes straight into it and
     * into the call/c<position> folder, so the listing order decides which icons a thumbnail
     * applies.
     */
    public ArrayList<String> assetPaths = new ArrayList<>();
    /**
     * ss_populateThumb points this at assetPaths, so both fields name one list.
     */
    public ArrayList<String> thumbPaths;
    private FrameLayout ss_adContainerView;
    private PreferenceHelper ss_mPreference;

    public void applyGifCallTheme(int position) {
        String answerIcon = "file:///android_asset/" + "call" + "/c" + position + "/0.gif";
        String declineIcon = "file:///android_asset/call/c" + position + "/1.gif";
        ss_mPreference.editor.putString("SelectedCall", "file:///android_asset/" + assetPaths.get(position));
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putString("CallGreen", position == 0 ? "default" : answerIcon);
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putString("CallRed", position == 0 ? "default" : declineIcon);
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putBoolean("CheckGIF", false);
        ss_mPreference.editor.commit();
    }

    /**
     * For position 3 this stores call/c3/0.png and call/c3/1.png; for position 0 both icons become
     * "default". CheckGIF is stored as true here.
     */
    public void applyPngCallTheme(int position) {
        String selectedCall = "file:///android_asset/" + assetPaths.get(position);
        String answerIcon = "file:///android_asset/" + "call" + "/c" + position + "/0.png";
        String declineIcon = "file:///android_asset/call/c" + position + "/1.png";

        Log.i("CallButton_sfsfsfv1 : ", "Activity : " + selectedCall + " -- " + answerIcon + " -- " + declineIcon);
        ss_mPreference.editor.putString("SelectedCall", selectedCall);
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putString("CallGreen", position == 0 ? "default" : answerIcon);
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putString("CallRed", position == 0 ? "default" : declineIcon);
        ss_mPreference.editor.commit();
        ss_mPreference.editor.putBoolean("CheckGIF", true);
        ss_mPreference.editor.commit();
    }

    /**
     * The grid needs context set beforehand, and the thumbnails are loaded before the tap listener
     * is added; long presses do nothing.
     */
    private void ss_init() {
        headerText.setText(R.string.cbtn);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ss_populateThumb();
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, recyclerView, new RecyclerItemTouchListener.RecyclerClickListener() {
            public void onLongClick(View view, int position) {
            }

            public void onClick(View view, int position) {
                if (position == 2) {
                    applyGifCallTheme(position);
                } else {
                    applyPngCallTheme(position);
                }
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }));

    }

    public void onBackPressed() {
        super.onBackPressed();

        this.finishScreen();


    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_button_theme);


        AdManager.showInterstitial(this);
        llNative = findViewById(R.id.llNative);
        AdManager.showNativeAd(this, llNative);

        findViewById(R.id.loutBack).setOnClickListener(view -> {
            onBackPressed();
        });
        ss_adContainerView = findViewById(R.id.adContainerView);


        // ss_mPreference and context must be set before ss_init, since the grid's layout manager
        // uses context and the tap handlers write through ss_mPreference.
        this.ss_mPreference = new PreferenceHelper(this);
        this.context = this;
        this.headerText = findViewById(R.id.my_header_text);

        this.recyclerView = findViewById(R.id.rcvcall);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ss_init();
    }

    /**
     * The toolbar home item goes through onBackPressed; other items fall back to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void finishScreen() {
        finish();
    }

    public void ss_populateThumb() {
        // Clearing first keeps a repeated call from duplicating entries. If listing the folder
        // throws, the stack trace is printed and the loop runs over the empty array.
        this.assetPaths.clear();
        String[] fileNames = new String[0];
        try {
            fileNames = getApplicationContext().getResources().getAssets().list("btnthumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String fileName : fileNames) {
            this.thumbPaths = this.assetPaths;
            this.thumbPaths.add("btnthumb/" + fileName);
        }
        // The adapter receives the same list the grid positions index into.
        CallButtonAdapter callAdapter = new CallButtonAdapter(this, this.thumbPaths);
        this.adapter = callAdapter;
        this.recyclerView.setAdapter(callAdapter);
    }
}
