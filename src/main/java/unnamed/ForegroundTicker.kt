/*
 * Passes foreground-monitor ticks to the callback at most once per 600000 ms (ten minutes);
 * registration with ForegroundMonitor happens when the object is first accessed.
 */
package unnamed

object ForegroundTicker : ForegroundMonitor.ForegroundListener {

    interface TickCallback { fun onTick() }

    private val logPrefix = StringCipher.decrypt("")
    private var lastRunTime = 0L
    var callback: TickCallback? = null

    var currentShowingIds: String = ""

    init {
        ForegroundMonitor.addForegroundListener(this)
    }

    override fun onForegroundTick(isFore: Boolean) {
        val now = System.currentTimeMillis()
        LogUtil.logDebug(StringCipher.decrypt(""), logPrefix + StringCipher.decrypt("") + (now - lastRunTime) / 1000)
        if (now - lastRunTime < 600000L) return
        lastRunTime = now
        callback?.onTick()
    }

    /**
     * Restarts the ten-minute window, so the next callback is at least that far away.
     */
    fun resetLastRunTime() {
        lastRunTime = System.currentTimeMillis()
    }
}
