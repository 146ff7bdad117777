package unnamed

import android.app.Activity
import android.content.Intent

/** Restarts the app at its launch screen (clearing the current task). */
object ScreenLauncher {

    fun launch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
