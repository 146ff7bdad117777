package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Static factories that each return new options with a single setting applied.
 */
public class ImageLoadOptions
    extends Gjb9snb1<ImageLoadOptions> {

  @NonNull
  @CheckResult
  public static ImageLoadOptions withTransition(@NonNull Xo35V diskCacheStrategy) {
    return new ImageLoadOptions().Hwr(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withBitmapTransform(
      @NonNull kj<Bitmap> transformation) {
    return new ImageLoadOptions().vBewv3(transformation);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withTransitionFactory(@NonNull J1bsVw0r signature) {
    return new ImageLoadOptions().tIMcg(signature);
  }

  @NonNull
  @CheckResult
  public static ImageLoadOptions withResourceClass(@NonNull Class<?> resourceClass) {
    return new ImageLoadOptions().OME(resourceClass);
  }
}
