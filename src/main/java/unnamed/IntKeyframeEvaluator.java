/*
 * Produces integer animation values from a list of Lottie keyframes by interpolating between a
 * keyframe's start and end values at a given progress.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntKeyframeEvaluator extends KeyframeBase<Integer> {

    public IntKeyframeEvaluator(List<Keyframe<Integer>> frames) {
        super(frames);
    }

    public int currentValue() {
        return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
    }

    @Override
    Integer computeValue(Keyframe<Integer> frames, float progress) {
        return interpolate(frames, progress);
    }

    /**
     * Both ends must be set or this throws. A value from valueCallback, if present, takes
     * priority; only when there is no callback or it returns null does the integer lerp of start
     * and end apply.
     */
    int interpolate(Keyframe<Integer> frames, float progress) {
        if (frames.startValue == null || frames.endValue == null) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }

        Integer value = null;
        if(valueCallback != null){
            value = valueCallback.getValueInternal(frames.startFrame, frames.endFrame, frames.startValue, frames.endValue, progress, getLinearProgress(), getProgress());
        }

        if (value != null) {
            return value;
        } else {
            return PathUtils.lerpInt(frames.getStartValueInt(), frames.getEndValueInt(), progress);
        }
    }


}
