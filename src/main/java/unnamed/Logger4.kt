package unnamed

import android.util.Log

/**
 * The reporting SDK's log switch and logcat helpers. Logging is off unless [enabled] is set.
 * log(tag, parts...) joins the parts with spaces.
 */
object Logger4 {

    @JvmStatic
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isLoggable(): Boolean = enabled

    @JvmStatic
    fun isDebug(): Boolean = enabled

    @JvmStatic
    fun isDebugEnabled(): Boolean = enabled

    @JvmStatic
    fun log(tag: String?, vararg parts: String?) {
        if (enabled) Log.i(tag, parts.joinToString(" "))
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        if (enabled) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) {
        if (enabled) Log.w(tag, msg ?: "")
    }

    /** Writes a whole text block (DebugReport's diagnostic report) under [name], line by line. */
    @JvmStatic
    fun write(name: String?, text: String?) {
        if (!enabled) return
        text?.lines()?.forEach { Log.i(name, it) }
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        if (enabled) Log.e(tag, msg ?: "")
    }
}
