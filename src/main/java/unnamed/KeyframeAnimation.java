/*
 * Base for animatable properties that hold their values as a list of keyframes. The list is kept
 * as given and returned directly.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

/** Animatable property backed by a list of keyframes (or one static value). */
abstract class KeyframeAnimation<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    KeyframeAnimation(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // A property counts as static when it has no keyframes, or when it has exactly one
        // keyframe that is itself static.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
