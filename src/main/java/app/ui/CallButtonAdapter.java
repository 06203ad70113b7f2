package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.contacts.dialpad.callerid.phonebook.R;

import java.util.ArrayList;

import util.AppConstants;
import prefs.PreferenceHelper;

/**
 * Grid of call button images read from the app assets, with the selected one highlighted.
 */
public class CallButtonAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> lists;
    public final Activity activity;
    public int mWidth;
    public int thumbnailWidth;
    public PreferenceHelper prefs;

    public CallButtonAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.lists = arrayList;
        this.prefs = new PreferenceHelper(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Two columns across the screen width minus 48dp; e.g. 1080px at density 3 gives (1080 -
        // 144) / 2 = 468px.
        this.mWidth = (int) (((float) displayMetrics.widthPixels)
                - (activity.getResources().getDisplayMetrics().density * 48.0f)) / 2;
        this.thumbnailWidth = this.mWidth;
        // Height keeps a 507:750 aspect ratio, e.g. 468 * 750 / 507 = 692px.
        this.thumbnailWidth = (this.thumbnailWidth * 750) / 507;
    }

    @NonNull 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CallButtonViewHolder(((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.callbtn_row, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CallButtonViewHolder viewHolder = (CallButtonViewHolder) holder;
        viewHolder.parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.mWidth, thumbnailWidth));
        // Values 8 and 0 are View.GONE and View.VISIBLE; reset first because recycled holders may
        // still show the highlight.
        viewHolder.loutSelected.setVisibility(8);
        String str = "file:///android_asset/" + this.lists.get(i);
        RequestOptions logTag = AppConstants.requestOptions;
        // With no saved choice, the first asset in the list counts as selected, so lists must not
        // be empty.
        if (this.prefs.sharedPreferences.getString("SelectedCall", "file:///android_asset/" + this.lists.get(0)).equals(str)) {
            viewHolder.loutSelected.setVisibility(0);
        }

        ImageView imageView = viewHolder.thumbnail;
        Uri parse = Uri.parse(str);
        Glide.with(imageView.getContext()).asBitmap().load(parse).listener(new ThumbnailLoadListener(this)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    @Override 
    public int getItemCount() {
        return this.lists.size();
    }

    public static class CallButtonViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout loutSelected;
        public RelativeLayout parentLayout;

        public CallButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ivcallitem);
            this.loutSelected = itemView.findViewById(R.id.loutSelected);
            CardView cardView = itemView.findViewById(R.id.relcallitem);
            this.parentLayout = itemView.findViewById(R.id.parentLyt);
        }
    }
}
