/*
 * Drives values built from keyframes. setProgress clamps the shared progress to the span the
 * keyframes cover and tells the listeners when it moves. getValue then finds the keyframe that
 * holds that progress, turns the position inside it into an interpolated fraction and hands both
 * to computeValue. The current keyframe and both ends of the span are cached, and the span caches
 * are never reset.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of keyframes: K is the keyframes' value type, A the type it hands out. Subclasses work out the
 * value between two keyframes in computeValue.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Listeners are called in the order they were added, each time the stored progress changes.
     */
    final List<AnimationListener> listeners = new ArrayList<>(1);
    private final List<? extends Keyframe<K>> keyframes;
    protected float progress = 0f;
    @Nullable
    protected LottieValueCallback<A> valueCallback;

    @Nullable
    private Keyframe<K> cachedKeyframe;
    /**
     * -1 marks "not worked out yet". getStartDelayProgress and getEndProgress fill these caches on
     * first use.
     */
    private float cachedStartDelayProgress = -1f;
    private float cachedEndProgress = -1f;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        // With no keyframes the progress stays as it is and no listener is called.
        if (keyframes.isEmpty()) {
            return;
        }
        // Example: keyframes covering 0.2..0.8 and setProgress(0.9) store 0.8. A later call with
        // 0.95 clamps to 0.8 too, so it returns at the equality check without notifying.
        if (progress < getStartDelayProgress()) {
            progress = getStartDelayProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    protected Keyframe<K> getCurrentKeyframe() {
        // Fast path: most calls land in the same keyframe as the previous one.
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }

        // Progress at or past the last keyframe's start, which includes the clamped end, uses the
        // last keyframe directly. Otherwise the scan runs backwards; if no keyframe contains the
        // progress, it ends on index 0.
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /** Progress (0..1) within the current keyframe, before its interpolator. */
    float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives 0.1 / 0.4 = 0.25.
        float progressIntoFrame = progress - keyframe.getStartProgress();
        float keyframeProgress = keyframe.getEndProgress() - keyframe.getStartProgress();
        return progressIntoFrame / keyframeProgress;
    }

    /** Progress (0..1) within the current keyframe, after its interpolator. */
    protected float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // Static keyframes and keyframes without an interpolator give 0, so computeValue sees the
        // keyframe's start.
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    private float getStartDelayProgress() {
        if (cachedStartDelayProgress == -1f) {
            cachedStartDelayProgress = keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
        }
        return cachedStartDelayProgress;
    }

    float getEndProgress() {
        if (cachedEndProgress == -1f) {
            cachedEndProgress = keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
        }
        return cachedEndProgress;
    }

    public A getValue() {
        return computeValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public float getProgress() {
        return progress;
    }

    /** The value at [keyframeProgress] (0..1, interpolated) within [keyframe]. */
    abstract A computeValue(Keyframe<K> keyframe, float keyframeProgress);
}
