package unnamed

import android.util.Log

object Logger {

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun logError(tag: String?, message: String?) {
        if (enabled) {
            Log.e(tag, message!!)
        }
    }

    fun logDebug(tag: String?, message: String?) {
        if (enabled) {
            Log.d(tag, message!!)
        }
    }

    fun isLoggable(): Boolean = enabled

    fun log(tag: String?, message: String?) = logDebug(tag, message)

    /** Debug line built from parts: the first part is the tag, the rest make the message. */
    fun logDebugParts(vararg parts: String?) {
        if (!enabled || parts.isEmpty()) return
        logDebug(parts[0], parts.drop(1).joinToString(""))
    }
}
