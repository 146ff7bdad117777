/*
 * Turns each part of an AnimatableTransform into its own keyframe animation, once, in the
 * constructor. Each of the nine parts is checked for null, and an absent part leaves its final
 * field null. Code reading these fields must therefore handle a missing anchor point, position,
 * scale, rotation, skew, skew angle or any of the three opacities.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/** The keyframe animations of a layer's transform, made from its AnimatableTransform. */
public class TransformKeyframeAnimation {
    @Nullable
    private final BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    @Nullable
    private final BaseKeyframeAnimation<PointF, PointF> position;
    @Nullable
    private final BaseKeyframeAnimation<ShapePath, Path> scale;
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> rotation;
    @Nullable
    private final BaseKeyframeAnimation<Integer, Integer> skew;
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> skewAngle;
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> opacity;
    /**
     * startOpacity and endOpacity are taken separately from opacity, and any of the three may be
     * null independently of the others.
     */
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> startOpacity;
    @Nullable
    private final BaseKeyframeAnimation<Float, Float> endOpacity;

    /**
     * Each getter is called twice, once for the null check and once to create the animation. Each
     * non-null part yields its own animation object.
     */
    public TransformKeyframeAnimation(AnimatableTransform animatableTransform) {
        anchorPoint = animatableTransform.getAnchorPoint() == null ? null : animatableTransform.getAnchorPoint().createAnimation();
        position = animatableTransform.getPosition() == null ? null : animatableTransform.getPosition().createAnimation();
        scale = animatableTransform.getScale() == null ? null : animatableTransform.getScale().createAnimation();
        rotation = animatableTransform.getRotation() == null ? null : animatableTransform.getRotation().createAnimation();
        skew = animatableTransform.getSkew() == null ? null : animatableTransform.getSkew().createAnimation();
        skewAngle = animatableTransform.getSkewAngle() == null ? null : animatableTransform.getSkewAngle().createAnimation();
        opacity = animatableTransform.getOpacity() == null ? null : animatableTransform.getOpacity().createAnimation();
        startOpacity = animatableTransform.getStartOpacity() == null ? null : animatableTransform.getStartOpacity().createAnimation();
        endOpacity = animatableTransform.getEndOpacity() == null ? null : animatableTransform.getEndOpacity().createAnimation();
    }
}
