/*
 * Glide resource decoder that turns a GIF held in a ByteBuffer into a GifDrawable wrapped in a
 * LottieDrawableResource. handles accepts a buffer only when the enabledState option is off and
 * the header parsers report GIF. decode borrows a GifHeaderParser from a pool, parses the header,
 * picks a power-of-two sample size for the requested size, and builds a StandardGifDecoder whose
 * first frame seeds the drawable; the parser goes back to the pool whatever the outcome. A bad
 * header, zero frames or a missing first frame give null.
 */
package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.UnitTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Queue;

/**
 * A resource decoder that decodes {@link GifDrawable}s from {@link ByteBuffer}s.
 */
public class ByteBufferGifDecoder implements ResourceDecoder<ByteBuffer, GifDrawable> {
  private static final String TAG = StringCipher.decrypt("");
  /**
   * Both defaults are static, so every decoder built with the public constructor shares one parser
   * pool and one factory.
   */
  private static final GifDecoderFactory DEFAULT_FACTORY = new GifDecoderFactory();
  private static final GifDecoderPool DEFAULT_POOL = new GifDecoderPool();

  private final Context context;
  private final List<ImageHeaderParser> parsers;
  private final GifDecoderPool pool;
  private final GifDecoderFactory factory;
  private final GifBitmapProvider downsampler;

  public ByteBufferGifDecoder(Context context, List<ImageHeaderParser> parsers, BitmapPool pool,
                              ArrayPool byteArrayPool) {
    this(context, parsers, pool, byteArrayPool, DEFAULT_POOL, DEFAULT_FACTORY);
  }

  @VisibleForTesting
  ByteBufferGifDecoder(
          Context context, List<ImageHeaderParser> parsers, BitmapPool bitmapPool,
          ArrayPool byteArrayPool, GifDecoderPool pool, GifDecoderFactory factory) {
    // Only the application context is kept, so a passed-in activity is not retained by this
    // decoder.
    this.context = context.getApplicationContext();
    this.parsers = parsers;
    this.factory = factory;
    downsampler = new GifBitmapProvider(bitmapPool, byteArrayPool);
    this.pool = pool;
  }

  @Override
  public boolean handles(@NonNull ByteBuffer source, @NonNull Options options)
          throws IOException {
    // The option is negated: a true enabledState turns this decoder off for every source.
    return !options.get(PrefKeys.enabledState)
            && com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source)
            == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public LottieDrawableResource decode(@NonNull ByteBuffer source, int width, int height,
                                       @NonNull Options options) {
    final GifHeaderParser parser = pool.obtain(source);
    try {
      return decodeInternal(source, width, height, parser, options);
    } finally {
      // Released in finally so the parser returns to the pool even when decoding throws or returns
      // null.
      pool.release(parser);
    }
  }

  @Nullable
  private LottieDrawableResource decodeInternal(ByteBuffer source, int width, int height,
                                                GifHeaderParser parser, Options options) {
    long startTime = ElapsedTimer.nowNanos();

    try {
      final GifHeader header = parser.parseHeader();

      // A header with no frames or a non-OK status yields null instead of a drawable.
      if (header.getNumFrames() <= 0 || header.getStatus() != GifDecoder.STATUS_OK) {
        return null;
      }

      // RGB_565 is used only when the format option is exactly PREFER_RGB_565; any other value
      // gives ARGB_8888.
      Bitmap.Config config = options.get(PrefKeys.modeState) == DecodeFormat.PREFER_RGB_565
              ? Bitmap.Config.RGB_565
              : Bitmap.Config.ARGB_8888;

      final int sampleSize = calculateSampleSize(header, width, height);
      GifDecoder decoder = factory.newDecoder(downsampler, header, source, sampleSize);
      decoder.setDefaultBitmapConfig(config);
      // The decoder must advance before getNextFrame, which then renders the first frame; a null
      // frame means decoding failed and null is returned.
      decoder.advance();
      final Bitmap firstFrame = decoder.getNextFrame();
      if (firstFrame == null) {
        return null;
      }

      final UnitTransformation<Bitmap> unitTransformation = UnitTransformation.get();

      final GifDrawable gifDrawable = new GifDrawable(context, decoder, unitTransformation, width, height,
              firstFrame);

      return new LottieDrawableResource(gifDrawable);
    } finally {

      // Timing is logged from finally, so it covers both successful and null returns, and only
      // when verbose logging is on for TAG.
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, StringCipher.decrypt("") + ElapsedTimer.elapsedMillisSince(startTime));
      }
    }
  }


  /**
   * Example: a 400x300 GIF for a 100x100 target gives min(300/100, 400/100) = 3, the highest power
   * of two not above 3 is 2, so every second pixel is kept; a 50x50 GIF for the same target gives
   * 0, which is raised to 1.
   */
  private static int calculateSampleSize(GifHeader gifHeader, int targetWidth,
                                         int targetHeight) {
    final int exactSampleSize =
            Math.min(gifHeader.getHeight() / targetHeight, gifHeader.getWidth() / targetWidth);
    final int powerOfTwoSampleSize = exactSampleSize == 0 ? 0 : Integer.highestOneBit(exactSampleSize);

    final int sampleSize = Math.max(1, powerOfTwoSampleSize);

    if (Log.isLoggable(TAG, Log.VERBOSE) && sampleSize > 1) {
      Log.v(TAG, StringCipher.decrypt("") + powerOfTwoSampleSize
              + StringCipher.decrypt("") + targetWidth + StringCipher.decrypt("") + targetHeight
              + StringCipher.decrypt("") + gifHeader.getHeight() + StringCipher.decrypt("") + gifHeader.getWidth()
              + StringCipher.decrypt(""));
    }
    return sampleSize;
  }

  // Visible for testing.
  @VisibleForTesting
  static class GifDecoderFactory {
    GifDecoder newDecoder(
            GifDecoder.BitmapProvider bitmapProvider, GifHeader header, ByteBuffer data,
            int sampleSize) {
      return new StandardGifDecoder(bitmapProvider, header, data, sampleSize);
    }
  }

  // Visible for testing.
  @VisibleForTesting
  static class GifDecoderPool {
    /**
     * Parsers are reused across decodes; the methods are synchronized because one pool may be
     * shared by several decoder instances.
     */
    private final Queue<GifHeaderParser> queue = Util.createQueue(0);

    synchronized GifHeaderParser obtain(ByteBuffer byteBuffer) {
      GifHeaderParser result = queue.poll();
      if (result == null) {
        result = new GifHeaderParser();
      }

      return result.setData(byteBuffer);
    }

    synchronized void release(GifHeaderParser parser) {
      // Clearing before the parser is queued drops its data, so the next obtain starts from the
      // buffer it is given.
      parser.clear();
      queue.offer(parser);
    }
  }
}
