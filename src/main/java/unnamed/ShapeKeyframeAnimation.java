package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeKeyframeAnimation extends KeyframeAnimation<ShapePath, Path> {
  public ShapeKeyframeAnimation(List<Keyframe<ShapePath>> keyframes) {
    super(keyframes);
  }

  @Override
  public PathKeyframeAnimation2 createAnimation() {
    return new PathKeyframeAnimation2(keyframes);
  }
}
