/*
 * One ShapePath and one Path are reused for every frame, so the next computeValue call overwrites
 * each returned Path.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Interpolates shape keyframes into a {@link Path}, applying the modifiers in reverse order.
 */
public class ShapePathKeyframeAnimation extends BaseKeyframeAnimation<ShapePath, Path> {
  private final ShapePath interpolatedPoint = new ShapePath();
  private final Path path = new Path();

  private List<ContentModifier> modifiers;

  public ShapePathKeyframeAnimation(List<Keyframe<ShapePath>> keyframes) {
    super(keyframes);
  }


  @Override
  public Path computeValue(Keyframe<ShapePath> keyframe, float keyframeProgress) {
    ShapePath startShapePath = keyframe.startValue;
    ShapePath endShapePath = keyframe.endValue;
    // Writes into the shared ShapePath instead of allocating a new one.
    interpolatedPoint.interpolate(startShapePath, endShapePath, keyframeProgress);
    ShapePath shapePath = interpolatedPoint;
    if (modifiers != null) {
      // Iterating backwards nests the calls: with modifiers [M0, M1], the result is M0(M1(shape)).
      for (int i = modifiers.size() - 1; i >= 0; i--) {
        shapePath = modifiers.get(i).modifyShape(shapePath);
      }
    }
    PathUtils.buildPath(shapePath, path);
    return path;
  }

  /**
   * Null means there are no modifiers; the list is kept by reference, not copied.
   */
  public void setModifiers(@Nullable List<ContentModifier> modifiers) {
    this.modifiers = modifiers;
  }
}
