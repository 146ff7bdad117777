package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Observers of the play-time offer list (Factory/Factory): held weakly, told on the main thread
 * that the entries changed.
 */
class ObserverRegistry {

    interface Observer2 {
        fun onChanged() {}
    }

    private val observers: MutableList<WeakReference<Observer2>> = CopyOnWriteArrayList()

    fun addObserver(observer: Observer2) {
        if (observers.any { it.get() == observer }) return
        observers.add(WeakReference(observer))
    }

    fun removeObserver(observer: Observer2) {
        val ref = observers.firstOrNull { it.get() == observer } ?: return
        observers.remove(ref)
    }

    /** Tells every observer, on the main thread, that the entries changed. */
    fun notifyObserversLater() {
        ThreadUtils.post(Runnable {
            for (ref in observers) {
                val observer = ref.get()
                if (observer == null) {
                    observers.remove(ref)
                } else {
                    observer.onChanged()
                }
            }
        })
    }
}
