package unnamed;

/**
 * An animation that allows for waiting, by specifying a desired time target as part of its
 * {@link #duration}.
 */
public class CountdownTimer extends  BaseAnimation {
   Runnable onFinished;
    ActionFinishedListener finishListener;

    /**
     * Constructs the animation.
     *
     * @param duration   the wait duration.
     * @param onFinished a runnable to execute after the animation ends. May be {@code null}.
     */
    public CountdownTimer(float duration, Runnable onFinished) {
        this.duration = duration;
        this.remaining = duration;
        this.onFinished = onFinished;
    }

    @Override
    public void reset() {
        onFinished = null;
        finishListener = null;
        super.reset();
    }

    @Override
    public void update(float delta) {
        if (target == null) {
            return;
        }

        if (repeatCount > 0) {
            remaining -= delta;
            if (remaining <= 0) {
                remaining = 0;
                if (finishListener != null) {
                    finishListener.onResult(this);
                }
                if (onFinished != null) {
                    onFinished.run();
                }
                if (repeating) {
                    restart();
                    cycles++;
                }
            }
        }
    }

    @Override
    public boolean isFinished() {
        return remaining <= 0;
    }
}
