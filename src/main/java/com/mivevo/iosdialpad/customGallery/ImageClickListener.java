/*
 * Handles a tap on a gallery cell by checking that the item's path opens through the content
 * resolver and decodes to a positive size. On success it returns the path to the caller and closes
 * the picker; on failure it shows a toast.
 */
package com.mivevo.iosdialpad.customGallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Toast;

import java.io.FileDescriptor;
import java.util.Objects;

import w4.ImageItem;

public class ImageClickListener implements View.OnClickListener {
	public final ImageAdapter adapter;
	public final ImageItem item;

	@Override
	public final void onClick(View view) {
		// Requires the adapter's listener to be the picker activity; anything else throws
		// ClassCastException.
		ss_ImagesSelectorActivity activity = (ss_ImagesSelectorActivity) adapter.clickListener;
		Objects.requireNonNull(activity);
		String path = item.path;
		Intent resultIntent = new Intent();

		Uri imgUri = Uri.parse(path);
		// Treated as corrupted unless its bounds can be decoded
		boolean isCorrupted = true;

		// Any exception is caught and leaves the image marked corrupted, including an unopenable
		// path or a null descriptor; try-with-resources closes the descriptor.
		try (ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(imgUri, "r")) {
			FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the header, so no pixels are allocated; if decoding fails the sizes come
			// back as -1 and the width and height check fails.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
			int width = options.outWidth;
			int height = options.outHeight;
			if (width > 0 && height > 0) isCorrupted = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isCorrupted) Toast.makeText(activity, "Image is corrupted", Toast.LENGTH_SHORT).show();
		else {
			resultIntent.putExtra("selector_results", path);
			resultIntent.putExtra("isArray", false);
			// The caller reads the path from "selector_results" with "isArray" false, meaning a
			// single image.
			activity.setResult(Activity.RESULT_OK, resultIntent);
			activity.finish();
		}
	}


	public ImageClickListener(ImageAdapter adapter, ImageItem item) {
		this.adapter = adapter;
		this.item = item;
	}


}
