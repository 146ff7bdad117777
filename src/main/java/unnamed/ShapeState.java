package unnamed;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** Plays text-document keyframes (TextKeyframeAnimation makes it): a document holds until the next keyframe. */
public class ShapeState extends KeyframeBase<DocumentData> {

    public ShapeState(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    DocumentData computeValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        if (keyframeProgress != 1.0f || keyframe.endValue == null) {
            return keyframe.startValue;
        } else {
            return keyframe.endValue;
        }
    }
}
