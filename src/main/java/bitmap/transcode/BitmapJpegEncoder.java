package bitmap.transcode;

import android.graphics.Bitmap;

import engine.Resource;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;

import load.Options;

public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(format, quality, os);
    // The bitmap is recycled only after compress has written every byte to the stream, so this
    // call must stay after compression.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
