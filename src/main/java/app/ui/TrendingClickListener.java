package app.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;

/**
 * Opens the preview screen for a trending video when online, otherwise shows a short toast.
 */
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
        TrendingAdapter adapter2=adapter;
        String title2=title;
        String folder2=folder;
        String fileName2=fileName;
        String thumbPath2=thumbPath;
        ConnectivityManager c = (ConnectivityManager) adapter2.activity.getSystemService("connectivity");

        NetworkInfo activeNetwork = c.getActiveNetworkInfo();

        boolean isOnline = activeNetwork != null && activeNetwork.isConnected();
        if (isOnline) {
            Intent mIntent = new Intent(adapter2.activity, ss_PreviewSetActivity.class);
            mIntent.putExtra("title", title2);
            // Video path is baseDir/folder/fileName, with spaces encoded as %20.
            mIntent.putExtra("path", adapter2.baseDir+ "/" + folder2 + "/" + fileName2.replace(" ", "%20"));
            mIntent.putExtra("thumb", thumbPath2);
            mIntent.putExtra("ContactNumber", adapter2.contactNumber);
            mIntent.putExtra("ext", ".mp4");
            adapter2.activity.startActivityForResult(mIntent, 9);
        } else {
            Toast.makeText(adapter2.activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Unless the number is the "checkNum" marker, the activity closes even when offline.
        if (!adapter2.contactNumber.equals("checkNum")) {
            adapter2.activity.finish();
        }
    }
}
