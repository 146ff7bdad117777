/*
 * Lottie keyframe animation for Integer values whose createAnimation returns a fresh
 * IntKeyframeEvaluator over the same keyframes list on each call.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation2 extends KeyframeAnimation<Integer, Integer> {

  public IntegerKeyframeAnimation2(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntKeyframeEvaluator(keyframes);
  }

}
