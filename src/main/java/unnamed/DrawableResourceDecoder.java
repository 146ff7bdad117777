/*
 * Lets a Drawable pass through the decoding step unchanged by wrapping it as a Resource.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

  /**
   * Claims every drawable, whatever the options.
   */
  @Override
  public boolean handles(@NonNull Drawable source, @NonNull Options options) {
    return true;
  }

  @Nullable
  @Override
  public Resource<Drawable> decode(@NonNull Drawable source, int width, int height,
      @NonNull Options options) {
    // Width and height are ignored, so no scaling is done.
    return DrawableResource.create(source);
  }
}
