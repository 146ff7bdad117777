package unnamed;

import androidx.annotation.Nullable;

public class ShapeRepeater2 implements ContentModel {
  private final String name;
  private final AnimatableValue<Float, Float> copies;

  public ShapeRepeater2(String name, AnimatableValue<Float, Float> copies) {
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
