/*
 * Moves a Lottie frame position in step with display vsync. While running, each Choreographer
 * callback reposts itself, converts the elapsed nanoseconds into a frame delta from the
 * composition's frame rate and the speed, and moves frame forward or backward within the min/max
 * bounds. Reaching a bound either repeats (jumping back to the start, or negating speed in REVERSE
 * mode) or stops. Play, resume, pause and cancel toggle the running flag and the posted callback,
 * and listeners hear of changes through notifyStart, notifyUpdate and notifyRepeat.
 */
package unnamed;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;

import android.view.Choreographer;

import androidx.annotation.FloatRange;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Frame-based animator driven by {@link Choreographer} frame callbacks.
 */
public class FrameValueAnimator extends BaseAnimator implements Choreographer.FrameCallback {

    @Nullable private LottieComposition composition;
    private float speed = 1f;
    /**
     * True while REVERSE repeat mode has negated speed an odd number of times, so setRepeatMode
     * can undo the last flip.
     */
    private boolean reversing = false;
    /**
     * Nanosecond time of the previous frame callback; 0 makes the next doFrame add no frames, so a
     * fresh start or a seek does not jump ahead.
     */
    private long lastFrameTime = 0;
    private float frame = 0f;
    private int currentIteration = 0;
    /**
     * Integer.MIN_VALUE and Integer.MAX_VALUE mean unset; getMinFrame and getMaxFrame then
     * substitute the composition's start and end frames.
     */
    private float minFrame = Integer.MIN_VALUE;
    private float maxFrame = Integer.MAX_VALUE;
    @VisibleForTesting protected boolean running = false;

    @MainThread
    public void playAnimation() {
        // running must be set before posting, because postFrameCallbackIfRunning does nothing
        // while it is false. Reversed playback starts from the max frame, forward playback from
        // the min.
        running = true;
        notifyStart(isReversed());
        setFrame((int) (isReversed() ? getMaxFrame() : getMinFrame()));
        lastFrameTime = 0;
        currentIteration = 0;
        postFrameCallbackIfRunning();
    }

    @MainThread
    public void resumeAnimation() {
        running = true;
        postFrameCallbackIfRunning();
        // Clearing the timestamp makes the paused time count as zero frames. A run resting on its
        // end bound wraps to the opposite bound, so resuming replays it instead of ending at once.
        lastFrameTime = 0;
        if (isReversed() && getFrame() == getMinFrame()) {
            frame = getMaxFrame();
        } else if (!isReversed() && getFrame() == getMaxFrame()) {
            frame = getMinFrame();
        }
    }

    @MainThread
    public void pauseAnimation() {
        stopAnimation();
    }

    @MainThread
    public void restartAnimation() {
        stopAnimation();
        setFrameToBoundary(isReversed());
    }


    @MainThread
    protected void stopAnimation() {
        removeFrameCallback2(true);
    }

    @FloatRange(from = 0f, to = 1f)
    public float getFrameFraction() {
        if (composition == null) {
            return 0f;
        }
        // Measured against the composition's full start-to-end range, not the min/max bounds used
        // by getAnimatedFraction.
        return (frame - composition.getStartFrame())
                / (composition.getEndFrame() - composition.getStartFrame());
    }

    /**
     * Sets the minimum frame that the animation will start from when playing or looping.
     */
    public void setMinFrame(int minFrame) {
        setMinAndMaxFrames(minFrame, (int) maxFrame);
    }

    /**
     * Returns the minimum frame set by {@link #setMinFrame(int)}, or compositionMinFrame
     * if not set.
     */
    public float getMinFrame() {
        if (composition == null) {
            return 0f;
        }
        return minFrame == Integer.MIN_VALUE ? composition.getStartFrame() : minFrame;
    }

    /**
     * Returns the maximum frame set by {@link #setMaxFrame(float)}, or compositionMaxFrame
     * if not set.
     */
    public float getMaxFrame() {
        if (composition == null) {
            return 0f;
        }
        return maxFrame == Integer.MAX_VALUE ? composition.getEndFrame() : maxFrame;
    }

    @Override
    @MainThread
    public void cancel() {
        reset();
        stopAnimation();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Reposting first keeps one callback queued per vsync while running stays true; a
        // stopAnimation later in this frame removes it again.
        postFrameCallbackIfRunning();
        if (composition == null || !isRunning()) {
            return;
        }

        L.beginSection(StringCipher.decrypt("") );

        // Example: at 60 fps and speed 1 the interval is about 16,666,667 ns, so a 33,333,334 ns
        // gap advances 2 frames; the first callback after the timestamp was cleared advances 0.
        long timeSinceFrame = lastFrameTime == 0 ? 0 : frameTimeNanos - lastFrameTime;
        float frameDuration = getFrameInterval();
        float dFrames = timeSinceFrame / frameDuration;
        frame += isReversed() ? -dFrames : dFrames;

        // Computed before clamping, so overshooting a bound is what counts as reaching the end.
        boolean ended = !PathUtils.isBetween(frame, getMinFrame(), getMaxFrame());
        frame = PathUtils.clampFloat(frame, getMinFrame(), getMaxFrame());

        lastFrameTime = frameTimeNanos;
        notifyUpdate();

        if (ended) {
            // A count of -1 repeats without limit. With a count of 2, currentIteration goes 0 to 1
            // to 2, so the animation repeats twice and stops on the third bound hit.
            if (getRepeatCount() == -1 || currentIteration < getRepeatCount()) {
                notifyRepeat();
                currentIteration++;
                if (getRepeatMode() != REVERSE) {
                    frame = isReversed() ? getMaxFrame() : getMinFrame();
                } else {
                    reversing = !reversing;
                    reverseAnimationSpeed();
                }
                lastFrameTime = frameTimeNanos;
            } else {
                frame = speed < 0 ? getMinFrame() : getMaxFrame();
                stopAnimation();
                setFrameToBoundary(isReversed());
            }
        }

        checkFrameRange();
        L.endSection(StringCipher.decrypt("") );
    }

    @Override
    @FloatRange(from = 0f, to = 1f)
    public float getAnimatedFraction() {
        if (composition == null) {
            return 0f;
        }
        if (isReversed()) {
            // Example: with bounds 0 and 100 and frame 25, forward playback gives 0.25 and
            // reversed gives 0.75, since reversed progress is measured down from the max frame.
            return (getMaxFrame() - frame) / (getMaxFrame() - getMinFrame());
        } else {
            return (frame - getMinFrame()) / (getMaxFrame() - getMinFrame());
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        super.setRepeatMode(repeatMode);
        if (repeatMode != REVERSE && reversing) {
            // We were reversing but we aren't anymore so reverse the animation speed one final time.
            reversing = false;
            reverseAnimationSpeed();
        }
    }

    private boolean isReversed() {
        return getSpeed() < 0;
    }

    protected void postFrameCallbackIfRunning() {
        if (isRunning()) {
            // Removing first means repeated calls never queue this callback twice; false leaves
            // running unchanged.
            removeFrameCallback2(false);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    private void checkFrameRange() {
        if (composition == null) {
            return;
        }

        // Compares against the stored fields, not the getters, so bounds still at their sentinels
        // let any frame within int range through.
        if (!(frame < minFrame || frame > maxFrame)) {
            return;
        }

        throw new IllegalStateException(String.format(StringCipher.decrypt("") , minFrame, maxFrame, frame));
    }

    @Override
    void reset() {
        super.reset();
        setFrameToBoundary(isReversed());
    }

    private float getFrameInterval() {
        if (composition == null) {
            return Float.MAX_VALUE;
        }
        return 1000000000 / composition.getFrameRate() / Math.abs(speed);
    }

    @MainThread
    protected void removeFrameCallback2(boolean b) {
        Choreographer.getInstance().removeFrameCallback(this);
        if (b) {
            running = false;
        }
    }

    public void setFrame(float frame) {
        if (this.frame == frame) {
            return;
        }
        this.frame = PathUtils.clampFloat(frame, getMinFrame(), getMaxFrame());
        // A seek clears the timestamp so the next callback does not add the time elapsed since the
        // previous one.
        lastFrameTime = 0;
        notifyUpdate();
    }


    /**
     * Clears the composition and the frame limits.
     */
    public void clearComposition() {
        composition = null;
        minFrame = Integer.MIN_VALUE;
        maxFrame = Integer.MAX_VALUE;
    }

    /**
     * Sets the current composition.
     */
    public void setComposition(LottieComposition composition) {
        // With no composition attached before, earlier limits are kept but intersected with the
        // new range; when a composition is replaced, the limits reset to the new one's full range,
        // truncated to int.
        boolean isNewComposition = this.composition == null;
        this.composition = composition;
        if (isNewComposition) {
            setMinAndMaxFrames(Math.max(minFrame, composition.getStartFrame()),
                    Math.min(maxFrame, composition.getEndFrame()));
        } else {
            setMinAndMaxFrames((int) composition.getStartFrame(), (int) composition.getEndFrame());
        }
        float prevFrame = frame;
        // Zeroing frame makes setFrame see a change and re-clamp the old position into the new
        // bounds; for example, old frame 10 becomes 0, then setFrame(10).
        frame = 0;
        setFrame((int) prevFrame);
        notifyUpdate();
    }

    /**
     * Sets the minimum frame and the maximum frame that the animation will start from when playing or looping.
     */
    public void setMinAndMaxFrames(float minFrame, float maxFrame) {
        if (minFrame > maxFrame) {
            throw new IllegalArgumentException(String.format(StringCipher.decrypt("") , minFrame, maxFrame));
        }

        float compositionMinFrame = composition == null ? -Float.MAX_VALUE : composition.getStartFrame();
        float compositionMaxFrame = composition == null ? Float.MAX_VALUE : composition.getEndFrame();
        minFrame = PathUtils.clampFloat(minFrame, compositionMinFrame, compositionMaxFrame);
        maxFrame = PathUtils.clampFloat(maxFrame, compositionMinFrame, compositionMaxFrame);

        // Unchanged bounds return here without touching frame or notifying.
        if (minFrame == this.minFrame && maxFrame == this.maxFrame) {
            return;
        }

        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        // The current frame is pulled inside the new bounds; with a composition attached, bounds
        // of 20 to 40 move frame 10 to 20.
        setFrame((int) PathUtils.clampFloat(frame, minFrame, maxFrame));
    }

    public void reverseAnimationSpeed() {
        setSpeed(-getSpeed());
    }

    @Override
    public Object getAnimatedValue() {
        return getFrameFraction();
    }

    @Override
    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getFrame() {
        return frame;
    }

    public void setMaxFrame(float maxFrame) {
        setMinAndMaxFrames(minFrame, maxFrame);
    }
}
