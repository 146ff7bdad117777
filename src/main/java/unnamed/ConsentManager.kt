/*
 * Tracks whether this app holds usage-stats access and tells observers when that changes. The
 * first addObserver records the current state and registers an AppOpsManager listener for this
 * package's usage-stats op. Each change posts dispatch to the main thread, which checks access
 * again and notifies observers only when the value is new.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.callevex.app.MainApp
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's usage-access consent (the offer tasks need it to measure play time): current state and
 * observers told on the main thread when it changes.
 */
object ConsentManager {

    @JvmStatic
    val current: ConsentManager get() = this

    /**
     * Copy-on-write, so dispatch can loop over observers while others are added or removed.
     */
    private val observers = CopyOnWriteArrayList<TokenObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var watching = false
    private var lastState: Boolean? = null

    private val opListener = AppOpsManager.OnOpChangedListener { op, packageName ->
        val context: Context = MainApp.getInstance()
        if (op == AppOpsManager.OPSTR_GET_USAGE_STATS && packageName == context.packageName) {
            mainHandler.post { dispatch() }
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = UsageStatsHelper.hasUsageAccess()

    @JvmStatic
    fun addObserver(observer: TokenObserver) {
        if (!observers.contains(observer)) observers.add(observer)
        startWatching()
    }

    @JvmStatic
    fun removeObserver(observer: TokenObserver) {
        observers.remove(observer)
    }

    private fun dispatch() {
        val enabled = isEnabled()
        // Op callbacks can arrive with no real change; comparing with lastState keeps observers
        // from hearing the same value twice.
        if (lastState == enabled) return
        lastState = enabled
        for (observer in observers) {
            observer.onResult(enabled)
        }
    }

    private fun startWatching() {
        if (watching) return
        val context: Context = MainApp.getInstance()
        // If the service is unavailable, watching stays false and a later addObserver tries again.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return
        lastState = isEnabled()
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.packageName, opListener)
        watching = true
    }
}
