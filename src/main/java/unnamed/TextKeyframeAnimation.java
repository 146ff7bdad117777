/*
 * Keyframe animation of Lottie text DocumentData, keyframe type equal to value type;
 * createAnimation wraps the same keyframes in a new ShapeState.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class TextKeyframeAnimation extends KeyframeAnimation<DocumentData, DocumentData> {

    public TextKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeState createAnimation() {
        return new ShapeState(keyframes);
    }
}
