/*
 * Handles a tap on a trending video. If the device reports a connected active network, it opens
 * the preview screen with request code 9, passing the title, video path, thumbnail path, contact
 * number and ".mp4" extension; otherwise it shows a toast. The host activity is then finished
 * unless the contact number is "checkNum".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;

public class TrendingClickListener implements View.OnClickListener {
    public final TrendingAdapter adapter;
    public final String title;
    public final String folder;
    public final String fileName;
    public final String thumbPath;

    public TrendingClickListener(TrendingAdapter adapter, String title, String folder, String fileName, String thumbPath) {
        this.adapter = adapter;
        this.title = title;
        this.folder = folder;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
    }

    @Override
    public final void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager) adapter.activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        boolean isOnline = activeNetwork != null && activeNetwork.isConnected();
        if (isOnline) {
            Intent intent = new Intent(adapter.activity, ss_PreviewSetActivity.class);
            intent.putExtra("title", title);
            // The path is baseDir/folder/fileName with spaces in the file name as %20, e.g. "Blue
            // Sky.mp4" becomes Blue%20Sky.mp4.
            intent.putExtra("path", adapter.baseDir+ "/" + folder + "/" + fileName.replace(" ", "%20"));
            intent.putExtra("thumb", thumbPath);
            intent.putExtra("ContactNumber", adapter.contactNumber);
            intent.putExtra("ext", ".mp4");
            adapter.activity.startActivityForResult(intent, 9);
        } else {
            Toast.makeText(adapter.activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // This runs whether or not the preview started, so even offline the activity finishes
        // after the toast unless contactNumber is "checkNum".
        if (!adapter.contactNumber.equals("checkNum")) {
            adapter.activity.finish();
        }
    }
}
