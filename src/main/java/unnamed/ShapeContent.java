/*
 * Plain value holder with five final public fields, set once by the constructor and read directly,
 * with no validation here. Colour is driven by an integer animator; opacity, direction, distance
 * and radius are driven by float animations.
 */
package unnamed;

/** A drop-shadow effect: colour, opacity, direction, distance and blur radius, each animatable. */
public class ShapeContent {
    public final IntegerKeyframeAnimator color;
    public final FloatKeyframeAnimation opacity;
    public final FloatKeyframeAnimation direction;
    public final FloatKeyframeAnimation distance;
    public final FloatKeyframeAnimation radius;

    public ShapeContent(IntegerKeyframeAnimator color, FloatKeyframeAnimation opacity,
                        FloatKeyframeAnimation direction, FloatKeyframeAnimation distance,
                        FloatKeyframeAnimation radius) {
        this.color = color;
        this.opacity = opacity;
        this.direction = direction;
        this.distance = distance;
        this.radius = radius;
    }
}
