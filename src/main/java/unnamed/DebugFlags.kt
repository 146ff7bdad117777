package unnamed

import android.util.Log

/**
 * Debug switch of the app's own start-up and config code: debug logging is off unless [enabled] is set.
 * The log functions join their parts with spaces.
 */
object DebugFlags {

    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isDebug(): Boolean = enabled

    @JvmStatic
    fun isDebugEnabled(): Boolean = enabled

    @JvmStatic
    fun log(tag: String?, vararg parts: String?) {
        if (enabled) Log.d(tag, parts.joinToString(" "))
    }

    @JvmStatic
    fun logDebug(tag: String?, vararg parts: String?) = log(tag, *parts)

    @JvmStatic
    fun logVerbose(tag: String?, vararg parts: String?) {
        if (enabled) Log.v(tag, parts.joinToString(" "))
    }

    @JvmStatic
    fun logInfo(tag: String?, vararg parts: String?) {
        if (enabled) Log.i(tag, parts.joinToString(" "))
    }

    @JvmStatic
    fun logWarn(tag: String?, vararg parts: String?) {
        if (enabled) Log.w(tag, parts.joinToString(" "))
    }

    @JvmStatic
    fun warn(tag: String?, vararg parts: String?) = logWarn(tag, *parts)

    @JvmStatic
    fun logError(tag: String?, vararg parts: String?) {
        if (enabled) Log.e(tag, parts.joinToString(" "))
    }

    /** Logs a long text in logcat-sized pieces. */
    @JvmStatic
    fun logLong(tag: String?, msg: String?, text: String?) {
        if (!enabled) return
        val all = (msg ?: "") + " " + (text ?: "")
        var start = 0
        while (start < all.length) {
            val end = minOf(all.length, start + 3000)
            Log.d(tag, all.substring(start, end))
            start = end
        }
    }
}
