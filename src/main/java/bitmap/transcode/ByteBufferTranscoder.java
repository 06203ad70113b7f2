package bitmap.transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import engine.Resource;

import bytes.BytesResource;

import gif.GifDrawable;

import util.ByteBufferUtil;

import load.Options;

public class ByteBufferTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // Assumes the resource holds a GifDrawable; any other type fails with ClassCastException.
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    ByteBuffer byteBuffer = gifData
      .state
      .frameLoader
      .decoder
      .getData()
      .asReadOnlyBuffer();
    AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
    ByteBufferUtil.BackingArray backingArray;
    if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
      backingArray = new ByteBufferUtil.BackingArray(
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
      // Copies from position 0 up to the limit through a separate view, leaving the position of
      // byteBuffer untouched.
      ByteBuffer readOnly = byteBuffer.asReadOnlyBuffer();
      bytes = new byte[readOnly.limit()];
      ((Buffer) readOnly).position(0);
      readOnly.get(bytes);
    }
    return new BytesResource(bytes);
  }
}
