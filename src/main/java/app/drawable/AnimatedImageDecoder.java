/*
 * Decodes animated WebP, and on API 31 and up animated AVIF, into AnimatedImageDrawable resources
 * for Glide. The two nested decoders take ByteBuffer and InputStream sources: each checks the
 * header type with the shared parsers in handles, then builds an ImageDecoder source and passes it
 * to the outer decode, which applies the requested size through a header listener and wraps the
 * result. The wrapped resource reports an estimated byte size and stops the animation when
 * recycled.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

public final class AnimatedImageDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ArrayPool byteArrayPool;

    public AnimatedImageDecoder(List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * The source must be a ByteBuffer; both handles and decode cast it directly.
     */
    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source,
                               Options options)
                throws IOException {
            ImageHeaderParser.ImageType type =
                    com.bumptech.glide.load.ImageHeaderParserUtils.getType(decoder.parsers, (ByteBuffer) source);
            return decoder.isAnimatedType(type);
        }

        @Override
        public Resource<Drawable> decode(Object source,
                                                   int width,
                                                   int height,
                                                   Options options)
                throws IOException {
            ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
            return decoder.decode(imageSource, width, height, options);
        }
    }

    public static final class ByteStreamDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteStreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source,
                               Options options)
                throws IOException {
            // Header parsing for streams also uses the shared byte array pool.
            ImageHeaderParser.ImageType type =
                    com.bumptech.glide.load.ImageHeaderParserUtils.getType(
                            decoder.parsers, (InputStream) source, decoder.byteArrayPool);
            return decoder.isAnimatedType(type);
        }

        @Override
        public Resource<Drawable> decode(Object source,
                                                   int width,
                                                   int height,
                                                   Options options)
                throws IOException {
            // ImageDecoder is given a ByteBuffer, so the whole stream is read into memory before
            // decoding starts.
            ImageDecoder.Source imageSource = ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source));
            return decoder.decode(imageSource, width, height, options);
        }
    }

    public Resource<Drawable> decode(
            ImageDecoder.Source imageSource,
            int width,
            int height,
            Options options)
            throws IOException {
        // The listener applies the requested width, height and options once ImageDecoder reports
        // the image header.
        DefaultOnHeaderDecodedListener listener = new DefaultOnHeaderDecodedListener(width, height, options);

        Drawable result = ImageDecoder.decodeDrawable(imageSource, listener);
        // A decode that yields a still drawable ends in an IOException rather than being returned.
        if (!(result instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image,"
                    + " failing: " + result);
        }
        return new AnimatedDrawableResource((AnimatedImageDrawable) result);
    }

    public final boolean isAnimatedType(ImageHeaderParser.ImageType type) {
        // ANIMATED_AVIF counts only on API 31 (S) and up; on older devices this returns false and
        // the decoder declines the source.
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    public static final class AnimatedDrawableResource implements Resource<Drawable> {
        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            // Estimated as four bytes per ARGB_8888 pixel times the intrinsic size, then doubled:
            // a 100 by 50 image gives 4 × 100 × 50 = 20000, reported as 40000.
            int size = Util.getBytesPerPixel(Bitmap.Config.ARGB_8888)
                    * drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight();
            return 2 * size;
        }

        @Override
        public void recycle() {
            // Recycling stops playback and removes the animation callbacks.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }
}
