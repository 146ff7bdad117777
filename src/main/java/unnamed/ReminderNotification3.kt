package unnamed

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.bounty.wall.plus.rush.R

/**
 * 推送提醒通知
 */
class ReminderNotification3(
    pushControlConfig: PlacementRule,
    notificationId: Int = 1001,
) : BaseNotificationView(
    pushControlConfig,
    notificationId = notificationId,
    pendingRequestCode = notificationId.toString(),
    targetScene = StringDecoder2.decrypt("")
) {

    companion object {
        private fun ReminderNotification3.logTiming(now: Long, lastTime: Long, delta: Int) {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("") + now + StringDecoder2.decrypt("") + lastTime + StringDecoder2.decrypt("") + (now - lastTime) + StringDecoder2.decrypt("") + delta
            Logger.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }

        private fun ReminderNotification3.logFailure(reason: Exception) {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("") + reason.message
            Logger.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }

        private fun ReminderNotification3.logSkipped() {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("")
            Logger.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }
    }

    override fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo? {
        if (!mutableFlag) return null

        if (handleEnabledConfig(config)) return null

        if (shouldShowByCount(config)) return null

        if (!handleNotEnabled(config)) return null

        val scene = config.getScene()
        val lastTime = AbstractNotificationHandler.companionCounterStore.getLastTime(scene)
        val delta = config.timeMillis
        val now = nowMillis
        if (!isIntervalElapsed(now, lastTime, delta)) {
            TaskQueue.runIfDebug {
                logTiming(now, lastTime, delta)
            }
            if (java.lang.Boolean.valueOf(true) != AbstractNotificationHandler.companionShownTipMap[scene]) {
                AbstractNotificationHandler.companionShownTipMap[scene] = java.lang.Boolean.valueOf(true)
                tipLogger.reportError(scene = scene, code = 4)
            }
            return null
        }

        AbstractNotificationHandler.companionShownTipMap[scene] = java.lang.Boolean.valueOf(false)

        if (isShowed) { // 本次的已经提示过了
            tipLogger.reportError(scene = config.getScene(), code = 3)
            return null
        }

        NotificationRouter.cancelNotification(scene)

        try {
            val clean = FooterProvider.getScore()
            val formatted = MoneyFormatter.formatCoins(clean)
            val userJunkSize = if (StringDecoder2.decrypt("") == formatted.replace(
                    DelayScheduler.getCountryInfo().symbol,
                    "",
                    false
                ))
            MoneyFormatter.formatAmount(100)
            else
                formatted

            val string = context.getString(R.string.rnb_hr_wcqml, userJunkSize)
            val spannableText = SpannableString(string)

            SpanUtils.colorizeText(spannableText, userJunkSize, ContextCompat.getColor(context, R.color.color_notification_content))

            val ruleType = config.getScene()  // 获取当前通知类型

            //更新通知显示
            val notification = NotificationPayload(
                icon = R.mipmap.plu_db_ueuuv,
                wallTitle = context.getString(R.string.clt_ww_nuhpt),
                content = spannableText,
                remark = R.mipmap.vsh_gz_tjjrw,
            )

            val dialogParams = DialogParams(
                iconRes = R.mipmap.plu_db_ueuuv,
                appNameRes = context.getString(org.libpag.R.string.app_name),
                title = context.getString(R.string.clt_ww_nuhpt),
                descriptionSpannable = spannableText,
                rewardIconRes = R.mipmap.vsh_gz_tjjrw,
            )

            val showInfo = SceneLaunchInfo(
                scene = ruleType,
                notificationParams = notification,
                dialogParams = dialogParams
            )

            updateShowInfo(context, showInfo)

            tipLogger.reportShow(scene = scene)

            TaskQueue.runIfDebug {
                logSkipped()
            }

            incrementCount(config)

            // 记录该场景最后一次展示的时间
            AbstractNotificationHandler.companionCounterStore.setLastTime(scene, now)


            return showInfo
        } catch (e: Exception) {
            TaskQueue.runIfDebug {
                logFailure(e)
            }
            tipLogger.reportError(
                scene = config.getScene(), code = 5,
                message = e.message ?: "" // 上报异常
            )
        }
        return null
    }

    // 抽象方法实现：返回推送控制类型名称
    override fun getTypeName(): String = StringDecoder2.decrypt("")
}
