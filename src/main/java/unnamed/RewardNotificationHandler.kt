/*
 * Decides whether to show a reminder about claimable rewards and builds the matching notification
 * and dialog content. buildShowInfo passes through several gates and then sums rewards from
 * Factory entries. Only a positive total with isShowed false builds a SceneLaunchInfo; that info
 * is registered via updateInfo, the show is counted, and the scene time is recorded. Every
 * rejection returns null, and some of them report an error code through tipLogger.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.bounty.wall.plus.rush.R

/**
 * 奖励待领取提醒
 *
 * 统计可领取的奖励数量，距上次展示超过配置的间隔后构建通知与弹窗信息。
 */
class RewardNotificationHandler(pushControlConfig: PlacementRule, notificationId: Int = 1002) :
    BaseRemoteNotification(pushControlConfig, notificationId, notificationId.toString(), "") {

    /**
     * The first three gates reject when their helper returns true, while handleNotEnabled rejects
     * when it returns false.
     */
    override fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo? {
        if (!mutableFlag) {
            return null
        }
        if (handleEnabledConfig(config)) {
            return null
        }
        if (checkShowFrequency(config)) {
            return null
        }
        if (!handleNotEnabled(config)) {
            return null
        }

        val scene = config.scene
        val lastTime = counterStore.getSceneTime(scene)
        val interval = config.getTimeMillis()
        val now = nowTime
        if (!isIntervalElapsed(now, lastTime, interval)) {
            DebugRunner.runIfDebug {
                LogUtil.logDebugParts(
                    logTag, "",
                    "[" + getTypeName() + "" + now + "" + lastTime + "" + (now - lastTime) + "" + interval
                )
            }
            if (shownTipMap[scene] != true) {
                shownTipMap[scene] = true
                tipLogger.reportError(scene = scene, errorCode = 4)
            }
            return null
        }

        shownTipMap[scene] = false

        var hasClaimed = false
        var totalReward = 0
        val entries = Factory.getEntries()
        if (entries.isNotEmpty()) {
            for (entry in entries) {
                // An entry can add twice: with progress 1.0, matterCount 50 and a STATE_THREE
                // secondDAU reward of 20, it contributes 70. Only the second check is inside the
                // try, so an exception there skips just that entry's bonus.
                if (entry.progress >= 1.0f) {
                    hasClaimed = true
                    totalReward += entry.matterCount
                }
                try {
                    if (entry.secDAUCal?.secondDAU?.taskState == StateCode.STATE_THREE) {
                        hasClaimed = true
                        totalReward += entry.secDAUCal?.secondDAU?.reward?.toInt() ?: 0
                    }
                } catch (_: Exception) {
                }
            }
        }

        DebugRunner.runIfDebug {
            LogUtil.logDebugParts(
                logTag, "",
                "[" + getTypeName() + "]",
                "$hasClaimed", "$totalReward"
            )
        }

        var showInfo: SceneLaunchInfo? = null
        // A total of zero or less falls through and returns null without any report.
        if (totalReward > 0) {
            // With isShowed true, code 3 is reported and showInfo stays null.
            if (isShowed) {
                tipLogger.reportError(scene = config.scene, errorCode = 3)
            } else {
                // Any existing notification for the scene is cancelled before the new content is
                // built.
                NotificationRouter.cancelNotification(scene)
                try {
                    val coinText = MoneyFormatter.formatPlain(totalReward)
                    val coinsLabel = MoneyFormatter.formatCoins(totalReward)
                    val coinNumStr = context.getString(R.string.cnf_eh_usmgq, coinText, coinsLabel)
                    val coinSpan = SpannableString(coinNumStr)
                    // The formatted amount and the coin label are each coloured within the same
                    // span, which both the notification payload and the dialog use.
                    SpanUtils.colorizeText(coinSpan, coinText, ContextCompat.getColor(context, R.color.color_notification_content))
                    SpanUtils.colorizeText(coinSpan, coinsLabel, ContextCompat.getColor(context, R.color.color_notification_content))

                    // The scene value is what goes in as the first SceneLaunchInfo argument.
                    val maxCoinStr = config.scene
                    val loanStr = context.getString(R.string.vhr_th_provv)

                    val payload = NotificationPayload(
                        R.mipmap.plu_db_ueuuv,
                        title = loanStr,
                        content = coinSpan,
                        pic = R.mipmap.tmn_br_tmkpx
                    )
                    val btnNoStr = context.getString(R.string.app_name)
                    val btnYesStr = context.getString(R.string.vhr_th_provv)
                    val btnEmotion = context.getString(R.string.kzl_hm_satpy)
                    val dialogParams = DialogParams(
                        R.mipmap.plu_db_ueuuv,
                        name = btnNoStr,
                        title = btnYesStr,
                        content = coinSpan,
                        pic = R.mipmap.tmn_br_tmkpx,
                        positiveBtnName = btnEmotion
                    )

                    showInfo = SceneLaunchInfo(maxCoinStr, normalInfo = payload, bigInfo = dialogParams)
                    updateInfo(context, showInfo)
                    tipLogger.reportExposure(scene = scene)
                    DebugRunner.runIfDebug {
                        LogUtil.logDebugParts(
                            logTag, "",
                            "[" + getTypeName() + ""
                        )
                    }
                    // The count and the scene time are written only after updateInfo and the
                    // exposure report succeed, so a failure leaves lastTime unchanged.
                    incrementShowCount(config)
                    counterStore.setSceneTime(scene, now)
                } catch (e: Exception) {
                    DebugRunner.runIfDebug {
                        LogUtil.logDebugParts(
                            logTag, "",
                            "[" + getTypeName() + "" + e.message
                        )
                    }
                    tipLogger.reportError(scene = config.scene, errorCode = 5, errorMsg = e.message ?: "")
                    return null
                }
            }
        }

        return showInfo
    }

    override fun getTypeName(): String = ""
}
