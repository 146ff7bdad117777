/*
 * Lazily creates one shared FirebaseAnalytics instance with double-checked locking on a volatile
 * field, exposed as a Sentinel extension property.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics

val TAG = StringCipher.decrypt("")

private val lock = Object()

@Volatile
private var instance: FirebaseAnalytics? = null

val Sentinel.analytics: FirebaseAnalytics
    get() = instance ?: synchronized(lock) {
        instance ?: let {
            instance = FirebaseAnalytics.getInstance(com.callevex.app.MainApp.app)
            instance
        }
    }!!
