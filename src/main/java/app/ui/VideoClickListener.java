package app.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/**
 * Opens the preview screen for a video when a network is connected, otherwise shows a short
 * snackbar.
 */
public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final String title;
    public final String path;
    public final String thumbPath;

    public VideoClickListener(VideoAdapter adapter, String str, String str2, String str3) {
        this.adapter = adapter;
        this.title = str;
        this.path = str2;
        this.thumbPath = str3;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter adapter2 = this.adapter;
        String title2 = this.title;
        String path2 = this.path;
        String thumbPath2 = this.thumbPath;
        Objects.requireNonNull(adapter2);
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) adapter2.activity
                .getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                Intent intent = new Intent(adapter2.activity, ss_PreviewSetActivity.class);
                intent.putExtra("title", title2);
                intent.putExtra("path", path2);
                intent.putExtra("thumb", thumbPath2);
                intent.putExtra("ext", ".mp4");
                intent.putExtra("ContactNumber", adapter2.contactNumber);
                // Request code 9 identifies this preview screen in the calling activity's result
                // handling.
                adapter2.activity.startActivityForResult(intent, 9);
            } else {
                Snackbar.make(adapter2.rootView, "No Internet Connection", -1).show();
            }
            // Unless the number is the "checkNum" marker, the current activity closes even if the
            // preview was not opened for lack of network.
            if (!adapter2.contactNumber.equals("checkNum")) {
                adapter2.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
