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
 * Grid of trending videos; folders and files are parallel lists indexed by position and must be
 * the same length.
 */
public class TrendingAdapter extends RecyclerView.Adapter {
    public ArrayList<String> files = new ArrayList<>();
    public ArrayList<String> folders = new ArrayList<>();

    public String baseDir;
    public PreferenceHelper prefs;
    public PreferenceHelper prefsEditor;
    public Activity activity;
    public View rootView;
    public int mWidth;
    public int thumbnailWidth;
    public String contactNumber;

    public TrendingAdapter(
            Activity activity,
            ArrayList<String> files,
            ArrayList<String> folders,
            String baseDir,
            View rootView,
            String contactNumber
    ) {
        this.activity = activity;
        this.files = files;
        this.folders = folders;
        this.baseDir = baseDir;
        this.rootView = rootView;
        this.contactNumber = contactNumber;
        this.prefs = new PreferenceHelper(activity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Two columns over the screen width minus 48dp, e.g. 1080px at density 3 gives 468px.
        this.mWidth = (int) (((float) displayMetrics.widthPixels) -
                (this.activity.getResources().getDisplayMetrics().density * 48.0f)) / 2;
        this.thumbnailWidth = this.mWidth;
        int width = 450;
        int height = 800;
        // 450:800 aspect ratio, e.g. 468 * 800 / 450 = 832px height.
        int allHeight = (this.thumbnailWidth * height) / width;
        this.thumbnailWidth = allHeight;
        this.prefsEditor = new PreferenceHelper(activity);
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new TrendingViewHolder(layoutInflater.inflate(R.layout.svideo_row_trend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrendingViewHolder viewHolder = (TrendingViewHolder) holder;
        viewHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, thumbnailWidth));
        String folderName = folders.get(position);
        String fileName = files.get(position);
        // A file name without a dot makes lastIndexOf return -1 and substring throw; there is no
        // catch here.
        String titleName = fileName.substring(0, fileName.lastIndexOf('.'));
        String name = titleName + ".mp4";
        String thumbPath = baseDir + "/" + folderName + "/thum/" + fileName.replace(" ", "%20");

        String videoThumb = prefs.sharedPreferences.getString("videoThumb", null);
        // Reset first because recycled holders may still show the default marker.
        viewHolder.loutDefault.setVisibility(View.GONE);
        if (videoThumb != null) {
            if (videoThumb.equals(thumbPath)) {
                viewHolder.loutDefault.setVisibility(View.VISIBLE);
                // Binding the saved thumbnail also records it under "result" and "listData".
                prefsEditor.editor.putBoolean("result", true);
                prefsEditor.editor.commit();
                prefsEditor.editor.putString("listData", thumbPath);
                prefsEditor.editor.commit();
            }
        }
        else {
            RequestOptions logTag = AppConstants.requestOptions;
            // With no saved thumbnail, the "IOSDefault" entry is shown as selected.
            if (titleName.equals("IOSDefault"))
                viewHolder.loutDefault.setVisibility(View.VISIBLE);
        }

        // The default entry shows the bundled wp_0 drawable instead of a loaded thumbnail.
        if (thumbPath.contains("IOSDefault.jpg")) {
            viewHolder.thumbnail.setImageResource(R.drawable.wp_0);
        } else
            Glide.with(this.activity)
                    .asBitmap()
                    .load(thumbPath)
                    .apply(AppConstants.requestOptions)
                    .into(viewHolder.thumbnail);

        viewHolder.relvid.setOnClickListener(
                new TrendingClickListener(this, titleName, folderName, name, thumbPath));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class TrendingViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public LinearLayout loutDefault;
        public LinearLayout relvid;
        public CardView cardView;
        public TrendingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.vidImage);
            this.loutDefault = itemView.findViewById(R.id.loutDefault);
            this.relvid = itemView.findViewById(R.id.relvid);
            this.cardView = itemView.findViewById(R.id.card);
        }
    }
}
