/*
 * Calls a registered expiry callback from foreground ticks, at most once per 60 seconds since the
 * last reset or callback, and only while enabled. The object registers itself with
 * ForegroundMonitor when it is first used, and resetTimer restarts the 60-second window.
 */
package unnamed

object ForegroundWatcher : ForegroundMonitor.ForegroundListener {
    private var logTag = vQZWLV9.Dj2fj3d8("")
    private var lastResetTime: Long = 0L
    private var enabled = true
    private var expiryCallback: ExpiryCallback? = null

    init {
        ForegroundMonitor.addForegroundListener(this)
    }

    override fun onForegroundTick(isForeground: Boolean) {
        val currentMillis = System.currentTimeMillis()
        LogUtil.logDebug(vQZWLV9.Dj2fj3d8(""), logTag + vQZWLV9.Dj2fj3d8("") + (currentMillis - lastResetTime) / 1000)

        // lastResetTime starts at 0, so the first tick fires unless resetTimer ran within the last
        // minute. The time check comes before the enabled check, so ticks while disabled do not
        // restart the window.
        if (currentMillis - lastResetTime < 60000) {
            return
        }
        if (!enabled) {
            return
        }
        lastResetTime = currentMillis
        expiryCallback?.onExpired()
    }

    fun resetTimer() {
        lastResetTime = System.currentTimeMillis()
    }

    fun setExpiryCallback(call: ExpiryCallback?) {
        this.expiryCallback = call
    }

    fun setEnabled(enable: Boolean) {
        this.enabled = enable
    }

    interface ExpiryCallback {
        fun onExpired()
    }
}
