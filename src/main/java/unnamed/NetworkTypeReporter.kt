/*
 * Sends the device's network type as four log events, each measured a different way, all tagged
 * with the time zone id, a time from TimeTracker and a source code. The object registers itself
 * with NetworkUtils on first access, so connectivity callbacks arrive in onResult and become
 * report(3). report throttles and hands the work to TaskScheduler2; inFlight and lastSentAt are
 * the state shared between the calling thread and the background send.
 */
package unnamed

import com.callevex.app.MainApp
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

object NetworkTypeReporter : NetworkChangeListener {

    /**
     * Set while a send is queued or running; report skips calls during that time and sendReport
     * clears it in finally.
     */
    private val inFlight = AtomicBoolean(false)
    private val lastSentAt = AtomicLong(0L)

    /**
     * Resolvers are created on first use, not when the object loads.
     */
    private val registryLazy = lazy { NetworkStatusResolver() }
    private val builderLazy = lazy { ModeResolver() }

    val registry by registryLazy
    val builder by builderLazy

    fun report(from: Int) {
        if (inFlight.get()) return
        val now = System.currentTimeMillis()
        val prev = lastSentAt.get()
        // Example: last send at 10,000 ms, a call at 12,500 is dropped and a call at 13,000 goes
        // through; abs also keeps a clock moved backwards inside the window.
        if (prev > 0 && abs(now - prev) < 3_000L) return // 3 秒内不重复上报
        // Stamped before scheduling, so the window counts even when the send later fails.
        lastSentAt.set(now)

        inFlight.set(true)
        TaskScheduler2.execute {
            sendReport(from)
        }
    }


    // 回调接口实现
    override fun onResult(success: Boolean, message: String) {
        // Both arguments are ignored; any callback is reported with source 3.
        report(3)
    }

    // 初始化块
    init {
        NetworkUtils.registerListener(this)
    }

    // 私有辅助方法
    private fun currentTimeZoneId(): String = try {
        TimeZone.getDefault().id
    } catch (e: Throwable) {
        try {
            Calendar.getInstance().timeZone.id
        } catch (e: Throwable) {
            ""
        }
    }

    private fun sendReport(from: Int) {
        try {
            val ctx = MainApp.getInstance()
            val timeZoneId = currentTimeZoneId()
            val ts = getServerTime()

            // Without an application instance nothing is sent, though inFlight is still released
            // in finally.
            if (ctx != null) {
                // A null result here throws, the catch below swallows it and the three later
                // events are not sent.
                val androidNetworkType   = builder.resolve(ctx)!!.mode
                LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                    .setNetType(androidNetworkType)
                    .setSource(from)
                    .putString(StringDecoder2.decrypt(""), timeZoneId)
                    .putLong(StringDecoder2.decrypt(""), ts)
                    .send()

                val systemNetworkType = registry.resolve(ctx).mode
                LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                    .setNetType(systemNetworkType)
                    .setSource(from)
                    .putString(StringDecoder2.decrypt(""), timeZoneId)
                    .putLong(StringDecoder2.decrypt(""), ts)
                    .send()

                val emulatorResult = EmulatorDetector.detectionResult
                // Detector and checker codes map the same way: 0 to the wifi code, 1 to the mobile
                // code, anything else to the unknown code.
                val emulatorNetType = when (emulatorResult) {
                    0    -> Verdict.NetworkStatusFactory.wifi().code
                    1    -> Verdict.NetworkStatusFactory.mobile().code
                    else -> Verdict.NetworkStatusFactory.unknown().code
                }

                LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                    .setNetType(emulatorNetType)
                    .setSource(from)
                    .putString(StringDecoder2.decrypt(""), timeZoneId)
                    .putLong(StringDecoder2.decrypt(""), ts)
                    .send()


                val socketNetResult = AvailabilityChecker.getStatus()

                val socketNetType = when (socketNetResult) {
                    0    -> Verdict.NetworkStatusFactory.wifi().code
                    1    -> Verdict.NetworkStatusFactory.mobile().code
                    else -> Verdict.NetworkStatusFactory.unknown().code
                }

                LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                    .setNetType(socketNetType)
                    .setSource(from)
                    .putString(StringDecoder2.decrypt(""), timeZoneId)
                    .putLong(StringDecoder2.decrypt(""), ts)
                    .send()
            }
        } catch (e: Throwable) {
        } finally {
            inFlight.set(false)
        }
    }


    private fun getServerTime(): Long {
        return TimeTracker.getCurrentTime()
    }
}
