/*
 * Starts the Wonderv SDK once, only in the main process, when a remote JSON setting equals 1 and
 * feedback is disabled. init records the process flag and context, initializes the reporter,
 * registers a callback with AppCore and checks the switch at once. Each later callback posts
 * another check to the main thread, and sdkReady stops the SDK from being initialized a second
 * time. init must run before any check, because appContext is lateinit.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper

import org.json.JSONObject

import wondert.Wonderv

object SdkInitializer {

    private var isMainProcess = false
    @JvmField
    val TAG: String = StringDecoder2.decrypt("")
    private val mainHandlerLazy by lazy { Handler(Looper.getMainLooper()) }
    private var sdkReady = false
    private lateinit var appContext: Application

    private fun checkRemoteSwitch() {
        val obj: JSONObject? = SettingsStoreHolder.json
        val remoteEnabled = obj != null && obj.optInt(StringDecoder2.decrypt("")) == 1
        val feedbackEnabled = FeedbackMailer.isFeedbackEnabled()
        // The remote switch only counts while feedback is disabled
        val enabled = !feedbackEnabled && remoteEnabled
        if (DebugFlags.isDebug()) {
            DebugFlags.log(
                TAG, StringDecoder2.decrypt("") + enabled + StringDecoder2.decrypt("") + sdkReady + StringDecoder2.decrypt("") + feedbackEnabled
            )
        }
        // Once sdkReady is true, later checks do nothing, even if the switch turns off.
        if (!sdkReady && enabled) {
            initWonder()
            Reporter.peekInstance()
                .logNetwork(StringDecoder2.decrypt(""))
                .send()
            sdkReady = true
        }
    }

    private fun initWonder() {
        // Exceptions from the SDK are logged and swallowed, yet the caller still sets sdkReady
        // afterward, so no retry happens.
        try {
            val application = appContext
            Wonderv.wondersi(application)
            DebugFlags.log(
                TAG, StringDecoder2.decrypt("") + this + StringDecoder2.decrypt("") + isMainProcess
            )
        } catch (e: Exception) {
            DebugFlags.log(
                TAG, StringDecoder2.decrypt("") + e.message + StringDecoder2.decrypt("") + isMainProcess
            )
        }
    }

    fun init(application: Application) {
        val mainProcess = DeviceIdentifier.isMainProcess(application)
        isMainProcess = mainProcess
        appContext = application
        if (mainProcess) {
            Reporter.initialize(application)
                .logNetwork(StringDecoder2.decrypt(""))
                .send()
            AppCore.getInstance().recordEvent(
                StringDecoder2.decrypt(""), { code: Int, flag: Boolean -> this.onSwitchCallback(code, flag) }, false
            )
            checkRemoteSwitch()
        }
    }

    private fun onSwitchChanged() {
        checkRemoteSwitch()
    }

    /**
     * code and flag are ignored. Each callback, whatever thread it arrives on, only queues a
     * re-check on the main looper.
     */
    private fun onSwitchCallback(code: Int, flag: Boolean) {
        val mainHandler = getMainHandler()
        mainHandler.post { this.onSwitchChanged() }
    }

    private fun getMainHandler(): Handler {
        return mainHandlerLazy
    }
}
