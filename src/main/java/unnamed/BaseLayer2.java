package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A layer of a Lottie composition: it holds the keyframe animations of its contents. */
public abstract class BaseLayer2 {
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(@Nullable BaseKeyframeAnimation<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        animations.add(newAnimation);
    }
}
