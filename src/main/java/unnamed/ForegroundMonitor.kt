/*
 * Runs a 2-second tick loop on its own HandlerThread and fans each tick out to listener groups:
 * foreground-only, background-only, or every tick. The foreground state comes from
 * VisibleActivityTracker callbacks, so each tick reads the latest value. The shown add methods
 * move a listener out of the other groups, keeping it in one.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread
import kotlin.math.abs

object ForegroundMonitor : Runnable, VisibleActivityTracker.ForegroundListener {

    private var tickCount = 0
    private val foregroundObservers = mutableSetOf<ForegroundListener>()
    private val backgroundObservers = mutableSetOf<ForegroundListener>()
    private val globalObservers = mutableSetOf<ForegroundListener>()
    private var isForeground = false
    private lateinit var handler: Handler

    init {
        val handlerThread = HandlerThread("${StringCipher.decrypt("")}${abs(hashCode())}")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        val instance = VisibleActivityTracker
        instance.addListener(this)
        // Seeds the state so the first tick does not wait on a callback.
        isForeground = instance.isForeground()
        schedule()
    }

    fun addGlobalObserver(foregroundListener: ForegroundListener) {
        if (globalObservers.contains(foregroundListener)) return

        foregroundObservers.remove(foregroundListener)
        backgroundObservers.remove(foregroundListener)
        globalObservers.add(foregroundListener)
    }

    fun addForegroundListener(foregroundListener: ForegroundListener) {
        if (foregroundObservers.contains(foregroundListener)) return

        backgroundObservers.remove(foregroundListener)
        globalObservers.remove(foregroundListener)
        foregroundObservers.add(foregroundListener)
    }

    fun schedule() {
        LogUtil.logInfo(StringCipher.decrypt(""), "${StringCipher.decrypt("")}${tickCount}")
        // Removing first keeps only one pending tick even if schedule is called repeatedly.
        handler.removeCallbacks(this)
        handler.postDelayed(this, 2_000)
    }

    override fun run() {
        tickCount++
        if (isForeground) foregroundObservers.forEach { it.onForegroundTick(true) }
        else backgroundObservers.forEach { it.onForegroundTick(false) }
        globalObservers.forEach { it.onForegroundTick(isForeground) }
        // Rescheduling after dispatch spaces ticks 2 seconds plus listener run time apart.
        schedule()
    }

    override fun onForegroundChanged(isForeground: Boolean) {
        ForegroundMonitor.isForeground = isForeground
    }

    interface ForegroundListener {
        fun onForegroundTick(isForeground: Boolean)
    }

    /**
     * Runs the task on the monitor thread; returns false if its looper is quitting.
     */
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
