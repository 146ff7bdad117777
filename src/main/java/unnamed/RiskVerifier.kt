/*
 * Wraps a scene-based risk-check SDK (SceneManager) so callers can run a check and get loading,
 * success or fail callbacks on the main thread. init must run first: it configures the SDK with a
 * host from the bundled kit config and the device id, registers this object as a key-value
 * provider, and attaches the report listener. Each verify call stores its three callbacks under
 * the scene code and then loads the scene. The listener maps the SDK's integer scene back to that
 * code, runs the stored callbacks, and logs each stage. The last decision's id and verdict are
 * kept in smId and riskFlagged.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.callevex.app.MainApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object RiskVerifier: KeyValueStore {
    private val logTag = StringCipher.decrypt("")
    /**
     * One value shared by all scenes; each onLaunch resets it, and onDecision reports the time
     * elapsed since the latest launch.
     */
    private var startTime: Long = 0L
    /**
     * Keyed by scene code string; a later verify for the same scene replaces the earlier
     * callbacks.
     */
    private val loadingCallbacks = mutableMapOf<String, () -> Unit>()
    private val successCallbacks = mutableMapOf<String, () -> Unit>()
    private val failCallbacks = mutableMapOf<String, () -> Unit>()

    fun init(context: Context) {
        SceneManager.init(
            context,
            HostIdentity.Builder()
                .setHost(BundledConfigLoader.getKitConfig(context)?.optString(StringCipher.decrypt("")) ?: "")
                .setUuid(DeviceIdStore.getDeviceId(context))
                .build()
        )
        SceneManager.setLogEnabled(LogUtil.isLoggable())
        // Lets the getInteger override below answer lookups made through EventHub.
        EventHub.registerProvider(this)
        // Attached after SceneManager.init so the SDK is configured before it gets a listener.
        registerListener()
    }

    fun verifyFirst(loading: () -> Unit, successCallBack: () -> Unit, failCallBack: () -> Unit) {
        val key = keyForScene(RiskSceneNames.firstText)
        // Callbacks are stored before startScene so the listener can find them as soon as the SDK
        // reports.
        loadingCallbacks[key] = loading
        successCallbacks[key] = successCallBack
        failCallbacks[key] = failCallBack
        startScene(key, RiskSceneNames.firstText)
    }

    fun verifyThird(account: String, loading: () -> Unit, successCallBack: () -> Unit, failCallBack: () -> Unit) {
        val key = keyForScene(RiskSceneNames.thirdText)
        loadingCallbacks[key] = loading
        successCallbacks[key] = successCallBack
        failCallbacks[key] = failCallBack
        // The account goes into the AccountInfo payload; verifyFirst sends an empty account.
        startScene(key, RiskSceneNames.thirdText, account)
    }

    private fun registerListener() {
        SceneManager.addListener(RiskReportListener())
    }

    private fun startScene(sceneCode: String, scene: String, account: String = "") {
        val config = SceneConfig.getConfig()
        val sceneName = SceneConfig.getSceneValue(scene)
        val deviceId = DeviceIdStore.getDeviceId(MainApp.app)
        val accountInfo = AccountInfo("", "", deviceId, account).toJson()
        // The code must be a plain decimal string. toInt throws otherwise, and the listener looks
        // callbacks up by scene.toString(). A key "12" round-trips, but "012" would load scene 12
        // and then miss its callbacks under "12".
        SceneManager.loadScene(sceneCode.toInt(), config, accountInfo, sceneName)
    }

    // Maps a scene to the scene code that also keys the callback maps
    private fun keyForScene(scene: String): String {
        return when (scene) {
            RiskSceneNames.firstText -> LookupKeys.keyOne
            RiskSceneNames.secondText -> LookupKeys.keyTwo
            RiskSceneNames.thirdText -> LookupKeys.keyThree
            else -> StringCipher.decrypt("")
        }
    }

    /**
     * Inverse of keyForScene, used for log names and the third-scene check; unknown codes give an
     * empty name.
     */
    private fun textForKey(sceneCode: String): String {
        return when (sceneCode) {
            LookupKeys.keyOne -> RiskSceneNames.firstText
            LookupKeys.keyTwo -> RiskSceneNames.secondText
            LookupKeys.keyThree -> RiskSceneNames.thirdText
            else -> ""
        }
    }

    /**
     * Holds the sm_id from the most recent decision of any scene.
     */
    var smId = ""
        private set

    // The last risk decision was the failing verdict (the same check that runs the fail callbacks)
    private var riskFlagged = false

    fun isRiskFlagged(): Boolean = riskFlagged

    /**
     * Each user callback is launched on Dispatchers.Main, so it runs on the main thread whatever
     * thread the SDK calls from.
     */
    private class RiskReportListener : ReportListener {
        override fun onLaunch(scene: Int, versionCode: String, versionName: String) {
            startTime = System.currentTimeMillis()
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene +
                StringCipher.decrypt("") + Thread.currentThread().name)
            // Does nothing if no loading callback is stored for this scene.
            GlobalScope.launch(Dispatchers.Main) { loadingCallbacks[scene.toString()]?.invoke() }
            // State 0 marks launch; onFailure logs 3 and onFinish logs 4.
            logState(textForKey(scene.toString()), 0)
        }

        override fun onRequest(
            scene: Int,
            userId: String,
            requestExt: String,
            sm_id: String
        ) {
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene + StringCipher.decrypt(""))
        }

        override fun onFailure(
            scene: Int,
            versionCode: String,
            versionName: String,
            loadTimeCost: Long,
            statusCode: String,
            businessCode: String,
            message: String
        ) {
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene + StringCipher.decrypt(""))
            // Only logs; no fail callback is run from here.
            logFailure(textForKey(scene.toString()), 3, businessCode, message)
        }

        override fun onLoad(
            scene: Int,
            versionCode: String,
            versionName: String,
            launchTime: Long,
            httpCode: String
        ) {
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene + StringCipher.decrypt(""))
        }

        override fun onDecision(
            scene: Int,
            userId: String,
            is_def: String,
            def_rule: String,
            sm_id: String,
            risk_result: String
        ) {
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene +
                StringCipher.decrypt("") +
                StringCipher.decrypt(if (is_def == StringCipher.decrypt("")) "" else "") +
                StringCipher.decrypt("") +
                (if (TextUtils.isEmpty(def_rule)) StringCipher.decrypt("") else def_rule) +
                StringCipher.decrypt("") + sm_id +
                StringCipher.decrypt("") +
                StringCipher.decrypt(if (risk_result == StringCipher.decrypt("")) "" else ""))
            smId = sm_id
            // Set by the same comparison that selects the fail branch below.
            riskFlagged = risk_result == StringCipher.decrypt("")
            // The first verdict value runs the fail callback. The second runs success, except for
            // the third scene when is_def differs from its marker, which fails instead. Any other
            // verdict runs no callback.
            GlobalScope.launch(Dispatchers.Main) { if (risk_result == StringCipher.decrypt("")) {
                failCallbacks[scene.toString()]?.invoke()
            } else if (risk_result == StringCipher.decrypt("")) {
                if (is_def != StringCipher.decrypt("") && textForKey(scene.toString()) == RiskSceneNames.thirdText) failCallbacks[scene.toString()]?.invoke() else successCallbacks[scene.toString()]?.invoke()
            } }
            // Logs the scene, verdict and milliseconds since the last onLaunch.
            val logger = LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                .addName(textForKey(scene.toString()))
                .addValue(risk_result)
                .addNumeric(StringCipher.decrypt(""), System.currentTimeMillis() - startTime)
            // sm_id is only attached when non-empty.
            if (!TextUtils.isEmpty(sm_id)) {
                logger.addString(StringCipher.decrypt(""), sm_id)
            }
            logger.addString(StringCipher.decrypt(""), is_def)
            // def_rule is attached only when is_def differs from its marker value.
            if (is_def != StringCipher.decrypt("")) {
                logger.addString(StringCipher.decrypt(""), def_rule)
            }
            logger.finish()
        }

        override fun onFinish(
            scene: Int,
            versionCode: String,
            versionName: String,
            loadTimeCost: Long,
            businessCode: String,
            message: String
        ) {
            LogUtil.logDebug(logTag, StringCipher.decrypt("") + scene + StringCipher.decrypt(""))
            logFailure(textForKey(scene.toString()), 4, businessCode, message)
        }
    }

    private fun logState(scene: String, stateCode: Int) {
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .addName(scene)
            .addAmount(stateCode)
            .finish()
    }

    private fun logFailure(scene: String, stateCode: Int, businessCode: String, message: String) {
        LogFactory.createTaggedLogger(StringCipher.decrypt(""))
            .addName(scene)
            .addAmount(stateCode)
            .addString(StringCipher.decrypt(""), businessCode)
            .addString(StringCipher.decrypt(""), message)
            .finish()
    }

    override fun getInteger(key: String, defaultValue: Int, storeKey: String?): Int? {
        // The key is matched case-insensitively. A match returns the AB id and ignores
        // defaultValue; other keys fall through to the interface's default behaviour.
        return if (StringCipher.decrypt("").equals(key, true)) {
            AmountCalculator.getAbId(MainApp.app)
        } else {
            super.getInteger(key, defaultValue, storeKey)
        }
    }
}
