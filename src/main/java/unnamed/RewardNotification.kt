/*
 * Decides whether a reward notification may be shown for a placement rule and, if so, builds its
 * notification and dialog content. buildShowInfo runs a chain of gates and returns null at the
 * first that fails, reporting some failures through tipLogger. On success it records the exposure,
 * raises the show count and stores the current time for the scene, which the interval check reads
 * on the next call. The private helpers only write debug log lines.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.bounty.wall.plus.rush.R

/**
 * notifyId reaches the base class twice, as a number and as text; the default gives 1001 and
 * "1001".
 */
class RewardNotification(
    config: PlacementRule, notifyId: Int = 1001
) : BaseNotificationView(
    config,
    notifyId,
    notifyId.toString(),
    decrypt("")
) {

    override fun getTypeName(): String = decrypt("")

    override fun buildShowInfo(
        context: Context,
        notificationConfig: PlacementRule,
        isShowed: Boolean
    ): SceneLaunchInfo? {
        // Four base-class checks come first; any failure ends the call before timing or reward
        // work.
        if (!mutableFlag) return null
        if (handleEnabledConfig(notificationConfig)) return null
        if (checkShowFrequency(notificationConfig)) return null
        if (!handleNotEnabled(notificationConfig)) return null
        val scene: String = notificationConfig.scene
        val lastTime: Long =
            counterStore.getSceneTime(scene)
        val minInterval: Int = notificationConfig.getTimeMillis()
        val curTime = nowTime
        // When isIntervalElapsed is false for now, the scene's stored time and the rule's minimum,
        // the call returns null after the tip handling below.
        if (!isIntervalElapsed(curTime, lastTime, minInterval)) {
            DebugRunner.runIfDebug {
                logTimingDetail(this@RewardNotification, curTime, lastTime, minInterval)
            }
            // Error code 4 goes out once per blocked stretch: the first blocked call marks the
            // scene true and reports, later ones stay silent until an elapsed check resets it to
            // false.
            if (shownTipMap
                    .get(scene) != true
            ) {
                shownTipMap.put(scene, true)
                tipLogger.reportError(
                    scene = scene,
                    errorCode = 4
                )
            }
            return null
        } else {
            shownTipMap.put(scene, false)
        }
        // Without a ready redeem result no notification is built.
        val redeemTaskConfig = RedeemController.getFirstReadyResult()
        if (redeemTaskConfig == null) {
            DebugRunner.runIfDebug { logNoReward(this@RewardNotification) }
            return null
        }
        // 判断是否需要控制 有效天数设置
        val activeDay: Int = redeemTaskConfig.targetActiveDay
        // Only results allowing the active-day item with a positive target day continue; others
        // log the cap and return null. A state other than state1 also stops here.
        if (redeemTaskConfig.canShowActiveDayItem && activeDay > 0) {
            if (redeemTaskConfig.state != State.state1) {
                DebugRunner.runIfDebug {
                    logClickResult(
                        this@RewardNotification, redeemTaskConfig
                    )
                }
                return null
            }
            val price: Double = redeemTaskConfig.cashValue
            DebugRunner.runIfDebug { logPrice(this, price) }
            // If already shown, error code 3 is reported and nothing is rebuilt; otherwise the
            // scene's current notification is cancelled first.
            if (isShowed) {
                tipLogger.reportError(
                    scene = notificationConfig.scene,
                    errorCode = 3
                )
                return null
            } else {
                NotificationRouter.cancelNotification(scene)
            }
            try {
                val formatAmount: String =
                    MoneyFormatter.formatAmount(price)
                // The formatted amount is inserted into the string resource and passed with the
                // notification content color to SpanUtils.colorizeText.
                val fullDesc: String =
                    context.getString(R.string.rnb_hr_wcqml, formatAmount)
                val content = SpannableString(fullDesc)
                SpanUtils.colorizeText(
                    content,
                    formatAmount,
                    ContextCompat.getColor(context, R.color.color_notification_content)
                )
                // Notification and dialog share the same content and images; the dialog adds the
                // app name and uses the title text as its button label.
                val payload = NotificationPayload(
                    (R.mipmap.plu_db_ueuuv),
                    title = (context.getString(R.string.clt_ww_nuhpt)),
                    content = content, pic = (R.mipmap.vsh_gz_tjjrw)
                )
                val dialog = DialogParams(
                    (R.mipmap.plu_db_ueuuv),
                    name = (context.getString(R.string.app_name)),
                    content = content, pic = (R.mipmap.vsh_gz_tjjrw),
                    positiveBtnName = (context.getString(R.string.clt_ww_nuhpt))
                )
                val result = SceneLaunchInfo(scene, normalInfo = payload, bigInfo = dialog)
                updateInfo(context, result)
                tipLogger.reportExposure(
                    scene = scene
                )
                DebugRunner.runIfDebug { logShown(this) }
                // Reached only if updateInfo did not throw; the scene time is saved only here, so
                // blocked or failed attempts do not restart the interval.
                incrementShowCount(notificationConfig)
                counterStore
                    .setSceneTime(scene, curTime)
                return result
            } catch (e: Exception) {
                DebugRunner.runIfDebug { logError(this, e) }
                tipLogger.reportError(
                    scene = notificationConfig.scene,
                    errorCode = 5,
                    errorMsg = e.message ?: ""
                )
                return null
            }
        } else {
            DebugRunner.runIfDebug { logCapReached(this, activeDay) }
            return null
        }
    }

    private fun logClickResult(
        notification: RewardNotification, config: ItemModel
    ) {
        LogUtil.logDebugParts(
            notification.logTag,
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + config.redeemId + decrypt(
                ""
            ) + config.state.label
        )
    }

    private fun logShown(notification: RewardNotification) {
        LogUtil.logDebugParts(
            notification.logTag, decrypt(""), "[" + notification.getTypeName() + decrypt("")
        )
    }

    private fun logPrice(notification: RewardNotification, price: Double) {
        LogUtil.logDebugParts(
            notification.logTag,
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + price
        )
    }

    private fun logCapReached(notification: RewardNotification, cap: Int) {
        // Logs the tracked usage days beside the cap.
        LogUtil.logDebugParts(
            notification.logTag,
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + UsageTracker.getUsageDays()
                    + decrypt("") + cap
        )
    }

    private fun logTimingDetail(
        notification: RewardNotification, now: Long, last: Long, min: Int
    ) {
        // Logs now, last, their difference and the minimum; now 5000 and last 2000 log a gap of
        // 3000.
        LogUtil.logDebugParts(
            notification.logTag,
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + now + decrypt("") + last + decrypt(
                ""
            ) + (now - last) + decrypt("") + min
        )
    }

    private fun logNoReward(notification: RewardNotification) {
        LogUtil.logDebugParts(
            notification.logTag,
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("")
        )
    }

    private fun logError(notification: RewardNotification, e: Exception) {
        LogUtil.logDebugParts(
            notification.logTag, decrypt(""), "[" + notification.getTypeName() + decrypt("") + e.message
        )
    }
}
