/*
 * Static factories that each return a new Keyframe action: an eased tween between two values, a
 * delay, a range, a duration action, a runnable that runs after a delay, or a sequence of
 * keyframes.
 */
package unnamed;

public class ActionFactory {

    public static Keyframe ofInterpolated(float fromValue, float toValue, float duration, EasingType easingType) {
        return new LinearTween(fromValue, toValue, duration).setEasing(easingType);
    }

    public static Keyframe ofDelay(float delay) {
        return new DelayAction(delay);
    }

    public static Keyframe ofRange(float min, float max) {
        return new RangeAction(min, max);
    }

    public static Keyframe ofDuration(float value, float duration) {
        return new DurationAction(value, duration, duration);
    }

    public static Keyframe ofRunnable(Runnable runnable) {
        // A plain runnable goes through a CountdownTimer with zero delay, the same path
        // delayedRunnable uses.
        return delayedRunnable(0f, runnable);
    }

    public static Keyframe delayedRunnable(float delay, Runnable runnable) {
        return new CountdownTimer(delay, runnable);
    }

    public static Keyframe sequence(Keyframe... timedTweens) {
        return new SequenceTween(timedTweens);
    }

}
