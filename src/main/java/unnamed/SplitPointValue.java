/*
 * Joins two separately animated floats into one animated point. createAnimation builds a new
 * animation for each axis and combines them in a SplitDimensionPathKeyframeAnimation, and the
 * value is static only when both axes are.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import java.util.List;

public class SplitPointValue implements AnimatableValue<PointF, PointF> {

    private final FloatKeyframeAnimation xAnimatable;
    private final FloatKeyframeAnimation yAnimatable;

    public SplitPointValue(FloatKeyframeAnimation xAnimatable, FloatKeyframeAnimation yAnimatable) {
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new SplitDimensionPathKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // There is no combined keyframe list because each axis keeps its own, so any call here
        // throws.
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    @Override
    public boolean isStatic() {
        return xAnimatable.isStatic() && yAnimatable.isStatic();
    }
}
