package unnamed;

import java.util.List;

public class IntKeyframeEvaluator extends KeyframeBase<Integer> {

    public IntKeyframeEvaluator(List<KeyframeValue<Integer>> frames) {
        super(frames);
    }

    public int currentValue() {
        return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
    }

    @Override
    Integer computeValue(KeyframeValue<Integer> frames, float progress) {
        return interpolate(frames, progress);
    }

    int interpolate(KeyframeValue<Integer> frames, float progress) {
        if (frames.startValue == null || frames.endValue == null) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }

        Integer value = null;
        if(valueCallback != null){
            value = valueCallback.interpolate(frames.startFrame, frames.endFrame, frames.startValue, frames.endValue, progress, getLinearProgress(), getProgress());
        }

        if (value != null) {
            return value;
        } else {
            return PathUtils.lerpInt(frames.getStartValue(), frames.getEndValue(), progress);
        }
    }


}
