/*
 * Base class for scene-driven notifications. Subclasses supply buildShowInfo and getTypeName,
 * while these helpers gate display through enable, local-placement and frequency checks and wire
 * RemoteViews buttons to pending intents. A content click opens jumpActivityClass and a close
 * click sends NotificationClickBroadcast, each carrying the notification id and scene extras. The
 * companion's maps and FrequencyStore are shared by every subclass, so per-scene report flags and
 * show counts carry across handler instances. updateInfo stores the launch info before show runs,
 * so currentShowInfo can return it.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.annotation.IdRes
import com.android.mdl.notification.activity.NotificationJumpActivity
import com.android.mdl.notification.broadcast.NotificationClickBroadcast

abstract class AbstractNotificationHandler(
    pushControlConfig: PlacementRule,
    notificationId: Int,
    channelId: String,
    channelName: String
) : BaseNotification(notificationId, channelId, channelName) {
    /**
     * Read by handleNotEnabled; while false, every placement is refused.
     */
    var isEnabled: Boolean = false
    var mutableFlag: Boolean = false
    var showCount: Int = 0
    private var showInfo: SceneLaunchInfo? =
        null
    protected val logTag: String = StringCipher.decrypt("")

    /**
     * Set at construction; canShowNotification always builds against this rule.
     */
    val pushConfig: PlacementRule
    protected val tipLogger: SceneReporter

    init {
        this.pushConfig = pushControlConfig
        this.tipLogger = SceneReporter()
    }

    /**
     * Returns config.isLocal. The first local result for a scene reports code 2 and sets the
     * shared flag. Later local calls stay silent until a non-local call clears the flag, so a
     * later flip back to local reports again.
     */
    protected fun handleEnabledConfig(config: PlacementRule): Boolean {
        val scene = config.scene
        if (config.isLocal) {
            if (enabledMap.get(scene) != true) {
                enabledMap.put(scene, true)
                tipLogger.reportError(0, scene, 2)
            }
            DebugRunner.runIfDebug {
                LogUtil.logDebugParts(
                    logTag, StringCipher.decrypt(""),
                    "[" + getTypeName() + StringCipher.decrypt("") + SceneReporter.sceneCodeOf(
                        scene
                    ) + StringCipher.decrypt("")
                )
            }
            return true
        } else {
            enabledMap.put(scene, false)
            return false
        }
    }

    // 设置点击事件
    fun setActivityClickIntent(
        view: RemoteViews,
        context: Context,
        @IdRes viewId: Int,
        requestCode: Int,
        intent: Intent
    ) {
        view.setOnClickPendingIntent(
            viewId,
            PendingIntent.getActivity(context, requestCode, intent, getPendingIntentFlags())
        )
    }

    // 负责点击
    fun createClickIntent(
        view: RemoteViews,
        context: Context,
        info: SceneLaunchInfo,
        @IdRes viewId: Int
    ) {
        val scene = info.scene
        // First and second lookup codes keep the content and close intents of one scene apart, and
        // different scenes apart from each other. Android matches pending intents on request code
        // and intent components, not on extras.
        val requestCode = SceneCodes.SceneCodeLookup.lookupFirstCode(scene)
        val intent = Intent(context, jumpActivityClass)
        SceneCodes.NotificationIntents.putNotificationExtras(intent, this.notificationId, scene)
        intent.putExtra(StringCipher.decrypt(""), scene)
        val extData = info.extData
        if (extData != null) {
            // Added after the scene extras, so an extData key with the same name replaces them.
            intent.putExtras(extData)
        }
        intent.setPackage(context.getPackageName())
        setActivityClickIntent(view, context, viewId, requestCode, intent)
    }

    // 点击后发送广播
    fun createCloseBtnClickIntent(
        view: RemoteViews,
        context: Context,
        info: SceneLaunchInfo,
        @IdRes viewId: Int
    ) {
        val scene = info.scene
        val requestCode = SceneCodes.SceneCodeLookup.lookupSecondCode(scene)
        val intent = Intent(context, NotificationClickBroadcast::class.java)
        SceneCodes.NotificationIntents.putNotificationExtras(intent, this.notificationId, scene)
        intent.putExtra(StringCipher.decrypt(""), scene)
        intent.putExtra(StringCipher.decrypt(""), true)
        intent.setPackage(context.getPackageName())
        view.setOnClickPendingIntent(
            viewId,
            PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags())
        )
    }

    open val jumpActivityClass: Class<*>?
        get() = NotificationJumpActivity::class.java

    /**
     * True only while AppForegroundTracker reports the app in the foreground; notification
     * permission is not checked.
     */
    val areNotificationsEnabled: Boolean
        get() = AppForegroundTracker.isForeground()

    /**
     * A lastShowTime of zero or less counts as never shown. Otherwise, with curTime 5000,
     * lastShowTime 2000 and timeInterval 3000, the gap is 3000 and it returns true; all three must
     * use one time unit.
     */
    fun isIntervalElapsed(curTime: Long, lastShowTime: Long, timeInterval: Int): Boolean {
        if (lastShowTime <= 0) {
            return true
        }
        return (curTime - lastShowTime) >= timeInterval
    }

    abstract fun getTypeName(): String?

    fun updateInfo(context: Context, showInfo: SceneLaunchInfo) {
        // Stored before show so currentShowInfo already returns the new info.
        this.showInfo = showInfo
        show(context)
    }

    fun canShowNotification(context: Context, isShowed: Boolean): Boolean {
        // Only whether the built info is null matters; the info itself is discarded.
        return buildShowInfo(
            context, this.pushConfig, isShowed
        ) != null
    }

    abstract fun buildShowInfo(context: Context, config: PlacementRule, isShowed: Boolean): SceneLaunchInfo?

    protected fun handleNotEnabled(config: PlacementRule): Boolean {
        val scene = config.scene
        if (!this.isEnabled) {
            DebugRunner.runIfDebug {
                LogUtil.logDebugParts(
                    logTag,
                    StringCipher.decrypt(""),
                    "[" + getTypeName() + StringCipher.decrypt("")
                )
            }
            if (visibleMap.get(scene) != true) {
                visibleMap.put(scene, true)
                tipLogger.reportError(0, scene, 1)
            }
            return false
        }
        visibleMap.put(scene, false)
        return this.isEnabled
    }

    protected val currentShowInfo: SceneLaunchInfo?
        get() {
            return this.showInfo
        }

    /**
     * Returns true when count is 0, or when count is positive and the stored scene frequency has
     * reached it; a negative count returns false. With count 3, a stored 3 returns true and a
     * stored 2 returns false.
     */
    protected fun checkShowFrequency(config: PlacementRule): Boolean {
        if (config.count == 0) {
            DebugRunner.runIfDebug {
                LogUtil.logDebugParts(
                    logTag,
                    StringCipher.decrypt(""),
                    "[" + getTypeName() + StringCipher.decrypt("") + config.count
                )
            }
            return true
        } else {
            if (config.count > 0) {
                val playCount = counterStore.getSceneFrequency(config.scene)
                if (playCount >= config.count) {
                    DebugRunner.runIfDebug {
                        LogUtil.logDebugParts(
                            logTag,
                            StringCipher.decrypt(""),
                            "[" + getTypeName() + StringCipher.decrypt("") + config.count + StringCipher.decrypt(
                                ""
                            ) + playCount
                        )
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only positive limits are tracked, so a count of 0 or below leaves the stored frequency
     * unchanged.
     */
    protected fun incrementShowCount(config: PlacementRule) {
        if (config.count <= 0) {
            return
        }
        counterStore.setSceneFrequency(
            config.scene,
            counterStore.getSceneFrequency(config.scene) + 1
        )
    }

    protected val nowTime: Long
        get() = TimeTracker.getCurrentTime()

    companion object {
        // Static, so these per-scene report flags are shared by all handler instances.
        private val visibleMap: MutableMap<String?, Boolean?> = LinkedHashMap<String?, Boolean?>()
        private val enabledMap: MutableMap<String?, Boolean?> = LinkedHashMap<String?, Boolean?>()


        @JvmStatic
        protected val shownTipMap: MutableMap<String?, Boolean?> = LinkedHashMap<String?, Boolean?>()

        @JvmStatic
        protected val counterStore: FrequencyStore =
            FrequencyStore()
    }
}
