/*
 * Shows the device call log in two switchable lists, one with all calls and one with missed calls,
 * under a collapsing app bar. onCreate binds the views and listeners, registers a content observer
 * on the call log, and starts a first load whose results build both adapters in
 * ss_loadRecentContacts. Later call-log changes arrive through onChange, which reloads via
 * ss_refreshCallLog and pushes the new lists into the existing adapters in ss_refreshRecent. The
 * segmented button fades between the two frames, and onDestroy unregisters the observer.
 */
package com.mivevo.iosdialpad.activites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.RecentCallsAdapter;
import app.callerid.CallLogLoader;
import model.CallLogEntry;
import observer.CallLogObserver;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.views.ss_AutofitRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Receives call-log change callbacks from CallLogObserver through onChange, which is why it
 * implements CallLogChangeListener.
 */
public class ss_CallLogActivity extends AppCompatActivity implements CallLogObserver.CallLogChangeListener {
    private FrameLayout ss_adContainerView;

    private Toolbar ss_toolbar;
    private AppBarLayout ss_appbarLayout;
    private View ss_viewBottomLine;
    private RelativeLayout ss_back_layout;
    private SegmentedButtonGroup ss_buttonGroup_recent;

    private RelativeLayout ss_loutProgressBar;
    private FrameLayout ss_frame_all;
    private FrameLayout ss_frame_missed;
    private ss_AutofitRecyclerView ss_recent_all_recycler_view;
    private ss_AutofitRecyclerView ss_recent_missed_recycler_view;
    private LinearLayout ss_recent_all_emptyLayout;
    private LinearLayout ss_recent_missed_emptyLayout;

    private RecentCallsAdapter ss_recentAllAdapter;
    private RecentCallsAdapter ss_recentMissedAdapter;

    /**
     * Kept as a field so onDestroy can unregister the same observer instance that onCreate
     * registered.
     */
    private CallLogObserver ss_callLogChangeObserver;

    /**
     * Builds each adapter only the first time it is called; once an adapter exists, the list
     * passed for it here is ignored and updates must go through ss_refreshRecent.
     */
    public void ss_loadRecentContacts(ArrayList<CallLogEntry> callLogEntries, ArrayList<CallLogEntry> callLogMissedEntries) {
        if (ss_recentAllAdapter == null) {
            ss_recent_all_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            ss_recentAllAdapter = new RecentCallsAdapter(this, callLogEntries, false);
            ss_recent_all_recycler_view.setAdapter(ss_recentAllAdapter);

            // The empty layout is handed to the recycler view so it can be shown in place of the
            // list when there are no entries.
            ss_recent_all_recycler_view.setSs_emptyView(ss_recent_all_emptyLayout);
        }
        if (ss_recentMissedAdapter == null) {
            ss_recent_missed_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            ss_recentMissedAdapter = new RecentCallsAdapter(this, callLogMissedEntries, false);
            ss_recent_missed_recycler_view.setAdapter(ss_recentMissedAdapter);

            ss_recent_missed_recycler_view.setSs_emptyView(ss_recent_missed_emptyLayout);
        }

        // The progress overlay is hidden even if both adapters already existed, so a repeated call
        // still clears the spinner.
        ss_loutProgressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces each adapter's items list outright and redraws it; if an adapter has not been built
     * yet, its new list is dropped and only the spinner is hidden.
     */
    public void ss_refreshRecent(ArrayList<CallLogEntry> callLogEntries, ArrayList<CallLogEntry> callLogMissedEntries) {
        if (ss_recentAllAdapter != null) {
            ss_recentAllAdapter.items=callLogEntries;
            ss_recentAllAdapter.notifyDataSetChanged();
        }
        if (ss_recentMissedAdapter != null) {
            ss_recentMissedAdapter.items=callLogMissedEntries;
            ss_recentMissedAdapter.notifyDataSetChanged();
        }
        ss_loutProgressBar.setVisibility(View.GONE);
    }

    private void ss_findByID() {

        ss_adContainerView = findViewById(R.id.adContainerView);
        ss_toolbar = findViewById(R.id.ss_toolbar);
        ss_appbarLayout = findViewById(R.id.ss_appbarLayout);
        ss_viewBottomLine = findViewById(R.id.ss_viewBottomLine);
        ss_back_layout = findViewById(R.id.ss_back_layout);
        ss_buttonGroup_recent = findViewById(R.id.buttonGroup_recent);
        ss_loutProgressBar = findViewById(R.id.loutProgressBar);

        ss_frame_all = findViewById(R.id.frame_all);
        ss_frame_missed = findViewById(R.id.frame_missed);
        ss_recent_all_recycler_view = findViewById(R.id.recent_all_recycler_view);
        ss_recent_missed_recycler_view = findViewById(R.id.recent_missed_recycler_view);
        ss_recent_all_emptyLayout = findViewById(R.id.recent_all_emptyLayout);
        ss_recent_missed_emptyLayout = findViewById(R.id.recent_missed_emptyLayout);
    }

    /**
     * Fades the view to transparent over 250 ms and only then sets it GONE, so it stops taking
     * layout space after the fade has been seen.
     */
    private void ss_hide(final View v) {

        v.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void ss_setOnClick() {

        // Dims the back area to 30% opacity while pressed and restores it on release or cancel;
        // returning false leaves the event unconsumed so the click listener below still fires.
        ss_back_layout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ss_back_layout.setAlpha(0.3f);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ss_back_layout.setAlpha(1.0f);
            }
            return false;
        });

        ss_back_layout.setOnClickListener(v -> {
            onBackPressed();
        });

        ss_buttonGroup_recent.setSelectionAnimationDuration(200);
        // Position 0 shows the all-calls frame; any other position shows the missed-calls frame,
        // and the frame being left is faded out.
        ss_buttonGroup_recent.setOnPositionChangedListener((position) -> {
            if (position == 0) {
                ss_show(ss_frame_all);
                ss_hide(ss_frame_missed);
            } else {
                ss_show(ss_frame_missed);
                ss_hide(ss_frame_all);
            }
        });
    }

    private void ss_show(final View toBeShown) {
        // The view is made VISIBLE before animating alpha, because a fade-in on a GONE view would
        // not be drawn.
        toBeShown.setVisibility(View.VISIBLE);
        toBeShown.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onChange(String action) {
        ss_refreshCallLog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log);

        ss_findByID();
        ss_setOnClick();

        ss_callLogChangeObserver = new CallLogObserver(this);
        // The second argument true also reports changes to URIs below the call log URI, so
        // per-entry changes reach the observer.
        getApplicationContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, ss_callLogChangeObserver);

        CallLogLoader callLogLoader = new CallLogLoader(this, false, false);
        // The initial load goes to ss_loadRecentContacts, which creates the adapters; later
        // reloads go to ss_refreshRecent instead.
        callLogLoader.loadCallLogs((callLogEntriesAll, callLogEntriesMissed) -> {
            ss_loadRecentContacts(callLogEntriesAll,callLogEntriesMissed);
        });

        ss_appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getTotalScrollRange();

            // The bar counts as collapsed when the offset's magnitude equals the total scroll
            // range; with a range of 200, an offset of -200 shows the bottom line, while -150
            // hides it.
            if (Math.abs(verticalOffset) - scrollRange == 0) {
                //collapsed
                ss_toolbar.setBackgroundColor(getResources().getColor(R.color.white, null));
                ss_viewBottomLine.setVisibility(View.VISIBLE);
            } else {
                ss_toolbar.setBackgroundColor(getResources().getColor(R.color.white, null));
                ss_viewBottomLine.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before the observer was assigned.
        if (ss_callLogChangeObserver != null) {
            getContentResolver().unregisterContentObserver(ss_callLogChangeObserver);
        }
    }

    /**
     * Uses a new loader on each change and hands the results to ss_refreshRecent, which updates
     * the adapters already on screen.
     */
    public void ss_refreshCallLog() {
        CallLogLoader callLogLoader = new CallLogLoader(this, true, false);
        callLogLoader.loadCallLogs((callLogEntriesAll, callLogEntriesMissed) -> {
            ss_refreshRecent(callLogEntriesAll,callLogEntriesMissed);
        });
    }
}
