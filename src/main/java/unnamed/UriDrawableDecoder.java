/*
 * Turns a Uri into a Bitmap resource in two stages. The drawable decoder first loads it as a
 * Drawable, then DrawableToBitmap converts that Drawable at the requested size, using the bitmap
 * pool. handles accepts only URIs whose scheme equals a fixed string.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A {@link ResourceDecoder} that decodes a {@link Uri} as a {@link Drawable} and converts it to a {@link Bitmap}. */
public class UriDrawableDecoder implements ResourceDecoder<Uri, Bitmap> {
  private final ResourceDrawableDecoder drawableDecoder;
  private final BitmapPool bitmapPool;

  public UriDrawableDecoder(ResourceDrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
    this.drawableDecoder = drawableDecoder;
    this.bitmapPool = bitmapPool;
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull Uri resource, int width, int height,
      @NonNull Options options) {
    Resource<Drawable> drawableResource = drawableDecoder.decode(resource, width, height, options);
    // A null result from the drawable decoder is passed on as null. Otherwise the Drawable is
    // taken out of its resource before conversion.
    if (drawableResource == null) {
      return null;
    } else {
      return DrawableToBitmap.drawableToResource(bitmapPool, drawableResource.get(), width, height);
    }
  }

  @Override
  public boolean handles(@NonNull Uri source, @NonNull Options options) {
    // Calling equals on the constant means a Uri with no scheme, where getScheme returns null,
    // gives false instead of throwing.
    return StringCipher.decrypt("").equals(source.getScheme());
  }
}
