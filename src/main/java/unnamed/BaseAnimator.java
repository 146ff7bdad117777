package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * ValueAnimator whose frames are driven by its subclass (FrameValueAnimator): it keeps its own listeners and tells
 * them of start, repeat, end, cancel and each update.
 */
public abstract class BaseAnimator extends ValueAnimator {
    private final Set<ValueAnimator.AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    private final Set<Animator.AnimatorListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public long getStartDelay() {
        throw new UnsupportedOperationException("FrameValueAnimator does not support getStartDelay.");
    }

    @Override
    public void setStartDelay(long startDelay) {
        throw new UnsupportedOperationException("FrameValueAnimator does not support setStartDelay.");
    }

    @Override
    public ValueAnimator setDuration(long duration) {
        throw new UnsupportedOperationException("FrameValueAnimator does not support setDuration.");
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        throw new UnsupportedOperationException("FrameValueAnimator does not support setInterpolator.");
    }

    @Override
    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    @Override
    public void addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Animator.AnimatorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    void notifyStart(boolean isReverse) {
        for (Animator.AnimatorListener listener : listeners) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationStart(this, isReverse);
            } else {
                listener.onAnimationStart(this);
            }
        }
    }

    void notifyRepeat() {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationRepeat(this);
        }
    }

    /** Tells the listeners that the animation ended. */
    void setFrameToBoundary(boolean isReverse) {
        for (Animator.AnimatorListener listener : listeners) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationEnd(this, isReverse);
            } else {
                listener.onAnimationEnd(this);
            }
        }
    }

    /** Tells the listeners that the animation was cancelled. */
    void reset() {
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationCancel(this);
        }
    }

    void notifyUpdate() {
        for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }
}
