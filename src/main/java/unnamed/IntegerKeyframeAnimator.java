/*
 * Integer keyframe animation whose createAnimation builds a new IntKeyframeEvaluator around the
 * stored keyframes list on every call.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimator extends KeyframeAnimation<Integer, Integer> {

  public IntegerKeyframeAnimator(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntKeyframeEvaluator(keyframes);
  }

}
