package imaging;

import android.graphics.Bitmap;

/**
 * Blur for theme pictures: a box blur run along the rows, then along the columns.
 */
public class BitmapEffects {
    public static final int RADIUS = 25;
    /**
     * A 51-pixel window: 25 on each side of the pixel.
     */
    public static final int SIZE = 2 * RADIUS + 1;

    /** Returns a blurred copy, or null for a null bitmap (decodeFile gives null for a non-image). */
    public static Bitmap blur(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows: width pixels each, 1 apart, starting a row's width apart.
        blurLines(pixels, width, height, 1, width);
        // Columns: height pixels each, a row's width apart, starting 1 apart.
        blurLines(pixels, height, width, width, 1);
        // A new ARGB_8888 bitmap; the input is left as it was.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // Each line holds `length` pixels `step` apart; lines start `lineStep` apart. Edge pixels repeat.
    static void blurLines(int[] pixels, int length, int lines, int step, int lineStep) {
        // Read from a copy of the line, so pixels already written never feed later sums.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) line[i] = pixels[start + i * step];
            int[] sum = new int[4];
            // The window for pixel 0; positions before the start repeat pixel 0, so it counts 26
            // times.
            for (int i = -RADIUS; i <= RADIUS; i++) add(sum, line[clamp(i, length)], 1);
            for (int i = 0; i < length; i++) {
                // Each channel sum is at most 51 × 255, so the average fits its 8 bits; alpha is
                // blurred too.
                pixels[start + i * step] = sum[0] / SIZE << 24 | sum[1] / SIZE << 16 | sum[2] / SIZE << 8 | sum[3] / SIZE;
                // Slide the window one step: take in the next pixel, drop the oldest.
                add(sum, line[clamp(i + RADIUS + 1, length)], 1);
                add(sum, line[clamp(i - RADIUS, length)], -1);
            }
        }
    }

    static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    static void add(int[] sum, int color, int sign) {
        // c = 0 is alpha (bits 24–31) down to c = 3, blue (bits 0–7).
        for (int c = 0; c < 4; c++) sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
    }
}
