/*
 * Wraps five captured values in a Runnable that passes them to SyncStats.logSyncStatsCall when
 * run.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ForwardingRunnable(
    @JvmField val first: Int,
    @JvmField val second: Int,
    @JvmField val counter: Ref.IntRef,
    @JvmField val third: Int,
    @JvmField val fourth: Int
) : Runnable {

    override fun run() {
        SyncStats.logSyncStatsCall(first, second, counter, third, fourth)
    }
}
