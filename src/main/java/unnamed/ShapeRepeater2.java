package unnamed;

import androidx.annotation.Nullable;

public class ShapeRepeater2 implements ContentModel {
  private final String name;
  private final AnimatableValue2<Float, Float> copies;

  public ShapeRepeater2(String name, AnimatableValue2<Float, Float> copies) {
    this.name = name;
    this.copies = copies;
  }

  @Nullable
  @Override
  public Animatable2 toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer2 layer) {
    return new RoundedCornersContent(drawable, layer, this);
  }

  public AnimatableValue2<Float, Float> getCopies() {
    return copies;
  }

  public String getName() {
    return name;
  }
}
