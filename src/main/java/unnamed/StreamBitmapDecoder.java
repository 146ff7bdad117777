/*
 * Decodes bitmaps from input streams by layering wrappers over the source and handing the
 * outermost one to the downsampler. The source is buffered with arrays from the shared pool and
 * wrapped so that read errors are captured instead of thrown. It is wrapped again to enforce mark
 * limits. A callback checks for a captured error once decoding finishes and rethrows it, and a
 * finally block releases the wrappers created here whatever the outcome.
 */
package unnamed;

import com.bumptech.glide.util.MarkEnforcingInputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ExceptionCatchingInputStream;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from {@link InputStream}s.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  private final Downsampler downsampler;
  private final ArrayPool arrayPool;

  public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
    this.downsampler = downsampler;
    this.arrayPool = arrayPool;
  }

  @Override
  public Resource<Bitmap> decode(
          @NonNull InputStream source, int width, int height, @NonNull Options options)
          throws IOException {
    final PooledBufferedInputStream bufferedStream;
    final boolean ownsBufferedStream;
    // A stream that is already pool-buffered is reused and left for its owner to release; only a
    // buffer created here is released below.
    if (source instanceof PooledBufferedInputStream) {
      bufferedStream = (PooledBufferedInputStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new PooledBufferedInputStream(source, this.arrayPool);
      ownsBufferedStream = true;
    }
    ExceptionCatchingInputStream exceptionStream =
            ExceptionCatchingInputStream.obtain(bufferedStream);
    MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionStream);
    // The callback needs the buffered stream to adjust its mark limit and the exception catcher to
    // check for read errors after decoding.
    BitmapErrorCallback callback =
            new BitmapErrorCallback(bufferedStream, exceptionStream);
    try {
      return downsampler.decode(invalidatingStream, width, height, options, callback);
    } finally {
      // Runs on success and on failure, so the exception wrapper and any owned pooled buffer are
      // returned even when decode throws.
      exceptionStream.release();
      if (ownsBufferedStream) {
        bufferedStream.releaseBuffer();
      }
    }
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options) {
    return downsampler.handles(source);
  }

  static class BitmapErrorCallback implements Downsampler.DecodeCallbacks {
    private final PooledBufferedInputStream stream;
    private final ExceptionCatchingInputStream exceptionCatcher;

    BitmapErrorCallback(
            PooledBufferedInputStream stream, ExceptionCatchingInputStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap object) throws IOException {
      // Read errors swallowed during decoding are stored here; a non-null value means decoding saw
      // a failed read.
      IOException e = exceptionCatcher.getException();
      if (e != null) {
        // Return the decoded bitmap to the pool before rethrowing the stream's exception.
        if (object != null) {
          bitmapPool.put(object);
        }
        throw e;
      }
    }

    @Override
    public void onObtainBounds() {
      // Invoked when the downsampler reads the image bounds; widens the buffered stream's mark
      // limit to its buffer size.
      stream.setMarkLimitToBufferSize();
    }
  }
}
