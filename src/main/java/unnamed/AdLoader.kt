/*
 * Base for per-zone ad loaders: subclasses supply slotName and share the atomic loading and loaded
 * flags, the listener set and scheduleReload. scheduleReload arms one main-thread timeout per
 * loader. It drops anything pending on the handler, creates the handler on first use, then posts
 * one message tagged with zoneId that resets loading after 10000 ms.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean

abstract class AdLoader(
    val zoneId: String,
) {
    private val logTag = StringCipher.decrypt("")

    /**
     * Atomic, since the timeout resets it from the main-looper handler.
     */
    val loading: AtomicBoolean = AtomicBoolean(false)
    val loaded: AtomicBoolean = AtomicBoolean(false)
    private val shown = AtomicBoolean(false)

    protected var handler: Handler? = null
        private set
    protected val messageWhat: Int = 1
    /**
     * Insertion-ordered set, so adding the same listener twice keeps one entry.
     */
    protected val listeners: MutableSet<AdListener> =
        LinkedHashSet<AdListener>()

    fun addAdListener(adListener: AdListener) {
        PerfTracker.logDebug(logTag, StringCipher.decrypt("") + adListener)
        listeners.add(adListener)
    }

    abstract val slotName: String?

    // Clears the loading flag if no result arrives within 10 seconds
    protected fun scheduleReload() {
        // Removing every pending message first makes repeated calls restart the 10-second window
        // instead of stacking timeouts.
        if (handler != null) {
            handler?.removeCallbacksAndMessages(null)
        }
        PerfTracker.logDebug(logTag, StringCipher.decrypt("") + zoneId)
        if (handler == null) {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // Only messages carrying messageWhat reset the flag; any other code is
                    // ignored.
                    if (msg.what == messageWhat) {
                        loading.set(false)
                        PerfTracker.logDebug(
                            logTag,
                            StringCipher.decrypt("") + zoneId + StringCipher.decrypt(
                                ""
                            ) + slotName
                        )
                    }
                }
            }
        }
        val msg = handler?.let { Message().apply { obj = zoneId
            what = messageWhat } }
        handler?.sendMessageDelayed(msg!!, 10000)
    }

    companion object {
        @JvmField
        val tagPrefix: String = StringCipher.decrypt("")
        @JvmField
        val tagSuffix: String = StringCipher.decrypt("")
    }
}
