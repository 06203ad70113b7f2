package bitmap.transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

/**
 * Produces a byte resource holding a copy of the GIF drawable's encoded data buffer.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    // A read-only view has its own position, so reading from it here leaves the drawable's buffer
    // position unchanged.
    ByteBuffer byteBuffer = gifData
      .getBuffer()
      .asReadOnlyBuffer();
    BackingArray backingArray;
    if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
      backingArray = new BackingArray(
        byteBuffer.array(),
        byteBuffer.arrayOffset(),
        byteBuffer.limit()
      );
    } else {
      backingArray = null;
    }
    byte[] bytes;
    // The backing array can be used directly only when it holds exactly the buffer's contents.
    if (backingArray != null && backingArray.offset == 0 && backingArray.limit == backingArray.data.length) {
      bytes = byteBuffer.array();
    } else {
      // The copy starts at position 0 and reads up to limit, so it takes the whole buffer whatever
      // position the view had.
      ByteBuffer readOnly = byteBuffer.asReadOnlyBuffer();
      bytes = new byte[readOnly.limit()];
      ((Buffer) readOnly).position(0);
      readOnly.get(bytes);
    }
    return new BytesResource(bytes);
  }

  /**
   * Holds an array together with the offset and limit that a buffer exposes within it.
   */
  static final class BackingArray {
    final byte[] data;
    final int offset;
    final int limit;

    BackingArray(byte[] data, int offset, int limit) {
      this.data = data;
      this.offset = offset;
      this.limit = limit;
    }
  }
}
