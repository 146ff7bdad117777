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
}
