/*
 * Application subclass that stores itself in a companion singleton during onCreate and then runs a
 * startup sequence guarded by flags. initializeApp does nothing until DeviceIdentifier reports
 * ready; it then initializes MMKV and AppCore, and it stops there while the RewardStore banner
 * flag is unset. Only when that flag is set does it mark itself initialized and start the
 * remaining SDKs, trackers, callbacks and ad manager, in a fixed order. Calling init later sets
 * the flag first and re-runs the sequence, so any deferred part of startup is completed at that
 * point.
 */
package com.callevex.app

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.tencent.mmkv.MMKV
import unnamed.AppCore
import unnamed.AppForegroundTracker
import unnamed.AppStartup
import unnamed.AvailabilityChecker
import unnamed.BigoAdManager
import unnamed.ConfigChangeListener
import unnamed.DeviceIdentifier
import unnamed.EmptyContextProvider
import unnamed.EmulatorDetector
import unnamed.LegacyInitializer
import unnamed.ThreadUtils
import unnamed.NotificationDispatcher
import unnamed.RewardManager
import unnamed.RewardStore
import unnamed.RiskVerifier
import unnamed.AttributionSdkBootstrap
import unnamed.SdkInitializer
import unnamed.StringDecoder2
import unnamed.launchScope

class MainApp : MultiDexApplication() {

    /**
     * The app getter throws until onCreate has assigned instance, so companion calls made before
     * that point fail rather than return null.
     */
    companion object {
        /**
         * 当前实例
         */
        private var instance: MainApp? = null

        /**
         * 获取实例
         */
        @JvmStatic
        val app: MainApp
            get() = instance ?: throw UninitializedPropertyAccessException(StringDecoder2.decrypt(""))

        /**
         * 实例是否已创建
         */
        val isInitialized: Boolean
            get() = instance != null

        @JvmStatic
        fun getInstance(): MainApp = app

        fun initializeApp() = app.initializeApp()

        /**
         * 初始化 入口方法
         */
        fun init() {
            // The flag must be set before initializeApp runs, otherwise the check inside it
            // returns early again and the remaining SDKs never start.
            RewardStore.setBannerShown()
            app.initializeApp()
        }
    }

    /**
     * Set only after the RewardStore check passes, so every call that returns early leaves it
     * false; MMKV and AppCore are then initialized again on each later attempt.
     */
    private var initialized: Boolean = false

    val buildCode: Int
        get() = 11


    private fun initializeApp() {
        buildCode.run {
            if (!initialized) {
                if (DeviceIdentifier.isReady(this@MainApp)) {
                    MMKV.initialize(this@MainApp)
                    AppCore.getInstance().init(this@MainApp)
                    if (!RewardStore.isBannerShown()) {
                        // Leaves only the run block; initialized stays false so a later init call
                        // can finish startup.
                        return@run
                    }
                    initialized = true
                    AttributionSdkBootstrap.getInstance().init(this@MainApp)
                    RiskVerifier.init(this@MainApp)
                    startBackgroundTasks()
                    LegacyInitializer.init()
                    SdkInitializer.init(this@MainApp)
                    AppForegroundTracker.register(this@MainApp)
                    setupCallbacks()
                    RewardManager.initialize(this@MainApp)
                    AppStartup.warmUpCore()
                    AppStartup.registerStartup(this@MainApp)
                    BigoAdManager.init(this@MainApp)
                }
            }
        }
    }

    private fun startBackgroundTasks() {
        buildCode.run {
            EmulatorDetector.init(this@MainApp)
            launchScope(EmptyContextProvider) {
                EmulatorDetector.detectionResult
                AvailabilityChecker.getStatus()
            }
        }
    }

    /**
     * Registers a ConfigChangeListener with AppCore; every state change posts a default
     * notification through ThreadUtils, and one notification is also sent immediately after
     * registration.
     */
    private fun setupCallbacks() {
        buildCode.run {
            AppCore.getInstance().recordEvent(
                StringDecoder2.decrypt(""),
                object : ConfigChangeListener {
                    override fun onStateChanged(state: Int, flag: Boolean) {
                        ThreadUtils.post {
                            NotificationDispatcher.sendDefaultNotification(this@MainApp)
                        }
                    }
                },
                false
            )
            NotificationDispatcher.sendDefaultNotification(this@MainApp)
        }
    }

    /**
     * 启动, 保存实例并初始化
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned before initializeApp so that code reached during startup can already read app.
        instance = this
        initializeApp()
    }

    /**
     * 上下文初始化
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

}
