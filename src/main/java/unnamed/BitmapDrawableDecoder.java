/*
 * Decodes a source into a BitmapDrawable. The wrapped Bitmap decoder does the actual decoding, and
 * its result is then wrapped together with the given Resources. Whether a source is accepted is
 * also left entirely to that wrapped decoder.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final Resources resources;
  private final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

  public BitmapDrawableDecoder(
      @NonNull Resources resources,
     @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
    // Both collaborators pass through checkNotNull, so a missing one fails at construction rather
    // than later inside decode.
    this.resources = Preconditions3.checkNotNull(resources);
    bitmapDecoder = Preconditions3.checkNotNull(decoder);
  }

  @Override
  public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                                            @NonNull Options options)
      throws IOException {
    // Width, height and options pass through unchanged, and any IOException from the inner decoder
    // propagates to the caller.
    Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
    return BitmapDrawableResource.create(resources, bitmapResource);
  }

  @Override
  public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
    return bitmapDecoder.handles(source, options);
  }

}
