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

    override fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo? {
        if (!isNotificationEnabled()) {
            return null
        }
        if (isBlockedByConfig(config)) {
            return null
        }
        if (isCountExceeded(config)) {
            return null
        }
        if (!isConfigValid(config)) {
            return null
        }

        val scene = config.scene
        val lastTime = getCounterStore().getLastTime(scene)
        val interval = config.timeMillis
        val now = currentTime()
        if (!isIntervalElapsed(now, lastTime, interval)) {
            DebugLogger.log {
                LogUtil.logDebugParts(
                    logTag, "",
                    "[" + getTypeName() + "" + now + "" + lastTime + "" + (now - lastTime) + "" + interval
                )
            }
            if (getShownTipMap()[scene] != true) {
                getShownTipMap()[scene] = true
                reporter.reportShowCheck(scene = scene, checkType = 4)
            }
            return null
        }

        getShownTipMap()[scene] = false

        var hasClaimed = false
        var totalReward = 0
        val entries = OfferManager.fetchEntries()
        if (entries.isNotEmpty()) {
            for (entry in entries) {
                if (entry.progress >= 1.0f) {
                    hasClaimed = true
                    totalReward += entry.matterCount
                }
                try {
                    if (entry.secDAUCal?.detail?.state == StateCode.STATE_THREE) {
                        hasClaimed = true
                        totalReward += entry.secDAUCal?.detail?.reward ?: 0
                    }
                } catch (_: Exception) {
                }
            }
        }

        DebugLogger.log {
            LogUtil.logDebugParts(
                logTag, "",
                "[" + getTypeName() + "]",
                "$hasClaimed", "$totalReward"
            )
        }

        var showInfo: SceneLaunchInfo? = null
        if (totalReward > 0) {
            if (isShowed) {
                reporter.reportShowCheck(scene = config.scene, checkType = 3)
            } else {
                NotificationRouter.cancelNotification(scene)
                try {
                    val coinText = NumberFormatter.formatPlain(totalReward)
                    val coinsLabel = NumberFormatter.formatCoins(totalReward)
                    val coinNumStr = context.getString(R.string.cnf_eh_usmgq, coinText, coinsLabel)
                    val coinSpan = SpannableString(coinNumStr)
                    SpanUtils.colorizeText(coinSpan, coinText, ContextCompat.getColor(context, R.color.color_notification_content))
                    SpanUtils.colorizeText(coinSpan, coinsLabel, ContextCompat.getColor(context, R.color.color_notification_content))

                    val maxCoinStr = config.scene
                    val loanStr = context.getString(R.string.vhr_th_provv)

                    val payload = NotificationPayload(
                        R.mipmap.plu_db_ueuuv,
                        title = loanStr,
                        content = coinSpan,
                        largeIcon = R.mipmap.tmn_br_tmkpx
                    )
                    val btnNoStr = context.getString(org.libpag.R.string.app_name)
                    val btnYesStr = context.getString(R.string.vhr_th_provv)
                    val btnEmotion = context.getString(R.string.kzl_hm_satpy)
                    val dialogParams = DialogParams(
                        R.mipmap.plu_db_ueuuv,
                        title = btnNoStr,
                        subtitle = btnYesStr,
                        content = coinSpan,
                        largeIcon = R.mipmap.tmn_br_tmkpx,
                        buttonText = btnEmotion
                    )

                    showInfo = SceneLaunchInfo(maxCoinStr, payload = payload, dialog = dialogParams)
                    updateShowInfo(context, showInfo)
                    reporter.reportShown(scene = scene)
                    DebugLogger.log {
                        LogUtil.logDebugParts(
                            logTag, "",
                            "[" + getTypeName() + ""
                        )
                    }
                    incrementCount(config)
                    getCounterStore().setLastTime(scene, now)
                } catch (e: Exception) {
                    DebugLogger.log {
                        LogUtil.logDebugParts(
                            logTag, "",
                            "[" + getTypeName() + "" + e.message
                        )
                    }
                    reporter.reportShowCheck(scene = config.scene, checkType = 5, message = e.message ?: "")
                    return null
                }
            }
        }

        return showInfo
    }

    override fun getTypeName(): String = ""
}
