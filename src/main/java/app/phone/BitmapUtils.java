package app.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops bitmaps for round contact pictures.
 */
public class BitmapUtils
{
    /**
     * Returns a square bitmap holding the centred circle of the source, transparent outside it;
     * null gives null.
     */
    public static Bitmap roundBitmap(Bitmap source)
    {
        if (source == null) return null;
        // The shorter side, e.g. 400x300 gives 300; the longer side loses equal amounts at both
        // ends.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Canvas canvas = new Canvas(output);
        // Shifts by half the excess, e.g. -50 px across for a 400 px wide source, so the circle's
        // centre lands on the output's centre.
        canvas.translate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        paint.setShader(shader);
        // The radius is half the shorter side, so the circle never reaches past the source and
        // CLAMP is not used.
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
        return output;
    }
}
