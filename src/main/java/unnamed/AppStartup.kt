/*
 * Defers component initialization at launch. When RewardStore's shown flag is set, registerStartup
 * schedules initSdks on the main scope after a 2000 ms delay, and cancels that scheduled work as
 * soon as the first Activity is created. initSdks starts the components synchronously, one after
 * another in a fixed order. warmUpCore only references RedeemController, which forces that object
 * to initialize.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay

/**
 * App 启动时的 SDK 延迟初始化入口
 *
 * 当 showedFlag 已开启时，延迟 2 秒按顺序初始化各组件；
 * 若在此之前已有 Activity 被创建，则取消这次延迟初始化。
 */
object AppStartup {

    /**
     * 注册启动回调
     *
     * @param application Application 实例，用于监听 Activity 生命周期
     */
    fun registerStartup(application: Application) {
        // With the flag unset, the method logs and returns before launching anything or
        // registering the lifecycle callback.
        if (!RewardStore.isShownFlag()) {
            LogUtil.logDebug("", "")
            return
        }

        // The value returned here is what onActivityCreated cancels, so the 2000 ms timer only
        // reaches initSdks if no Activity is created first.
        val mainScope = MainScope().launchScopeDefaults {
            delay(2000)
            initSdks()
        }

        // 首个 Activity 创建时取消延迟初始化，并注销回调
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // The callback unregisters itself on the first creation, so later Activities never
            // trigger it again.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                mainScope.cancel()
                application.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 预热核心组件（确保静态初始化完成）
     */
    fun warmUpCore() {
        // Accessing a Kotlin object runs its initializer on first use; the local value is never
        // used beyond that.
        val controller = RedeemController
    }

    /**
     * 按顺序同步初始化各组件
     */
    fun initSdks() {
        // All steps run in sequence on the calling thread, so an exception in any step skips every
        // later one, including setShownFlag and AutoPayScheduler.
        Repository.ensureLoaded()

        RedeemController.init()

        val offerManager = Factory
        offerManager.start()
        offerManager.initSetup()

        PayManager.initialize()

        NotificationDispatcher.start()

        RewardManager.reloadState()

        RewardStore.setShownFlag()

        AutoPayScheduler.ensureEnabled()
    }
}
