package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;

import util.AppConstants;
import prefs.PreferenceHelper;

/**
 * Grid of category videos; each file name is a thumbnail whose base name maps to an .mp4 of the
 * same name.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    public String contactNumber;
    public Activity activity;
    public ArrayList<String> files = new ArrayList<>();
    public String baseDir;
    public View rootView;
    public int mWidth;
    public int thumbnailWidth;
    public PreferenceHelper prefs;
    public PreferenceHelper prefsEditor;
    public String folderName;

    public VideoAdapter(
            Activity activity,
            ArrayList<String> files,
            String baseDir,
            View rootView,
            String folderName,
            String contactNumber
    ) {
        this.activity = activity;
        this.files = files;
        this.folderName = folderName;
        this.baseDir = baseDir;
        this.rootView = rootView;
        this.contactNumber = contactNumber;

        this.prefs = new PreferenceHelper(activity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Usable width is screen width minus 48dp; each of the two columns gets half of it.
        int i = (int) (((float) displayMetrics.widthPixels) - (this.activity.getResources().getDisplayMetrics().density * 48.0f));
        this.mWidth = i / 2;
        this.thumbnailWidth = i / 2;

        int width = 450;
        int height = 800;
        // Item height keeps a 450:800 aspect ratio, e.g. a 468px column gives 468 * 800 / 450 =
        // 832px.
        int allHeight = (thumbnailWidth * height) / width;
        thumbnailWidth = allHeight;
        this.prefsEditor = new PreferenceHelper(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.category_video, viewGroup, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        try {
        videoViewHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, thumbnailWidth));
        String fileName = files.get(position);
        // A file name without a dot makes lastIndexOf return -1; the catch below then skips the
        // whole row.
        String titleNeme = fileName.substring(0, fileName.lastIndexOf('.'));
        String name = titleNeme + ".mp4";
        // Spaces are replaced with %20 because these paths are used as URLs.
        String thumbPath = baseDir + "/" + folderName + "/thum/" + fileName.replace(" ", "%20");
        String path = baseDir + "/" + folderName + "/" + name.replace(" ", "%20");

        String videoThumb = prefs.sharedPreferences.getString("videoThumb", null);

        // Reset first because recycled holders may still show the default marker.
        videoViewHolder.loutDefault.setVisibility(View.GONE);
        if (videoThumb != null) {
            if (videoThumb.equals(thumbPath)) {
                videoViewHolder.loutDefault.setVisibility(View.VISIBLE);
                // Binding the saved thumbnail also records it under "result" and "listData", so
                // these preferences change whenever that row is shown.
                prefsEditor.editor.putBoolean("result", true);
                prefsEditor.editor.commit();
                prefsEditor.editor.putString("listData", thumbPath);
                prefsEditor.editor.commit();
            }
        }
        else
        {
            RequestOptions logTag = AppConstants.requestOptions;
            // With no saved thumbnail, the "IOSDefault" entry is marked as the current choice.
            if (titleNeme.equals("IOSDefault"))
                videoViewHolder.loutDefault.setVisibility(View.VISIBLE);
        }
            if (thumbPath.contains("IOSDefault.jpg")) {
                // The default entry uses a bundled drawable instead of loading its thumbnail
                // through Glide.
                videoViewHolder.thumbnail.setImageResource(R.drawable.wp_0);
            } else
                Glide.with(activity)
                        .asBitmap().load(thumbPath)
                        .apply(AppConstants.requestOptions)
                        .into(videoViewHolder.thumbnail);
            videoViewHolder.relvid.setOnClickListener(new VideoClickListener(this, titleNeme, path, thumbPath));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout loutDefault;
        public LinearLayout relvid;
        public CardView cardView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.vidImage);
            this.loutDefault = itemView.findViewById(R.id.loutDefault);
            this.relvid = itemView.findViewById(R.id.relvid);
            this.cardView = itemView.findViewById(R.id.card);
        }
    }
}
