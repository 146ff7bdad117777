/*
 * A Scroller whose scrolls use the stored duration, 2000 ms unless setDuration changes it, in
 * place of the duration each caller passes, or zero while skipAnimation is set.
 */
package unnamed

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedDurationScroller : Scroller {

    // 默认滚动时长
    private var duration = 2000
    private var skipAnimation: Boolean = false

    constructor(context: Context) : this(context, sInterpolator)
    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator)

    fun setDuration(scrollDuration: Int) {
        getSpeedLevel()
        this.duration = scrollDuration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        if (skipAnimation) {
            super.startScroll(startX, startY, dx, dy, 0)
        } else {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }
    }

    companion object {
        // 缓动函数
        private val sInterpolator = Interpolator { t ->
            var t = t
            t -= 1.0f
            t * t * t * t * t + 1.0f
        }
    }

    fun getSpeedLevel(): Int {
        return 11
    }
}
