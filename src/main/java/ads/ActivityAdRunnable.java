/*
 * Defers loading the first native ad for a stored activity, so the load can be posted as a
 * Runnable.
 */
package ads;

import static ads.AdManager.loadNativeAd1;

import android.app.Activity;

public class ActivityAdRunnable implements Runnable {
    public final Activity activity;

    public ActivityAdRunnable(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        loadNativeAd1(activity);
    }
}
