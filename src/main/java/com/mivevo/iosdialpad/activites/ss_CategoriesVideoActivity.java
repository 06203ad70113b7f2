/*
 * Shows the items of one named category in a two-column grid, reading the category name and an
 * optional contact number from the launching intent. The item list comes from a JSON object stored
 * in preferences under "list", keyed by category name, and is sorted before it goes to
 * VideoAdapter together with the stored "url" base link. When a result for request code 9 comes
 * back OK, the activity passes result 200 to its caller and closes.
 */
package com.mivevo.iosdialpad.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.VideoAdapter;
import prefs.PreferenceHelper;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ss_CategoriesVideoActivity extends AppCompatActivity {
    private FrameLayout ss_adContainerView;
    public PreferenceHelper dataHelper;
    public VideoAdapter categoryAdapter;
    public RecyclerView categoryRecycler;

    public RelativeLayout trendLayout;
    /**
     * Defaults: categoryName is overwritten from the intent in onCreate, while contactNumber keeps
     * "checkNum" when no ContactNumber extra is sent.
     */
    public String categoryName = "Funny", contactNumber = "checkNum";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categories_video);

        findViewById(R.id.loutBack).setOnClickListener(view -> {
            onBackPressed();
        });

        ss_adContainerView = findViewById(R.id.adContainerView);

        categoryRecycler = findViewById(R.id.rcvtrend);
        trendLayout = findViewById(R.id.reltrendmain);

        categoryRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        categoryRecycler.setVisibility(View.VISIBLE);

        dataHelper = new PreferenceHelper(this);
        categoryName = getIntent().getStringExtra("categoryName");

        ((TextView) findViewById(R.id.tv_catName)).setText(categoryName);

        if (getIntent().getStringExtra("ContactNumber") != null) {
            contactNumber = getIntent().getStringExtra("ContactNumber");
        }

        ArrayList<String> finalList = new ArrayList<>();
        try {
            // The "{}" default makes a missing preference parse as an empty object, so the lookup
            // below throws JSONException, the catch skips the adapter, and the grid stays empty.
            JSONObject categories = new JSONObject(dataHelper.preferences.getString("list", "{}"));

            JSONArray catVideoarray = categories.getJSONArray(categoryName);

            // May be null when no "url" preference is stored; it is passed to the adapter
            // unchanged.
            String baseLink = dataHelper.preferences.getString("url", null);
            for (int i = 0; i < catVideoarray.length(); i++) {
                // Checking i == 0 adds the extra "IOSDefault.jpg" entry once per load, and only
                // when the Abstract array has at least one item.
                if (categoryName.equalsIgnoreCase("Abstract") && i == 0) {
                    finalList.add("IOSDefault.jpg");
                }

                finalList.add(catVideoarray.getString(i));
            }


            // Natural String order compares UTF-16 values, so it is case-sensitive, with "B.mp4"
            // before "a.mp4"; the sort also decides where the extra Abstract entry ends up.
            Collections.sort(finalList, new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    return obj1.compareTo(obj2);
                }
            });

            categoryAdapter = new VideoAdapter(this, finalList, baseLink, trendLayout, categoryName, contactNumber);
            categoryRecycler.setAdapter(categoryAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handles the toolbar home/up button the same way as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.i("OnActivityResult", " : no");
            // Only request code 9 with RESULT_OK forwards result 200 to the caller and finishes;
            // any other result leaves this screen open.
            if (requestCode == 9) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("OnActivityResult", " : yes");
                    setResult(200);
                    finish();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
