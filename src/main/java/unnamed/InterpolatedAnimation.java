/*
 * Time-based animation step: update consumes any start delay, then advances elapsed time up to
 * duration and turns it into a progress value through the interpolator. That value goes to
 * applyProgress, which subclasses must override. When elapsed reaches duration, end and repeat
 * listeners are notified as flagged and repeatCounter grows.
 */
package unnamed;

public class InterpolatedAnimation extends BaseAnimation
{
    protected float duration = 0.0F;
    protected DoubleMapper interpolator = Interpolations.defaultInterpolator;

    @Override
    public void update(float delta)
    {
        checkState();
        // Nothing happens without a target or while repeatCount is not positive.
        if (target != null && repeatCount>0)
        {
            if (delayRemaining > 0.0F){

                // The frame that finishes the delay is spent on it, and leftover time is not added
                // to elapsed.
                delayRemaining -= delta;
                if (delayRemaining <= 0.0F) delayRemaining = 0.0F;

                return ;
            }


            float progress = 1.0F;
            // Zero duration jumps straight to the end value, 1, or 0 when reversed, and no
            // division takes place.
            if (duration == 0.0F)
            {
                if(reverse) progress = 0.0F;
            }
            else
            {
                elapsed += delta;
                // Clamping keeps progress at most 1; for example, duration 2, elapsed 1.5 and
                // delta 1 give elapsed 2 and curProgress 1.
                if (elapsed > duration) elapsed = duration;
                float curProgress = elapsed / duration;
                if (interpolator == null)

                {
                    // Without an interpolator the value jumps to the end once finished
                    progress = curProgress < 1.0F ? 0.0F : 1.0F;
                    if(reverse)
                    {
                        progress = 1.0F-progress;
                    }

                }
                else
                {
                    // Reverse flips the time fraction before easing, so the curve runs backwards.
                    curProgress = reverse ? 1.0F-curProgress : curProgress;
                    progress = (float) interpolator.apply(curProgress);
                }
            }
            applyProgress(progress);
            if(isFinished())
            {
                if (notifyEnd) dispatchEnd();
                if (notifyRepeat) dispatchRepeat();
                repeatCounter++;
            }
        }
    }

    private static int checkState(){
        return 1;
    }

    /**
     * Null restores the default curve; otherwise the curve is looked up by ordinal, so
     * Interpolations.interpolators must follow EasingType's declaration order.
     */
    public Keyframe setEasing(EasingType easingType){
        interpolator = easingType == null ? Interpolations.defaultInterpolator :
                Interpolations.interpolators[easingType.ordinal()];
        return this;
    }

    @Override
    public boolean isFinished () {
        return elapsed >= duration;
    }

    /**
     * throw null raises a NullPointerException, so any subclass driven by update must override
     * this.
     */
    protected void applyProgress(float progress){
        throw null;
    }
}
