/*
 * Binds FolderInfo items to the platform's one-line list row and reports taps. Each row shows the
 * name and the image count, for example "Camera (12)" for a folder of 12 images. A tap writes the
 * folder into the shared FolderRepository before calling the listener. The folders list is held,
 * not copied, so after changing it the owner must notify the adapter.
 */
package v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import w4.FolderInfo;
import w4.FolderRepository;

/** Rows of the picker's folders with their image counts; a tap chooses that folder. */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<FolderInfo> folders;
    public final FolderRepository repository;
    public final FolderChangeListener listener;

    public FolderAdapter(Context context, List<FolderInfo> folders, FolderRepository repository,
                         FolderChangeListener listener) {
        this.context = context;
        this.folders = folders;
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Rows
        // keep no cached views, so it adds nothing.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderInfo folder = folders.get(position);
        TextView name = holder.itemView.findViewById(android.R.id.text1);
        name.setText(folder.name + " (" + folder.images.size() + ")");
        // A new listener is made on each bind and captures this row's folder, so a recycled row
        // never acts on the folder it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the chosen folder from the repository.
                repository.selectedFolder = folder;
                listener.onFolderChange(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
