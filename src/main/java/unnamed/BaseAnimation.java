package unnamed;

/**
 * Shared state of the timed actions (CountdownTimer, DelayAction, InterpolatedAnimation and its tweens,
 * SequenceTween): durations and delays in seconds, repeat flags and counters, start/end hooks.
 */
public abstract class BaseAnimation extends Keyframe {

    protected float duration = 0f;
    protected float remaining = 0f;
    protected float delay = 0f;
    protected float delayRemaining = 0f;
    protected float elapsed = 0f;
    /** > 0 while the action may run. */
    protected int repeatCount = 1;
    protected int count = 0;
    protected boolean repeating = false;
    protected boolean repeat = false;
    protected boolean reverse = false;
    protected boolean notifyEnd = false;
    protected boolean notifyRepeat = false;
    protected int cycles = 0;
    protected int loopCount = 0;
    protected int repeatCounter = 0;

    @Override
    public Keyframe start() {
        elapsed = 0f;
        remaining = duration;
        delayRemaining = delay;
        count = 1;
        if (target != null) {
            notifyListeners();
            onStart();
        }
        return this;
    }

    /** Runs the action again from its beginning. */
    public void restart() {
        elapsed = 0f;
        remaining = duration;
        delayRemaining = delay;
    }

    @Override
    public void reset() {
        elapsed = 0f;
        remaining = 0f;
        delayRemaining = 0f;
        cycles = 0;
        loopCount = 0;
        repeatCounter = 0;
        count = 0;
        super.reset();
    }

    /** Reads the target's starting values (tweens). */
    public void notifyListeners() {
    }

    /** Called when the action starts, after notifyListeners. */
    public void onStart() {
    }

    protected void dispatchEnd() {
    }

    protected void dispatchRepeat() {
    }
}
