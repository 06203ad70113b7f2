/*
 * Lets the user pick one image. On creation it builds a padded grid backed by ImageAdapter and
 * wires a folder popup, created on first use, to the footer button. If storage read permission is
 * already held, it runs ImageFolderLoader on an I/O thread and hands the output to
 * ImagesLoadedObserver on the main thread. Choosing a folder in the popup calls onFolderChange,
 * which reads the repository's selected folder and swaps the grid's list. A tap on a cell returns
 * its path through ImageClickListener, while the back key and back button finish with
 * RESULT_CANCELED.
 */
package com.mivevo.iosdialpad.customGallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.customGallery.dragRv.ss_DragSelectRecyclerView;

import java.util.ArrayList;

import v4.ImagesLoadedObserver;
import v4.ImageFolderLoader;
import v4.ImagePickerScreen;
import v4.FolderAdapter;
import v4.FolderChangeListener;
import v4.FolderDividerDecoration;
import v4.FolderPopup;

import w4.FolderInfo;
import w4.FolderRepository;
import w4.ImageItem;
import w4.ImageListContent;
import decoration.GridSpacingItemDecoration;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;

public class ss_ImagesSelectorActivity extends AppCompatActivity implements
        FolderChangeListener, ImagePickerScreen, View.OnClickListener,
        ImageAdapter.ImageSelectListener {
    public ss_DragSelectRecyclerView imageRecyclerView;
    public TextView emptyMessage;
    /**
     * Key of the folder currently shown in the grid.
     */
    public String folderName;
    public TextView folderButton;
    public ImageView backButton;
    public View footer;
    /**
     * Null until the folder button is first tapped; onFolderChange calls dismiss on it, so it must
     * exist before a folder is chosen.
     */
    public FolderPopup folderPopup;
    public FolderRepository folderRepository;
    public ImageAdapter imageAdapter;
    /**
     * MediaStore image column names.
     */
    public final String[] imageProjection = {
            "_id",
            "_data",
            "date_added",
            "date_modified",
            "_display_name",
            "height",
            "mime_type",
            "_size",
            "title",
            "width",
            "bucket_display_name",
            "bucket_id",
            "datetaken",
            "description",
            "isprivate",
            "latitude",
            "longitude",
            "mini_thumb_magic",
            "orientation",
            "picasa_id"
    };

    @Override
    public void onFolderChange(FolderInfo folder) {
        this.folderPopup.dismiss();
        // The choice comes from folderRepository.selectedFolder rather than the argument, so that
        // field must be set before this is called.
        FolderInfo folderInfo = this.folderRepository.selectedFolder;

        // A matching key returns after closing the popup and leaves the grid unchanged;
        // TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(folderInfo.key, this.folderName)) {
            Log.d("ImageSelector", "OnFolderChange: Same folder selected, skip loading.");
            return;
        }

        this.folderName = folderInfo.key;
        this.folderButton.setText(folderInfo.name);
        ImageAdapter gridAdapter = this.imageAdapter;
        // The adapter holds the folder's own list reference, not a copy.
        gridAdapter.items = folderInfo.images;
        gridAdapter.notifyDataSetChanged();

        RecyclerView.Adapter adapter = this.imageRecyclerView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_images_selector);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        getIntent();
        folderRepository = new FolderRepository();
        ImageListContent imageListContent = new ImageListContent();
        // Replaces the process VM policy with one that enables no checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        emptyMessage = findViewById(R.id.tv_empty_msg);
        backButton = findViewById(R.id.selector_button_back);
        backButton.setOnClickListener(this);

        ss_DragSelectRecyclerView selectRecyclerView = findViewById(R.id.image_recycerview);
        selectRecyclerView.setSs_imageListContent(imageListContent);

        int screenSize = getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        // LARGE and XLARGE screens get 4 columns, and all others get 3.
        boolean isLargerDevice = screenSize >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
        imageRecyclerView = selectRecyclerView;

        int columnCount = isLargerDevice ? 4 : 3;


        selectRecyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        // Spacing scales with the columns, giving 15 for 3 columns and 20 for 4; the same value
        // pads the grid on every side in pixels.
        int spacing = 5 * columnCount;
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(columnCount, spacing);

        ss_DragSelectRecyclerView recyclerView = imageRecyclerView;
        // With clip-to-padding off, items are drawn into the padding while the grid scrolls.
        recyclerView.setClipToPadding(false);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        recyclerView.setPadding(spacing, spacing, spacing, spacing);
        imageRecyclerView.addItemDecoration(decoration);

        // Starts with an empty list; onFolderChange later assigns a folder's images.
        ImageAdapter imageAdapter = new ImageAdapter(this, new ArrayList<ImageItem>(), imageListContent, this, this);
        this.imageAdapter = imageAdapter;
        imageRecyclerView.setImageAdapter(imageAdapter);

        footer = findViewById(R.id.selector_footer);
        folderButton = findViewById(R.id.selector_image_folder_button);
        folderButton.setText(R.string.all_images);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The popup and its folder list are built on the first tap only and reused
                // afterwards.
                if (folderPopup == null) {
                    FolderPopup folderPopup = new FolderPopup();
                    ss_ImagesSelectorActivity.this.folderPopup = folderPopup;
                    FolderRepository repository = folderRepository;
                    folderPopup.listener = ss_ImagesSelectorActivity.this;
                    View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_folder_recyclerview, null, false);
                    View folderListView = popupView.findViewById(R.id.folder_recyclerview);
                    // If the inflated view is not a RecyclerView, the popup opens without a folder
                    // list.
                    if (folderListView instanceof RecyclerView) {
                        RecyclerView folderRecyclerView = (RecyclerView) folderListView;
                        folderRecyclerView.setLayoutManager(new LinearLayoutManager(ss_ImagesSelectorActivity.this, LinearLayoutManager.VERTICAL, false));
                        folderRecyclerView.addItemDecoration(new FolderDividerDecoration(ss_ImagesSelectorActivity.this, 1, 0));
                        FolderAdapter folderAdapter = new FolderAdapter(ss_ImagesSelectorActivity.this, repository.folders, repository, folderPopup.listener);
                        folderRecyclerView.setAdapter(folderAdapter);
                    }
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    folderPopup.setContentView(popupView);
                    folderPopup.setWidth(point.x);
                    // Full screen width and 70% of screen height, so a 2000-pixel-tall screen
                    // gives 1400.
                    folderPopup.setHeight((int) (((double) point.y) * 0.7d));
                    folderPopup.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.popup_background, null));
                    folderPopup.setOutsideTouchable(true);
                    // Being focusable and touchable outside, with a background set, lets an
                    // outside touch dismiss it.
                    folderPopup.setFocusable(true);
                    folderPopup.setAnimationStyle(R.style.AnimationPreview);
                }

                // Each tap toggles the popup: it hides it when showing, and otherwise shows it at
                // the bottom of the footer's window shifted 10 pixels right.
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.showAtLocation(footer, Gravity.BOTTOM, 10, 0);
                }

            }
        });
        // Initial key compared in onFolderChange; it equals the label set on the folder button
        // above.
        folderName = getString(R.string.all_images);

        // Without permission this only requests it with code 197, so images load here only when
        // the permission is already granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 197);
        } else {
            // The single emitted item triggers ImageFolderLoader once on an I/O thread, and
            // ImagesLoadedObserver receives its result on the main thread.
            Observable.just("").flatMap(new ImageFolderLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImagesLoadedObserver(this));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The caller gets no path.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here, and clicks from other views are ignored.
        if (view == this.backButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
