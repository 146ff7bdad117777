package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

object AppForegroundTracker {

    @Volatile
    private var isForeground: Boolean = false

    fun isForeground(): Boolean = isForeground

    fun register(application: Application) {
        registerCallbacks(application)
    }

    private fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                isForeground = true
            }

            override fun onActivityPaused(activity: Activity) {
                isForeground = false
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
