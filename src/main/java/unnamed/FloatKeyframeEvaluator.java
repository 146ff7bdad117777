/*
 * Interpolates float keyframes. The base class picks the current keyframe and its progress,
 * computeValue delegates to getFloatValue, and that method lets an installed value callback
 * override the result before falling back to a linear blend of the two keyframe values.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Plays float keyframes (FloatKeyframeAnimation makes it). */
public class FloatKeyframeEvaluator extends KeyframeBase<Float> {

    public FloatKeyframeEvaluator(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float computeValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return getFloatValue(keyframe, keyframeProgress);
    }

    float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both keyframe values are required; a keyframe lacking either throws
        // IllegalStateException.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // The callback receives the frame range, both values and three progress figures; a null
        // result falls through to the plain blend.
        if (valueCallback != null) {
            Float value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }

        return PathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    /**
     * Evaluates the current keyframe at the base class's interpolated progress.
     */
    public float getFloatValue() {
        return getFloatValue(getCurrentKeyframe(), getInterpolatedProgress());
    }
}
