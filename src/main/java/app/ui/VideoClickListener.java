/*
 * Handles a tap on a folder video. If the device reports a connected active network, it opens the
 * preview screen with request code 9, passing the title, path, thumbnail, ".mp4" extension and
 * contact number; otherwise it shows a Snackbar on the adapter's root view. The host activity is
 * then finished unless the contact number is "checkNum".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final String title;
    public final String path;
    public final String thumbPath;

    public VideoClickListener(VideoAdapter adapter, String title, String path, String thumbPath) {
        this.adapter = adapter;
        this.title = title;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException at once when adapter is null, before the try block below can
        // catch anything.
        Objects.requireNonNull(adapter);
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) adapter.activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                Intent intent = new Intent(adapter.activity, ss_PreviewSetActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("path", path);
                intent.putExtra("thumb", thumbPath);
                intent.putExtra("ext", ".mp4");
                intent.putExtra("ContactNumber", adapter.contactNumber);
                adapter.activity.startActivityForResult(intent, 9);
            } else {
                Snackbar.make(adapter.rootView, "No Internet Connection", Snackbar.LENGTH_SHORT).show();
            }
            // Runs whether or not the preview started, so offline the activity still finishes
            // unless contactNumber is "checkNum".
            if (!adapter.contactNumber.equals("checkNum")) {
                adapter.activity.finish();
            }
        } catch (Exception e) {
            // Failures are only printed, so a tap that throws does nothing visible.
            e.printStackTrace();
        }
    }
}
