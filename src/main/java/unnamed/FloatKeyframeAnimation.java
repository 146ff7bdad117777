package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float, Float> {

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseAnimation<Float, Float> createAnimation() {
    return new FloatKeyframeAnimation2(keyframes);
  }
}
