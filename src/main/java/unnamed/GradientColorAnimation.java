/*
 * Animates a gradient by blending the colours and stops of two keyframes into one result object
 * that is reused across frames, sized from the first keyframe.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Plays gradient keyframes (MultiDecoderChain makes it): colours and stops blended between two keyframes. */
public class GradientColorAnimation extends KeyframeBase<GradientColor> {
    private final GradientColor gradientColor;

    public GradientColorAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        // The keyframe list must be non-empty, because get(0) throws on an empty list; a null
        // start value gives size 0.
        GradientColor startValue = keyframes.get(0).startValue;
        int size = startValue == null ? 0 : startValue.getSize();
        gradientColor = new GradientColor(new float[size], new int[size]);
    }

    @Override
    GradientColor computeValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        // lerp writes into the shared object and the same instance is returned, so each call
        // overwrites the previous result, and callers must read it before the next evaluation.
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return gradientColor;
    }
}
