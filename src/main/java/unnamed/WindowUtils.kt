package unnamed

import android.app.Activity
import android.view.View

/**
 * Window helpers: full-screen (immersive) mode for the app's screens.
 */
object WindowUtils {

    /**
     * With [immersive] true, hides the status and navigation bars (sticky immersive full screen);
     * with false the window is left as it is.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setImmersive(activity: Activity, immersive: Boolean) {
        if (!immersive) return
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}
