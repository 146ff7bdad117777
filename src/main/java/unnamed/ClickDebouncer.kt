package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks coming too soon after the previous one.
 */
object ClickDebouncer {

    private const val DEFAULT_INTERVAL = 500L

    @JvmStatic
    fun attach(view: View, onClick: (View) -> Unit) {
        attach(view, DEFAULT_INTERVAL, onClick)
    }

    @JvmStatic
    fun debounceClick(view: View, action: () -> Unit, debounceIntervalMillis: Long = DEFAULT_INTERVAL) {
        attach(view, debounceIntervalMillis) { action() }
    }

    private fun attach(view: View, interval: Long, onClick: (View) -> Unit) {
        var lastClick = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= interval) {
                lastClick = now
                onClick(v)
            }
        }
    }
}
