package app.phone;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * A collection of useful functions and objects.
 */
public class GeneralUtils {
    /**
     * Copies a labelled plain text to the clipboard.
     */
    public static void copyToClipboard(Activity activity, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Calculate distance between two points in the plane.
     */
    public static float distance(float xa, float ya, float xb, float yb) {
        return (float) Math.hypot(xb - xa, yb - ya);
    }

    /**
     * Linear interpolation between two points.
     */
    public static float lerp(float a, float b, float t) {
        return a * (1 - t) + b * t;
    }

    /**
     * Determine if row in grid is clear (no element equal to 1) from start to end.
     */
    public static boolean isRowClear(byte[] row, int start, int end) {
        // Clamps start and end to the row, so out-of-range bounds are accepted; end is exclusive.
        start = Math.max(start, 0);
        end = Math.min(end, row.length);

        for (int i = start; i < end; i++){
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine if column in grid is clear (no element equal to 1) from start to end.
     */
    public static boolean isColumnClear(byte[][] grid, int col, int start, int end) {
        // Only the rows are clamped; col must be a valid index in every row.
        start = Math.max(start, 0);
        end = Math.min(end, grid.length);

        for (int i = start; i < end; i++){
            if (grid[i][col] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds (length - 5) + 3 for each run of 5 or more equal cells, for example a run of 7 adds 5;
     * getRows chooses scanning along rows or columns.
     */
    public static int countRunPenalty(final ByteMatrix grid, boolean getRows) {
        // We need to count the number of consecutive ones or zeros and add
        // (length - 5) + 3 to the penalty if their length is 5 or more.

        // If this is to run faster in the future we should do this array itself with
        // bit masks instead of doing simple comparisons.
        int penalty = 0;
        final int maxLoop1 = (getRows) ? grid.getHeight() : grid.getWidth();
        final int maxLoop2 = (getRows) ? grid.getWidth() : grid.getHeight();
        final byte[][] m = grid.getArray();

        for (int k = 0; k < maxLoop1; k++) {
            byte lastBit = -1; // Initial invalid value for lastBit
            int currentRunLength = 0;

            // Starting another iterate on the same row/column
            for (int l = 0; l < maxLoop2; l++) {

                final byte currentCell = (getRows) ?  m[k][l] : m[l][k];
                if (currentCell == lastBit) {
                    currentRunLength++;
                }
                else {
                    if (currentRunLength >= 5) {
                        penalty += (currentRunLength - 5) + 3;
                    }
                    // Note through this lastBit will always be != -1 after first iterate
                    lastBit = currentCell;
                    currentRunLength = 1;
                }
                // When we get to the end we need to verify the current sequence count.
                // This is a necessary edge case because iterating will only count a sequence end
                // if a new one is found
                if (l + 1 == maxLoop2) {
                    if (currentRunLength >= 5) {
                        penalty += (currentRunLength - 5) + 3;
                    }
                }
            }
        }

        return penalty;
    }
}
