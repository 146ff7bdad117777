/*
 * Keeps one enabled flag derived from a JSON config and pushes it to weakly held
 * PermissionListener observers. It registers with AppCore when first used; each onStateChanged
 * recomputes the flag and posts notification through ThreadUtils. New observers get the current
 * value at once, and toggleEnabled flips the flag only until the next config change.
 */
package unnamed

import org.json.JSONObject
import java.lang.ref.WeakReference

object FlagManager : ConfigChangeListener {

    private var enabled: Boolean = false
    /**
     * Weak references let listeners be collected without removal; cleared entries stay in the list
     * and are skipped.
     */
    private val observers = mutableListOf<WeakReference<PermissionListener>>()

    private val CONFIG_KEY = StringCipher.decrypt("")

    init {
        AppCore.getInstance().recordEvent(StringCipher.decrypt(""), this, true)
    }

    override fun onStateChanged(p0: Int, p1: Boolean) {
        val json = AppCore.getInstance().getJsonConfig(CONFIG_KEY)
        // True if any one of the five keys is set; a missing config gives false.
        enabled = json != null && (isFlagSet(json, StringCipher.decrypt("")) ||
                isFlagSet(json, StringCipher.decrypt("")) ||
                isFlagSet(json, StringCipher.decrypt("")) ||
                isFlagSet(json, StringCipher.decrypt("")) ||
                isFlagSet(json, StringCipher.decrypt("")))
        ThreadUtils.post { notifyObservers() }
    }

    private fun notifyObservers() {
        observers.forEach { it.get()?.onResult(enabled) }
    }

    private fun isFlagSet(json: JSONObject, key: String?): Boolean {
        // Only an explicit 1 counts; absent keys and any other value, with 2 as default, do not.
        return json.has(key) && json.optInt(key, 2) == 1
    }

    fun addObserver(listener: PermissionListener) {
        // A duplicate is ignored and is not called again.
        if (observers.none { it.get() == listener }) {
            observers.add(WeakReference(listener))
            listener.onResult(enabled)
        }
    }

    fun removeObserver(listener: PermissionListener) {
        observers.find { it.get() == listener }?.let { observers.remove(it) }
    }

    fun toggleEnabled() {
        enabled = !enabled
        scheduleNotify()
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun scheduleNotify() {
        ThreadUtils.post { dispatchObservers() }
    }

    private fun dispatchObservers() {
        observers.forEach { it.get()?.onResult(enabled) }
    }
}
