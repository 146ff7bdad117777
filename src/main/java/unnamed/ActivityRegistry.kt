package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the main screen for code that needs it, and makes sure the activity tracker
 * (VisibleActivityTracker, foreground/background) is set up once the main screen exists.
 */
object ActivityRegistry {
    private var current: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        current = WeakReference(activity)
        VisibleActivityTracker.isForeground()
    }
}
