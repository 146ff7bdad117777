/*
 * Each factory builds a fresh options object and returns the result of one BaseRequestOptions
 * call. Through the self-referencing generic that result is typed as ImageLoadOptions, so callers
 * can keep chaining Glide settings on it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Static factories that each return new options with a single setting applied.
 */
public class ImageLoadOptions
    extends BaseRequestOptions<ImageLoadOptions> {

  @NonNull
  @CheckResult
  public static ImageLoadOptions withTransition(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new ImageLoadOptions().diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withBitmapTransform(
      @NonNull Transformation<Bitmap> transformation) {
    return new ImageLoadOptions().transform(transformation);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withTransitionFactory(@NonNull Key signature) {
    return new ImageLoadOptions().signature(signature);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withResourceClass(@NonNull Class<?> resourceClass) {
    // Sets the class that the resource is decoded as.
    return new ImageLoadOptions().decode(resourceClass);
  }
}
