package unnamed;

import androidx.annotation.Nullable;

/** The animated text properties of a text layer: fill and stroke colour, stroke width and tracking. */
public class AnimatableTextProperties {
    @Nullable
    public final IntegerKeyframeAnimator color;
    @Nullable
    public final IntegerKeyframeAnimator stroke;
    @Nullable
    public final FloatKeyframeAnimation strokeWidth;
    @Nullable
    public final FloatKeyframeAnimation tracking;

    public AnimatableTextProperties(@Nullable IntegerKeyframeAnimator color, @Nullable IntegerKeyframeAnimator stroke,
                   @Nullable FloatKeyframeAnimation strokeWidth, @Nullable FloatKeyframeAnimation tracking) {
        this.color = color;
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
        this.tracking = tracking;
    }
}
