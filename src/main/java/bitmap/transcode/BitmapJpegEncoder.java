package bitmap.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

/**
 * Encodes a Bitmap resource as JPEG bytes at quality 100, then recycles the source resource and
 * returns the bytes as a byte resource.
 */
public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(format, quality, os);
    // Recycling comes after compress because the bitmap must still be valid while it is being
    // encoded.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
