/*
 * Lists video categories as titled tiles with thumbnails; tapping a tile opens the category video
 * screen for that category and passes the contact number along. Thumbnails are loaded from a path
 * built from baseDir, the category name and the item's thumbName, except the first tile, which
 * uses a bundled drawable.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CategoriesVideoActivity;

import java.util.ArrayList;

import util.AppConstants;
import model.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<CategoryItem> categories = new ArrayList<>();
    public final Activity activity;
    public String baseDir;
    /**
     * Either a phone number passed through to the video screen or the marker "checkNum", which
     * keeps this activity open after a tap.
     */
    public String contactNumber;
    public CategoryAdapter(Activity activity, ArrayList<CategoryItem> categories, String baseDir, String contactNumber) {
        this.activity = activity;
        this.categories = categories;
        this.contactNumber = contactNumber;
        this.baseDir = baseDir;
    }
    @Override
    public int getItemCount() {
        return this.categories.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        String categoryName = this.categories.get(position).name;
        categoryViewHolder.titleText.setText(categoryName);
        // The click starts the video screen with request code 50, then finishes this activity
        // unless contactNumber is exactly "checkNum".
        categoryViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ss_CategoriesVideoActivity.class);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("ContactNumber", contactNumber);
                activity.startActivityForResult(intent, 50);
                if (!contactNumber.equals("checkNum")) {
                    activity.finish();
                }
            }
        });
        String thumbName = this.categories.get(position).thumbName;
        // Spaces in the thumbnail file name become %20, e.g. category "Love" with "my pic.jpg"
        // gives baseDir/Love/thum/my%20pic.jpg.
        String thumbPath = baseDir + "/" + categoryName + "/thum/" + thumbName.replace(" ", "%20");
        // Position 0 always shows the bundled wp_0 image and never loads from its path.
        if (position == 0) {
            categoryViewHolder.thumbnail.setImageResource(R.drawable.wp_0);
        } else
            Glide.with(activity)
                    .load(thumbPath)
                    .apply(AppConstants.requestOptions)
                    .into(categoryViewHolder.thumbnail);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_top_item, null);
        return new CategoryViewHolder(v);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout rootLayout;
        public ImageView thumbnail;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvVideoCat);
            this.rootLayout = itemView.findViewById(R.id.rLoutMain);
            this.thumbnail = itemView.findViewById(R.id.imgCategory);
        }
    }
}
