/*
 * Holds the nine optional animated properties of a layer transform: anchor point, position, scale,
 * skew angle, skew, rotation, opacity, and start and end opacity. They are set once in the
 * constructor, stored in final fields, and read back through getters; a null field means that
 * property has no animation. createAnimation passes this whole model to a new
 * TransformKeyframeAnimation, while toContent produces nothing.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class AnimatableTransform implements ContentModel {
    @Nullable
    private final PointKeyframes anchorPoint;
    @Nullable
    private final AnimatableValue<PointF, PointF> position;
    @Nullable
    private final ShapeKeyframeAnimation scale;
    @Nullable
    private final FloatKeyframeAnimation skewAngle;
    @Nullable
    private final IntegerKeyframeAnimator skew;
    @Nullable
    private final FloatKeyframeAnimation rotation;
    @Nullable
    private final FloatKeyframeAnimation opacity;
    @Nullable
    private final FloatKeyframeAnimation startOpacity;
    @Nullable
    private final FloatKeyframeAnimation endOpacity;

    /**
     * Creates a transform with every property unset.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Arguments are stored exactly as given, with no null or type checks. Argument order matters
     * because rotation, opacity, startOpacity and endOpacity all share the FloatKeyframeAnimation
     * type, so swapping two of them still compiles and assigns the wrong property.
     */
    public AnimatableTransform(
            @Nullable PointKeyframes anchorPoint,
            @Nullable AnimatableValue<PointF, PointF> position,
            @Nullable ShapeKeyframeAnimation scale,
            @Nullable FloatKeyframeAnimation skewAngle,
            @Nullable IntegerKeyframeAnimator skew,
            @Nullable FloatKeyframeAnimation rotation,
            @Nullable FloatKeyframeAnimation opacity,
            @Nullable FloatKeyframeAnimation startOpacity,
            @Nullable FloatKeyframeAnimation endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.skewAngle = skewAngle;
        this.skew = skew;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    /**
     * Returns null for every composition and layer, so callers get no LottieContent from a
     * transform model.
     */
    @Nullable
    @Override
    public LottieContent toContent(com.airbnb.lottie.LottieDrawable composition, BaseLayer2 layer) {
        return null;
    }

    @Nullable
    public IntegerKeyframeAnimator getSkew() {
        return skew;
    }

    @Nullable
    public FloatKeyframeAnimation getOpacity() {
        return opacity;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public FloatKeyframeAnimation getRotation() {
        return rotation;
    }

    @Nullable
    public FloatKeyframeAnimation getSkewAngle() {
        return skewAngle;
    }

    /**
     * Builds a fresh animation object on every call, each given this same model; callers that need
     * one shared animation must keep the result themselves.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    @Nullable
    public PointKeyframes getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public FloatKeyframeAnimation getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public ShapeKeyframeAnimation getScale() {
        return scale;
    }

    @Nullable
    public FloatKeyframeAnimation getStartOpacity() {
        return startOpacity;
    }
}
