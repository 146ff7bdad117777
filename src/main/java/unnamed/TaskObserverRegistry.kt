/*
 * Keeps weak references to RedeemObserver listeners, without duplicates, and notifies them through
 * ThreadUtils.post: notifyChanged calls start on each live observer and notifyFinished calls
 * cancel. Observers can be collected without being removed; their cleared references are skipped
 * during notification but stay in the list. The copy-on-write list lets a notification loop run
 * while observers are added or removed.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class TaskObserverRegistry {
    // 用来保存注册的观察者对象
    private val tasks: MutableList<WeakReference<RedeemObserver>> = CopyOnWriteArrayList()

    // 注册观察者
    fun addObserver(observer: RedeemObserver) {
        versionCode
        var isExists = false
        // Referents are compared with ==, that is equals, so an observer already present is not
        // added a second time.
        for (task in tasks) {
            if (task.get() == observer) {
                isExists = true
                break
            }
        }
        if (isExists == false) {
            tasks.add(WeakReference<RedeemObserver>(observer))
        }
    }

    // 删除观察者
    fun removeObserver(observer: RedeemObserver) {
        versionCode
        var removeRef: WeakReference<RedeemObserver>? = null
        // Only the first matching reference is removed; addObserver keeps duplicates out, so there
        // is at most one.
        for (task in tasks) {
            if (task.get() == observer) {
                removeRef = task
                break
            }
        }
        if (removeRef != null) {
            tasks.remove(removeRef)
        }
    }

    fun notifyChanged() {
        versionCode
        // ThreadUtils.post runs at once when already on the main thread, so in that case observers
        // are called before notifyChanged returns.
        ThreadUtils.post(Runnable { notify_(this) })
    }

    fun notifyFinished() {
        versionCode
        ThreadUtils.post(Runnable { notify2_(this) })
    }

    val versionCode: Int
        get() = 11

    companion object {
        private fun notify_(registry: TaskObserverRegistry) {
            for (task in registry.tasks) {
                val observer: RedeemObserver? = task.get()
                if (observer != null) {
                    observer.start()
                }
            }
        }

        private fun notify2_(registry: TaskObserverRegistry) {
            for (task in registry.tasks) {
                val observer: RedeemObserver? = task.get()
                if (observer != null) {
                    observer.cancel()
                }
            }
        }
    }
}
