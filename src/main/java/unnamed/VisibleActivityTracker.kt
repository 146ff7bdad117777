/*
 * Counts started activities minus stopped activities once the object registers itself on first
 * access. It tracks whether the app is in the foreground and notifies listeners only when that
 * state flips. Each notification also records the current time through
 * RewardStore.setLastRewardShownTime. The activities list mirrors the same start and stop calls.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callevex.app.MainApp

object VisibleActivityTracker : Application.ActivityLifecycleCallbacks {
    private var foregroundCount = 0
    val activities: MutableList<Activity> = mutableListOf()
    /**
     * This property must stay declared above the init block, because Kotlin runs initialisers in
     * textual order and init reads it.
     */
    private var application: Application = MainApp.app

    init {
        // 注册Activity生命周期回调
        application.registerActivityLifecycleCallbacks(this);

    }

    private val listeners = mutableListOf<ForegroundListener>()
    private var inBackground: Boolean = true

    // 通知所有监听者应用状态改变
    private fun notifyListeners(){
        listeners.forEach { foregroundListener: ForegroundListener ->
            foregroundListener.onForegroundChanged(!inBackground);
        }
        // The time is stored on every flip, whether the app goes to the foreground or to the
        // background.
        RewardStore.setLastRewardShownTime(System.currentTimeMillis())

    }
    fun addListener(listener: ForegroundListener) {
        // Adding a listener that is already registered does nothing, so each listener is called
        // once per flip.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    // 实现接口
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // 当一个Activity变为可见时调用
        if (foregroundCount <= 0) {
            // Stops received without a matching start, such as for an activity started before
            // registration, can drive the count below 0. Clamping it here keeps one new start from
            // leaving the app counted as background.
            foregroundCount = 0
        }

        // 增加前台Activity计数
        foregroundCount++
        activities.add(activity)

        // 如果当前在后台，更新状态为前台
        if (inBackground) {
            inBackground = false
            notifyListeners() // 通知状态改变
        } else {
            inBackground = false
        }
        LogUtil.logInfo(
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // 当一个Activity变为不可见时调用
        // 减少前台Activity计数
        foregroundCount--
        activities.remove(activity)

        // 如果没有活动的Activity，则应用进入后台
        if (foregroundCount <= 0 && !inBackground) {
            LogUtil.logInfo(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            inBackground = true
            notifyListeners() // 通知状态改变
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun isForeground(): Boolean {
        return !inBackground
    }

    // 前后台切换监听接口
    interface ForegroundListener {
        fun onForegroundChanged(isFore: Boolean)
    }
}
