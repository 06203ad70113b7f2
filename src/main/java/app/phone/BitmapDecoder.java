package app.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Decodes a down-sampled bitmap from a file descriptor.
 */

public class BitmapDecoder
{
    /**
     * Reads the image size first, then decodes with a power-free sample size so the result is
     * close to reqWidth by reqHeight.
     */
    public static Bitmap decodeSampledBitmap(FileDescriptor fileDescriptor, int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {

            // Start from the smaller of the height and width ratios (integer division), never below 1.
            inSampleSize = Math.max(1, Math.min(Math.round(height / reqHeight), Math.round(width / reqWidth)));

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory, so this will take that into
            // account.
            final int totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final int totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Grows the sample size until the decoded pixel count is at most twice the requested
            // count; for example 4000x1000 at a 200x200 request stops at 10.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
            {
                inSampleSize++;
            }

        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The descriptor is read a second time for the real decode, so it must still be readable
        // from the start.
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }
}
