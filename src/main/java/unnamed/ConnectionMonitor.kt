/*
 * Polls network availability every second, keeps the result in an atomic flag, and on each tick
 * hands TimeTracker's two times plus that flag to the TimeSyncNotifier that observe and
 * removeObserver fill. Polling begins when the object is first used, because init runs the task
 * once and each run reposts itself.
 */
package unnamed

import com.callevex.app.MainApp
import java.util.concurrent.atomic.AtomicBoolean

object ConnectionMonitor {
    // 检查网络是否可用
    private val enabledFlag = lazy {
        AtomicBoolean(NetworkUtils.isNetworkAvailable(MainApp.app))
    }

    private val observers = lazy {
        TimeSyncNotifier()
    }

    private val pollTask = object : Runnable {
        override fun run() {
            enabledFlag.value.compareAndSet(
                enabledFlag.value.get(),
                NetworkUtils.isNetworkAvailable(MainApp.app)
            )
            observers.value.notifyTimeUpdate(
                TimeTracker.getCurrentTime(),
                TimeTracker.getNowTime(),
                this@ConnectionMonitor.isEnabled()
            )
            TaskScheduler2.postDelayed(this, 1000)
        }
    }

    /**
     * This block must follow the property declarations, because they are initialized in order and
     * the first run reads all of them.
     */
    init {
        // 启动轮询
        pollTask.run()
    }

    public fun observe(observer: TimeSyncNotifier.TimeSyncObserver, notifyNow: Boolean) {
        observers.value.addObserver(observer)
        if (notifyNow) {
            observer.onTimeSynced(
                TimeTracker.getCurrentTime(),
                TimeTracker.getNowTime(),
                isEnabled(),
            )
        }
    }

    public fun removeObserver(observer: TimeSyncNotifier.TimeSyncObserver) {
        observers.value.removeObserver(observer)
    }

    public fun isEnabled(): Boolean = enabledFlag.value.get()
}
