/*
 * Model of a Lottie rounded-corners item. It keeps a name and an animatable Float value, and
 * toContent wraps this model in a RoundedCornersContent for the given drawable and layer.
 */
package unnamed;

import androidx.annotation.Nullable;

public class RoundedCorners implements ContentModel {
  private final String name;
  private final AnimatableValue<Float, Float> copies;

  public RoundedCorners(String name, AnimatableValue<Float, Float> copies) {
    this.name = name;
    this.copies = copies;
  }

  @Nullable
  @Override
  public LottieContent toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer2 layer) {
    return new RoundedCornersContent(drawable, layer, this);
  }

  public AnimatableValue<Float, Float> getCopies() {
    return copies;
  }

  public String getName() {
    return name;
  }
}
