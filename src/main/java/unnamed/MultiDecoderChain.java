/*
 * Holds gradient-color keyframes and builds from them a GradientColorAnimation over the same list.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class MultiDecoderChain extends KeyframeAnimation<GradientColor, GradientColor> {

  public MultiDecoderChain(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
    // Each call returns a new animation.
    return new GradientColorAnimation(keyframes);
  }
}
