package unnamed

import android.util.Log

/**
 * Logcat helper of the config requests (ApiRequestTask), on the reporting SDK's log switch (Logger4).
 */
object ConfigRequestLogger {
    private val tag = StringCipher.decrypt("")

    @JvmStatic
    fun log(msg: String?) {
        if (Logger4.isEnabled()) Log.d(tag, msg ?: "")
    }
}
