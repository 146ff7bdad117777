package unnamed

import android.app.Activity

/**
 * Splash task that sets how long the start-up flow waits: it is done once [flowDelay] ms have passed
 * since the tasks began, or earlier once the session gate and the offer wait (when there are any)
 * are both done. First starts ([featureEnabled]) wait up to 15 s, later starts 200 ms.
 */
class SplashFlowTask(
    private val activity: Activity,
    private val flowDelay: Long,
    private val featureEnabled: Boolean,
    private val tracker: SessionGate?,
    private val syncHelper: NetWaitingController?
) : Player {

    private var beginTime = 0L

    override fun isReady(): Boolean = true

    override fun isRunning(): Boolean {
        if (activity.isFinishing) return true
        if (System.currentTimeMillis() - beginTime >= flowDelay) return true
        val trackerDone = tracker?.isRunning ?: true
        val offersDone = syncHelper?.isRunning() ?: true
        return trackerDone && offersDone
    }

    override fun start() {
    }

    override fun stop() {
        beginTime = System.currentTimeMillis()
    }

    override fun release() {
    }
}
