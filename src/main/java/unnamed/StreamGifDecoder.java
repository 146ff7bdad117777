/*
 * Glide decoder step for GIF streams. It accepts a stream only when the option under
 * PrefKeys.enabledState is false and the header parsers identify a GIF. It then reads the whole
 * stream into memory and passes the bytes to the ByteBuffer GIF decoder.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes a {@link GifDrawable} from an {@link InputStream} by reading the entire stream into
 * memory and passing it, wrapped in a {@link ByteBuffer}, to a byte buffer decoder.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  private static final String TAG = StringCipher.decrypt("");

  private final List<ImageHeaderParser> parsers;
  private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
  private final ArrayPool arrayPool;

  public StreamGifDecoder(
      List<ImageHeaderParser> parsers,
      ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
      ArrayPool arrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }

  private static byte[] toBytes(InputStream is) {
    // Uses 16 KB for the starting capacity and for each read chunk. The buffer grows as needed, so
    // the whole file is held in memory, and briefly twice while toByteArray copies it.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

    try {
      byte[] data = new byte[16384];
      int nRead;
      // Loops until read returns -1 at the end of the stream. An empty stream gives an empty
      // array, not null.
      while ((nRead = is.read(data)) != -1) {
        buffer.write(data, 0, nRead);
      }
      buffer.flush();
    } catch (IOException e) {
      // A read failure is logged only when the tag allows warnings. The null return tells decode
      // that reading failed.
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, StringCipher.decrypt(""), e);
      }
      return null;
    }
    return buffer.toByteArray();
  }

  @Override
  public boolean handles(
      @NonNull InputStream source, @NonNull Options options) throws IOException {
    // When the option is true, this decoder is turned off whatever the content is. The GIF check
    // only runs when the option is false.
    return !options.get(PrefKeys.enabledState)
        && ImageHeaderParserUtils.getType(parsers, source, arrayPool)
            == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource<GifDrawable> decode(@NonNull InputStream source,
      int width,
      int height,
      @NonNull Options options)
      throws IOException {
    byte[] data = toBytes(source);
    // Null means the stream could not be read, and returning null tells the caller that no
    // resource was decoded.
    if (data == null) {
      return null;
    }
    // wrap shares the array without copying it and starts at position 0, so the byte decoder sees
    // the full content.
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return byteBufferDecoder.decode(byteBuffer, width, height, options);
  }
}
