package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/** Stand-in for Android-Image-Cropper's CropImageView (the library is not served here): its option and result types. */
public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The file the cropped image was written to. */
        public Uri getUri() {
            return uri;
        }
    }
}
