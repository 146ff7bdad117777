/*
 * Polls the package installer after an offer click and sends one event once a session for the
 * clicked package appears, giving up after two minutes. scheduleCheck creates one PendingCheckTask
 * per package name, records it in pendingTasks and runs it on a shared Timer every second after a
 * two-second delay. Each run either times out, waits for the next tick, or reports; both stopping
 * paths go through stopTask, which frees the package name for a new check.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInstaller
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong

object InstallCheckTracker {
    private val pendingTasks = HashMap<String, PendingCheckTask>()

    /**
     * Returns true when any installer session's package name equals pkgName; a failure while
     * reading sessions is printed and treated as not installing.
     */
    fun isInstalling(context: Context, pkgName: String): Boolean {
        try {
            val installPackages: List<PackageInstaller.SessionInfo> = context.packageManager.packageInstaller.allSessions
            if (installPackages.any { it.appPackageName != null && it.appPackageName == pkgName }) {
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun scheduleCheck(context: Context, offerId: Int, pkgName: String, clickId: String) {
        // A package that is already being watched is not scheduled again until its task stops.
        if (pendingTasks.containsKey(pkgName)) {
            LogUtil.logDebugParts("", TAG, "" + pkgName)
            return
        }
        val task = PendingCheckTask(
            timeoutMillis = 2 * 60 * 1000L,
            context = context,
            offerId = offerId,
            pkgName = pkgName,
            clickId = clickId
        )
        if (timer == null) {
            timer = Timer()
        }
        timer?.schedule(
            task, 2_000L, 1_000L
        )
        pendingTasks[pkgName] = task
        if (Logger4.isEnabled()) {
            LogUtil.logDebugParts("", TAG, "" + offerId + "" + pkgName + "" + clickId)
        }
    }

    /**
     * Created on first use and shared by all tasks, so their runs execute one at a time on the
     * Timer's single thread.
     */
    private var timer: Timer? = null

    private val TAG = ""

    private class PendingCheckTask(
        private val timeoutMillis: Long,
        private val context: Context,
        private val offerId: Int,
        private val pkgName: String,
        private val clickId: String,
    ) : TimerTask() {
        private val startTime = AtomicLong(0L)

        private var cancelled: Boolean = false

        init {
            startTime.set(System.currentTimeMillis())
        }

        private fun stopTask() {
            cancelled = true
            try {
                pendingTasks.remove(pkgName)
                cancel()
                timer?.purge()
            } catch (_: Exception) {
            }
        }

        override fun run() {
            // Elapsed time counts from construction, so the two-second initial delay is included;
            // it is clamped at zero in case the clock moves backwards.
            val progressTime = (System.currentTimeMillis() - startTime.get()).coerceAtLeast(0L)
            // over max time, stop
            if (progressTime >= timeoutMillis) {
                stopTask()
                if (Logger4.isEnabled()) {
                    LogUtil.logDebugParts(
                        "",
                        "",
                        "" + timeoutMillis / 1_000f + "" + offerId + "" + pkgName + "" + clickId
                    )
                }
                return
            }
            // When the package is not installing yet, the task stays scheduled and the next tick
            // checks again.
            if (cancelled || !isInstalling(context, pkgName)) {
                return
            }
            // stop
            stopTask()
            // installing, send report
            LogFactory.createTaggedLogger(
                ""
            ).event(offerId)
                .param("", (progressTime / 1_000f).toString())
                .param("", clickId)
                .send()
            if (Logger4.isEnabled()) {
                LogUtil.logDebugParts("", "", "" + offerId + "" + pkgName + "" + clickId)
            }
        }
    }
}
