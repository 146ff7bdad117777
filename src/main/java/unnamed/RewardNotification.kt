package unnamed

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.bounty.wall.plus.rush.R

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
        if (!isEnabled()) return null
        if (handleConfigSwitch(notificationConfig)) return null
        if (checkNeedShowContent(notificationConfig)) return null
        if (!checkNeedHandleNotEnabled(notificationConfig)) return null
        val scene: String = notificationConfig.scene
        val lastTime: Long =
            AbstractNotificationHandler.getCompanionCounterStore().getLastShowTime(scene)
        val minInterval: Int = notificationConfig.timeMillis
        val curTime = getNowMillis()
        if (!isIntervalElapsed(curTime, lastTime, minInterval)) {
            DebugRunner.runIfDebug {
                logTimingDetail(this@RewardNotification, curTime, lastTime, minInterval)
            }
            if (AbstractNotificationHandler.getCompanionShownTipMap()
                    .get(scene) != true
            ) {
                AbstractNotificationHandler.getCompanionShownTipMap().put(scene, true)
                getSceneReporter().reportError(
                    scene = scene,
                    code = 4
                )
            }
            return null
        } else {
            AbstractNotificationHandler.getCompanionShownTipMap().put(scene, false)
        }
        val redeemTaskConfig = RedeemController.getFirstReadyResult()
        if (redeemTaskConfig == null) {
            DebugRunner.runIfDebug { logNoReward(this@RewardNotification) }
            return null
        }
        // 判断是否需要控制 有效天数设置
        val activeDay: Int = redeemTaskConfig.targetActiveDay
        if (redeemTaskConfig.canShowActiveDayItem && activeDay > 0) {
            if (redeemTaskConfig.state != RedeemTaskState.STATE_CAN_EXCHANGE) {
                DebugRunner.runIfDebug {
                    logClickResult(
                        this@RewardNotification, redeemTaskConfig
                    )
                }
                return null
            }
            val price: Double = redeemTaskConfig.getCashValueOrThrow()
            DebugRunner.runIfDebug { logPrice(this, price) }
            if (isShowed) {
                getSceneReporter().reportError(
                    scene = notificationConfig.scene,
                    code = 3
                )
                return null
            } else {
                NotificationRouter.cancelNotification(scene)
            }
            try {
                val formatAmount: String =
                    MoneyFormatter.formatAmount(price)
                val fullDesc: String =
                    context.getString(R.string.rnb_hr_wcqml, formatAmount)
                val content = SpannableString(fullDesc)
                SpanUtils.colorizeText(
                    content,
                    formatAmount,
                    ContextCompat.getColor(context, R.color.color_notification_content)
                )
                val payload = NotificationPayload(
                    (R.mipmap.plu_db_ueuuv),
                    title = (context.getString(R.string.clt_ww_nuhpt)),
                    content = content, smallIcon = (R.mipmap.vsh_gz_tjjrw)
                )
                val dialog = DialogParams(
                    (R.mipmap.plu_db_ueuuv),
                    title = (context.getString(org.libpag.R.string.app_name)),
                    content = content, smallIcon = (R.mipmap.vsh_gz_tjjrw),
                    buttonText = (context.getString(R.string.clt_ww_nuhpt))
                )
                val result = SceneLaunchInfo(scene, payload = payload, dialog = dialog)
                updateShowInfo(context, result)
                getSceneReporter().reportSuccess(
                    scene = scene
                )
                DebugRunner.runIfDebug { logShown(this) }
                incrementCount(notificationConfig)
                AbstractNotificationHandler.getCompanionCounterStore()
                    .setLastShowTime(scene, curTime)
                return result
            } catch (e: Exception) {
                DebugRunner.runIfDebug { logError(this, e) }
                getSceneReporter().reportError(
                    scene = notificationConfig.scene,
                    code = 5,
                    message = e.message ?: ""
                )
                return null
            }
        } else {
            DebugRunner.runIfDebug { logCapReached(this, activeDay) }
            return null
        }
    }

    private fun logClickResult(
        notification: RewardNotification, config: RedeemTaskConfig
    ) {
        LogUtil.logDebugParts(
            notification.getLogTag(),
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + config.getRedeemId() + decrypt(
                ""
            ) + config.state.getLabel()
        )
    }

    private fun logShown(notification: RewardNotification) {
        LogUtil.logDebugParts(
            notification.getLogTag(), decrypt(""), "[" + notification.getTypeName() + decrypt("")
        )
    }

    private fun logPrice(notification: RewardNotification, price: Double) {
        LogUtil.logDebugParts(
            notification.getLogTag(),
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + price
        )
    }

    private fun logCapReached(notification: RewardNotification, cap: Int) {
        LogUtil.logDebugParts(
            notification.getLogTag(),
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + UsageTracker.getDayCountUntilNow()
                    + decrypt("") + cap
        )
    }

    private fun logTimingDetail(
        notification: RewardNotification, now: Long, last: Long, min: Int
    ) {
        LogUtil.logDebugParts(
            notification.getLogTag(),
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("") + now + decrypt("") + last + decrypt(
                ""
            ) + (now - last) + decrypt("") + min
        )
    }

    private fun logNoReward(notification: RewardNotification) {
        LogUtil.logDebugParts(
            notification.getLogTag(),
            decrypt(""),
            "[" + notification.getTypeName() + decrypt("")
        )
    }

    private fun logError(notification: RewardNotification, e: Exception) {
        LogUtil.logDebugParts(
            notification.getLogTag(), decrypt(""), "[" + notification.getTypeName() + decrypt("") + e.message
        )
    }
}
