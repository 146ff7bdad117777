/*
 * Sends time-sync results to observers held through weak references, so registering an observer
 * does not keep it alive. Delivery goes through ThreadUtils.post, and observers that have already
 * been collected are skipped.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class TimeSyncNotifier {
    interface TimeSyncObserver {
        fun onTimeSynced(serverTime: Long, localTime : Long, netOk : Boolean)
    }

    // 观察者集合
    private val observers = CopyOnWriteArrayList<WeakReference<TimeSyncObserver>>()

    // 通知观察者的方法
    fun notifyTimeUpdate(serverTime: Long, localTime : Long, netOk : Boolean) {
        sentinelF()

        // The copy-on-write list allows adding or removing observers during iteration. An
        // exception from one observer is swallowed, so the rest are still notified.
        ThreadUtils.post {
            observers.forEach { wr ->
                try {
                    wr.get()?.onTimeSynced(serverTime, localTime, netOk)
                } catch (e : Exception) {

                }
            }
        }
    }

    // 添加观察者
    public fun addObserver(observer: TimeSyncObserver) {
        sentinelE()
        // Duplicates are detected by equality with the referent. Entries whose referent was
        // collected stay in the list.
        if (observers.find { it.get() == observer } == null) {
            observers.add(WeakReference(observer))
        }
    }

    // 移除观察者
    public fun removeObserver(observer: TimeSyncObserver) {
        sentinelE()
        try {
            // Since addObserver prevents duplicates, at most one entry matches and gets removed.
            val wr: WeakReference<TimeSyncObserver>? = observers.find { it.get() == observer }
            if (wr != null) {
                observers.remove(wr)
            }
        } catch (e : Exception) {

        }
    }

    public fun sentinelE() : Int { return 11 }
    public fun sentinelF() : Int { return 11 }
}
