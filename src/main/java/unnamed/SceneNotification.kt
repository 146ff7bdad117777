package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import com.bounty.wall.plus.rush.R

/**
 * Scene notification created by NotificationDispatcher from a PlacementRule.
 *
 * The show checks run in the order of ReminderNotification3: dispatcher started, scene rule,
 * daily count, permission, interval since the last show of the scene, one notification per round.
 * The subclass gives the content, or null when it has nothing to tell.
 */
abstract class SceneNotification(config: PlacementRule, notificationId: Int) :
    BaseNotificationView(config, notificationId, notificationId.toString(), StringCipher.decrypt("")) {

    protected abstract fun buildContent(context: Context, scene: String): SceneLaunchInfo?

    override fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo? {
        if (!mutableFlag) return null
        if (handleEnabledConfig(config)) return null
        if (checkShowFrequency(config)) return null
        if (!handleNotEnabled(config)) return null

        val scene = config.scene
        val lastTime = counterStore.getSceneTime(scene)
        val now = nowTime
        if (!isIntervalElapsed(now, lastTime, config.getTimeMillis())) {
            if (shownTipMap[scene] != true) {
                shownTipMap[scene] = true
                tipLogger.reportError(scene = scene, errorCode = 4)
            }
            return null
        }
        shownTipMap[scene] = false

        if (isShowed) {
            tipLogger.reportError(scene = scene, errorCode = 3)
            return null
        }

        try {
            val showInfo = buildContent(context, scene) ?: return null
            NotificationRouter.cancelNotification(scene)
            updateInfo(context, showInfo)
            tipLogger.reportExposure(scene = scene)
            DebugRunner.runIfDebug {
                LogUtil.logDebugParts(logTag, "[" + getTypeName() + "] shown", scene)
            }
            incrementShowCount(config)
            counterStore.setSceneTime(scene, now)
            return showInfo
        } catch (e: Exception) {
            tipLogger.reportError(scene = scene, errorCode = 5, errorMsg = e.message ?: "")
        }
        return null
    }

    /** Normal and big content with the same title and text. */
    protected fun sceneInfo(
        context: Context,
        scene: String,
        title: CharSequence,
        content: CharSequence,
        button: String,
        @DrawableRes pic: Int
    ): SceneLaunchInfo {
        return SceneLaunchInfo(
            scene = scene,
            normalInfo = NotificationPayload(
                icon = R.mipmap.plu_db_ueuuv,
                title = title,
                content = content,
                pic = pic
            ),
            bigInfo = DialogParams(
                icon = R.mipmap.plu_db_ueuuv,
                name = context.getString(R.string.app_name),
                title = title,
                content = content,
                pic = pic,
                positiveBtnName = button
            )
        )
    }
}
