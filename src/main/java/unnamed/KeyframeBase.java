package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Keyframe animation whose keyframe values and output share one type.
 */
abstract class KeyframeBase<T> extends BaseKeyframeAnimation<T, T> {

    KeyframeBase(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

}
