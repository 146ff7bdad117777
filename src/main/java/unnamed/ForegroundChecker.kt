/*
 * Reports whether the given activity class is the top activity of the most recent running task,
 * and returns the fallback value false when that lookup throws.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

object ForegroundChecker {
    private var fallback: Boolean = false

    fun isActivityInForeground(context: Context, activityClass: Class<*>): Boolean {
        val manager = context.getSystemService(StringCipher.decrypt(""))
        val am = manager as ActivityManager
        // An empty task list makes index 0 throw, which lands in the catch.
        return try {
            activityClass.name == am.getRunningTasks(1)[0].topActivity
                ?.className
        } catch (e: Exception) {
            fallback
        }
    }
}
