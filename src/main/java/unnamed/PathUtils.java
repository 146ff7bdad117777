/*
 * Static geometry and math helpers for drawing shapes. They turn a ShapePath of cubic curves into
 * an Android Path, and provide floor-based integer modulo, clamping, linear interpolation and
 * key-path matching. buildPath reuses one static scratch point, so two threads must not run it at
 * the same time.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public class PathUtils {
  /**
   * Holds the end point of the previous segment while buildPath runs.
   */
  private static final PointF scratchPoint = new PointF();

  /**
   * A {@link java.lang.Math#floorDiv(int, int)} polyfill.
   */
  private static int floorDiv(int numerator, int denominator) {
    // Java integer division truncates toward zero. For example, -7 / 2 gives -3; the signs differ
    // and -3 * 2 is not -7, so the result becomes -4.
    int floorDiv = numerator / denominator;
    // Round towards negative infinity if the result is negative and there is a remainder.
    if ((numerator ^ denominator) < 0 && (floorDiv * denominator != numerator)) {
     floorDiv--;
    }

    return floorDiv;
  }

  public static void collectMatching(
      KeyPath keyPath, int depth, List<KeyPath> results, KeyPath currentKeyPath, KeyPathElementContent element) {
    // When the name matches, it is appended to the current path and the resolved path is added to
    // results. Elements that do not match add nothing.
    if (keyPath.matches(element.getName(), depth)) {
      results.add(currentKeyPath.addKey(element.getName()).resolve(element));
    }
  }

  public static void buildPath(ShapePath shapePath, Path path) {
    path.reset();

    PointF moveTo = shapePath.getInitialPoint();
    path.moveTo(moveTo.x, moveTo.y);
    scratchPoint.set(moveTo.x, moveTo.y);

    for (int i = 0; i < shapePath.getCurves().size(); i++) {
      CubicCurveData cubicCurveData = shapePath.getCurves().get(i);
      PointF vertex = cubicCurveData.getVertex();
      PointF controlPoint1 = cubicCurveData.getInControl();
      PointF controlPoint2 = cubicCurveData.getOutControl();
      // cubicTo takes vertex and inControl as its control points and outControl as its end point.
      // A segment whose vertex equals the previous end point and whose two controls coincide is
      // drawn as a straight line instead.
      if (!vertex.equals(scratchPoint) || !controlPoint1.equals(controlPoint2)) {
        path.cubicTo(
            vertex.x,
            vertex.y,
            controlPoint1.x,
            controlPoint1.y,
            controlPoint2.x,
            controlPoint2.y);
      } else {
        path.lineTo(controlPoint2.x, controlPoint2.y);
      }
      // outControl is this segment's end point, and the next iteration compares against it.
      scratchPoint.set(controlPoint2.x, controlPoint2.y);
    }

    // Only closed shapes get a final segment back to the initial point.
    if (shapePath.isClosed()) {
      path.close();
    }
  }

  /** Adds two points component-wise. */
  public static PointF add(PointF from, PointF to) {
    return new PointF(from.x + to.x, from.y + to.y);
  }

  public static boolean isBetween(float value, float min, float max) {
    return value >= min && value <= max;
  }

  static int modFloat(float x, float y) {
    // Both arguments are truncated toward zero before the modulo. For example, modFloat(-1.5f, 4f)
    // becomes modInt(-1, 4), which is 3.
    return modInt((int) x, (int) y);
  }

  /** A {@link java.lang.Math#floorMod(int, int)} polyfill. */
  private static int modInt(int x, int y) {
    // The result takes the sign of y. For example, modInt(-7, 3): floorDiv gives -3, so -7 - 3 *
    // (-3) = 2. A y of zero throws ArithmeticException.
    return x - y * floorDiv(x, y);
  }

  public static float clampFloat(float value, float min, float max) {
    // If min is greater than max, the result is always min.
    return Math.max(min, Math.min(max, value));
  }

  public static int clampInt(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /** Linearly interpolate between min and max by the given fraction. */
  public static int lerpInt(int min, int max, @FloatRange(from = 0f, to = 1f) float percentage) {
    // The cast truncates toward zero: lerpInt(0, 10, 0.55f) computes about 5.5 and returns 5. A
    // fraction outside 0 to 1 is not rejected and extrapolates past the ends.
    return (int) (min + (percentage * (max - min)));
  }

  /** Linearly interpolate between min and max by the given fraction. */
  public static float lerp(
      float min, float max, @FloatRange(from = 0f, to = 1f) float percentage) {
    return min + (percentage * (max - min));
  }
}
