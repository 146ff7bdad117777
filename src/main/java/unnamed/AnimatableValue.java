package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animatable property: its keyframes, and the keyframe animation that plays them. */
public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();

    boolean isStatic();

    BaseKeyframeAnimation<K, A> createAnimation();
}
