/*
 * Immutable record of a rectangle's geometry: position and size as point animatable values, corner
 * radius as a float animation, plus a name and a hidden flag fixed at construction. The
 * constructor stores its arguments without checks.
 */
package unnamed;

import android.graphics.PointF;

/** A rectangle shape: position, size and corner roundedness, each animatable. */
public class ShapeItem {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableValue<PointF, PointF> size;
    public final FloatKeyframeAnimation cornerRadius;
    public final boolean hidden;

    public ShapeItem(String name, AnimatableValue<PointF, PointF> position, AnimatableValue<PointF, PointF> size,
                     FloatKeyframeAnimation cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }
}
