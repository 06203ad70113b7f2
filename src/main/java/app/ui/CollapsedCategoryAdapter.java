/*
 * Lists category names as plain text rows without thumbnails. A tap opens the category video
 * screen for that name with request code 50 and the contact number, as the thumbnail tiles do.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CategoriesVideoActivity;

import java.util.ArrayList;

public class CollapsedCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> categories = new ArrayList<>();
    public final Activity activity;
    /**
     * Either a phone number forwarded to the video screen or "checkNum", which stops this activity
     * from finishing after a tap.
     */
    public String contactNumber;
    public CollapsedCategoryAdapter(Activity activity, ArrayList<String> categories, String contactNumber) {
        this.activity = activity;
        this.categories = categories;
        this.contactNumber = contactNumber;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception while binding is caught and dropped, so a failing row is left as far as
        // binding got.
        try {
            CollapsedCategoryViewHolder categoryViewHolder = (CollapsedCategoryViewHolder) holder;
            String categoryName = this.categories.get(position).toString();
            categoryViewHolder.titleText.setText(categoryName);
            categoryViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ss_CategoriesVideoActivity.class);
                    intent.putExtra("categoryName", categoryName);
                    intent.putExtra("ContactNumber", contactNumber);
                    activity.startActivityForResult(intent, 50);
                    // Unless the marker "checkNum" is passed, the host activity closes once the
                    // video screen has been started.
                    if (!contactNumber.equals("checkNum")) {
                        activity.finish();
                    }
                }
            });
        }
            catch (Exception e ){
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collapse_cat_items, null);
        return new CollapsedCategoryViewHolder(v);
    }

    public static class CollapsedCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout rootLayout;

        public CollapsedCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvVideoCat);
            this.rootLayout = itemView.findViewById(R.id.loutMain);
        }
    }
}
