/*
 * Tells whether the user lets this app post notifications, via NotificationManagerCompat.
 */
package unnamed

import android.content.Context

import androidx.core.app.NotificationManagerCompat

object NotificationChecker {
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
    }
}
