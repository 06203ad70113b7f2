/*
 * Static helpers that keep no state beyond the two Glide option sets. dpToPx converts with the
 * system display metrics. isNetworkAvailable asks ConnectivityManager about the active network's
 * capabilities. showNoInternetDialog shows a plain OK dialog.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Values and small helpers shared by the screens. */
public class AppConstants {

    /** The video-call apps the in-call video button offers: Duo, WhatsApp, WhatsApp Business. */
    public static final String[] VIDEO_CALL_PACKAGES = {"com.google.android.apps.tachyon", "com.whatsapp", "com.whatsapp.w4b"};

    /** Glide options for the theme and category thumbnails. */
    public static final RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Caches every strategy but, unlike requestOptions, applies no centerCrop.
     */
    public static final RequestOptions cacheAllOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);

    public static int dpToPx(int dp) {
        // Uses Resources.getSystem, so no Context is needed. For example, 16 dp at density 2.0
        // gives 32 px, rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // A null capabilities object counts as offline. Otherwise the network only has to claim
        // internet capability, which does not prove the internet can be reached.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void showNoInternetDialog(Activity activity) {
        // A null listener makes OK just dismiss the dialog. The activity must still have a live
        // window, or show throws.
        new AlertDialog.Builder(activity).setMessage("No internet connection").setPositiveButton(android.R.string.ok, null).show();
    }
}
