package unnamed

import android.app.Activity

/**
 * The flow MainActivity starts on resume once the feature gate is open. While the main screen itself
 * starts things (deep links, this flow) it marks the launch as internal.
 */
object ResumeFlowManager {
    @Volatile
    private var internalLaunch = false

    @Volatile
    private var running = false

    fun setInternalLaunch(internal: Boolean) {
        internalLaunch = internal
    }

    fun isRunning(): Boolean = running

    /** Runs the resume flow (the pending in-app offer dialog) unless it is already running. */
    fun tryStart(activity: Activity) {
        if (running) return
        running = true
        try {
            OfferDialogManager.findAndShowOffer(activity)
        } finally {
            running = false
        }
    }
}
