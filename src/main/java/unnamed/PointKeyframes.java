/*
 * Wraps a list of point keyframes as an animatable value and picks the animation class from the
 * first keyframe.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements AnimatableValue<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  public PointKeyframes(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override public boolean isStatic() {
    // Static only when there is exactly one keyframe and that keyframe is static itself. An empty
    // list gives false.
    return keyframes.size() == 1 && keyframes.get(0).isStatic();
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    // Only the first keyframe decides which animation class is used. An empty list throws
    // IndexOutOfBoundsException here.
    if (keyframes.get(0).isStatic()) {
      return new PointKeyframeAnimation(keyframes);
    }
    return new PathKeyframeAnimation(keyframes);
  }

  @Override public List<Keyframe<PointF>> getKeyframes() {
    return keyframes;
  }
}
