/*
 * Decides whether a push reminder for a placement rule may be shown, and builds its content.
 * buildShowInfo runs a fixed chain of gates: mutableFlag, the enabled, frequency and not-enabled
 * checks, then a per-scene interval against the last stored show time. Blocked intervals report
 * error 4 once per scene through shownTipMap, and an already shown reminder reports error 3. A
 * passing call cancels the scene's current notification, builds coloured text from the score,
 * hands notification and dialog payloads to updateInfo, and records exposure, show count and time.
 * Any exception reports error 5 and returns null.
 */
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
    channelId = notificationId.toString(),
    channelName = StringDecoder2.decrypt("")
) {

    companion object {
        /**
         * Debug-only log of the interval check: now, lastTime, their difference and the configured
         * delta.
         */
        private fun ReminderNotification3.logTiming(now: Long, lastTime: Long, delta: Int) {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("") + now + StringDecoder2.decrypt("") + lastTime + StringDecoder2.decrypt("") + (now - lastTime) + StringDecoder2.decrypt("") + delta
            LogUtil.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }

        /**
         * Debug-only log of the exception message from a failed build.
         */
        private fun ReminderNotification3.logFailure(reason: Exception) {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("") + reason.message
            LogUtil.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }

        /**
         * Called only after a successful show, in debug builds.
         */
        private fun ReminderNotification3.logSkipped() {
            val logTag = logTag
            val message = "[" + getTypeName() + StringDecoder2.decrypt("")
            LogUtil.logDebugParts(logTag, StringDecoder2.decrypt(""), message)
        }
    }

    override fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo? {
        // Each gate returns null, so later gates and the interval check run only when all earlier
        // ones pass.
        if (!mutableFlag) return null

        if (handleEnabledConfig(config)) return null

        if (checkShowFrequency(config)) return null

        if (!handleNotEnabled(config)) return null

        val scene = config.scene
        // The last show time is stored per scene, so scenes are throttled independently.
        val lastTime = counterStore.getSceneTime(scene)
        val delta = config.getTimeMillis()
        val now = nowTime
        if (!isIntervalElapsed(now, lastTime, delta)) {
            DebugRunner.runIfDebug {
                logTiming(now, lastTime, delta)
            }
            // Comparing with boxed true means a missing entry also counts as not yet reported. So
            // the first blocked call for a scene reports code 4, and later blocked calls stay
            // silent until a passing check resets the entry.
            if (java.lang.Boolean.valueOf(true) != shownTipMap[scene]) {
                shownTipMap[scene] = java.lang.Boolean.valueOf(true)
                tipLogger.reportError(scene = scene, errorCode = 4)
            }
            return null
        }

        // Reset once the interval passes, so the next blocked period reports code 4 again.
        shownTipMap[scene] = java.lang.Boolean.valueOf(false)

        if (isShowed) { // 本次的已经提示过了
            tipLogger.reportError(scene = config.scene, errorCode = 3)
            return null
        }

        // Clears any notification already shown for this scene before building the new one.
        NotificationRouter.cancelNotification(scene)

        try {
            val clean = RewardStore.getScore()
            val formatted = MoneyFormatter.formatCoins(clean)
            // If the formatted score, with the country currency symbol removed, equals the
            // comparison string, an amount formatted from 100 is shown instead of the score.
            val userJunkSize = if (StringDecoder2.decrypt("") == formatted.replace(
                    RedeemController.countryInfo.symbol,
                    "",
                    false
                ))
            MoneyFormatter.formatAmount(100)
            else
                formatted

            val string = context.getString(R.string.rnb_hr_wcqml, userJunkSize)
            val spannableText = SpannableString(string)

            // Colours only the amount inside the full message.
            SpanUtils.colorizeText(spannableText, userJunkSize, ContextCompat.getColor(context, R.color.color_notification_content))

            val ruleType = config.scene  // 获取当前通知类型

            //更新通知显示
            val notification = NotificationPayload(
                icon = R.mipmap.plu_db_ueuuv,
                title = context.getString(R.string.clt_ww_nuhpt),
                content = spannableText,
                pic = R.mipmap.vsh_gz_tjjrw,
            )

            val dialogParams = DialogParams(
                icon = R.mipmap.plu_db_ueuuv,
                name = context.getString(R.string.app_name),
                title = context.getString(R.string.clt_ww_nuhpt),
                content = spannableText,
                pic = R.mipmap.vsh_gz_tjjrw,
            )

            // The same spannable text feeds both the notification payload and the dialog payload.
            val showInfo = SceneLaunchInfo(
                scene = ruleType,
                normalInfo = notification,
                bigInfo = dialogParams
            )

            updateInfo(context, showInfo)

            tipLogger.reportExposure(scene = scene)

            DebugRunner.runIfDebug {
                logSkipped()
            }

            // Count and time are updated only after updateInfo and the exposure report succeed; an
            // earlier exception leaves them unchanged, so the next call tries again.
            incrementShowCount(config)

            // 记录该场景最后一次展示的时间
            counterStore.setSceneTime(scene, now)


            return showInfo
        } catch (e: Exception) {
            DebugRunner.runIfDebug {
                logFailure(e)
            }
            // A null exception message is reported as an empty string.
            tipLogger.reportError(
                scene = config.scene, errorCode = 5,
                errorMsg = e.message ?: "" // 上报异常
            )
        }
        // Reached only after an exception.
        return null
    }

    // 抽象方法实现：返回推送控制类型名称
    override fun getTypeName(): String = StringDecoder2.decrypt("")
}
