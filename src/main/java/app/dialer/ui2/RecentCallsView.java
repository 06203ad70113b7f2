/*
 * Binds the recents screen. The constructor finds the all and missed frames, lists and empty
 * layouts, starts the native ad and makes the segmented tab group switch frames through
 * SegmentedPositionListener. showView and hideView are the fades that the switch uses.
 * clearMissedCount zeroes the stored missed count, cancels a notification and raises the screen.
 */
package app.dialer.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.ads.IS_TemplateView;
import com.mivevo.iosdialpad.views.ss_AutofitRecyclerView;

import ads.AdManager;
import app.ui.RecentCallsAdapter;
import prefs.PreferenceHelper;

public class RecentCallsView {
    /**
     * The recents' native ad view, which the main screen hides behind its exit dialog.
     */
    public IS_TemplateView adView;

    /**
     * Its editor stores the "missed_count" value that clearMissedCount sets to 0.
     */
    public final PreferenceHelper callLogPrefs;

    public LinearLayout allEmptyLayout, missedEmptyLayout;

    /**
     * Neither adapter is assigned in this class; CallButtonClickListener treats a null adapterAll
     * as having no recents.
     */
    public RecentCallsAdapter adapterAll, adapterMissed;

    public FrameLayout allFrame, missedFrame;

    public ss_AutofitRecyclerView allRecycler, missedRecycler;

    public final Activity activity;

    public SegmentedButtonGroup tabGroup;

    public RelativeLayout recentLayout;


    public RecentCallsView(Activity activity, PreferenceHelper prefHelper) {
        this.activity = activity;
        this.callLogPrefs = prefHelper;

        this.recentLayout = activity.findViewById(R.id.layout_recent);
        this.tabGroup = activity.findViewById(R.id.buttonGroup_recent);
        this.allFrame = activity.findViewById(R.id.frame_all);
        this.missedFrame = activity.findViewById(R.id.frame_missed);
        this.allRecycler = activity.findViewById(R.id.recent_all_recycler_view);
        this.missedRecycler = activity.findViewById(R.id.recent_missed_recycler_view);
        this.allEmptyLayout = activity.findViewById(R.id.recent_all_emptyLayout);
        this.missedEmptyLayout = activity.findViewById(R.id.recent_missed_emptyLayout);
        this.adView = activity.findViewById(R.id.recent_native_ad);

        // Initialize the native ad
        AdManager.showNativeAd(activity, this.adView);

        // Segmented control behavior
        int duration = 200;
        // 200 ms matches showView's fade-in, while hideView's fade-out takes 250 ms.
        tabGroup.setSelectionAnimationDuration(duration);

        tabGroup.setOnPositionChangedListener(new SegmentedPositionListener(this));
    }



    /**
     * Writes 0 to "missed_count" and commits it, then cancels the notification with id 4244
     * through the system NotificationManager. Finally it shows the recents layout and draws it
     * above its siblings.
     */
    public void clearMissedCount() {
        callLogPrefs.editor.putInt("missed_count", 0);
        callLogPrefs.editor.commit();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(4244);

        recentLayout.setVisibility(View.VISIBLE);
        recentLayout.bringToFront();
    }
    /**
     * Fades the view to transparent over 250 ms and sets GONE only when the fade ends, so the view
     * keeps its space until then.
     */
    public final void hideView(final View view) {
        view.animate().alpha(0.0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * VISIBLE is set first so the fade-in can be seen, and alpha returns to 1 from the 0 that
     * hideView left. The new listener replaces the one hideView set on this view's animator.
     */
    public final void showView(final View view) {
        view.setVisibility(View.VISIBLE);

        view.animate().alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }
}
