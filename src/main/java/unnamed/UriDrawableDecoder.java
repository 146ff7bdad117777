package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A {@link ResourceDecoder} that decodes a {@link Uri} as a {@link Drawable} and converts it to a {@link Bitmap}. */
public class UriDrawableDecoder implements ResourceDecoder<Uri, Bitmap> {
  private final ResourceUriLoader drawableDecoder;
  private final BitmapPool bitmapPool;

  public UriDrawableDecoder(ResourceUriLoader drawableDecoder, BitmapPool bitmapPool) {
    this.drawableDecoder = drawableDecoder;
    this.bitmapPool = bitmapPool;
  }

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull Uri resource, int width, int height,
      @NonNull Options options) {
    Resource<Drawable> drawableResource = drawableDecoder.load(resource, width, height, options);
    if (drawableResource == null) {
      return null;
    } else {
      return DrawableBitmaps.drawableToResource(bitmapPool, drawableResource.get(), width, height);
    }
  }

  @Override
  public boolean canHandle(@NonNull Uri source, @NonNull Options options) {
    return StringCipher.decrypt("").equals(source.getScheme());
  }
}
