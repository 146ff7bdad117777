/*
 * Wraps a list of ShapePath keyframes and builds a ShapePathKeyframeAnimation over them that
 * produces android Path values.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<ShapePath, Path> {
  public ShapeKeyframeAnimation(List<Keyframe<ShapePath>> keyframes) {
    super(keyframes);
  }

  @Override
  public ShapePathKeyframeAnimation createAnimation() {
    return new ShapePathKeyframeAnimation(keyframes);
  }
}
