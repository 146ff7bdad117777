package unnamed

import android.animation.ValueAnimator

/** Builds the int animator the floating-ball views use to slide to the screen edge. */
object AnimatorFactory {
    fun createAnimator(
        startValue: Int,
        endValue: Int,
        duration: Long,
        listener: ValueAnimator.AnimatorUpdateListener
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.duration = duration
        animator.addUpdateListener(listener)
        return animator
    }
}
