/*
 * SceneManager is a singleton that, after a one-time init in the app's main process, decides a
 * restriction per scene number. loadScene stores a fallback rule config, arms a main-thread
 * timeout, then asks RiskDeviceInfo for a query id and sends a request body through
 * ApiClient.sendRequest. Either the server callback or the timeout message ends up in
 * reportResult, which forwards the server's JSON or builds a local result by matching the stored
 * rules against the request body. Results go to every registered ReportListener and to the
 * EventHub reporter. Per-scene state lives in maps keyed by scene number, and init must run before
 * loadScene because appContext is lateinit.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.cache.tpPyu
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object SceneManager {

    val TAG = tpPyu.qQwEo(StringCipher.decrypt(""))
    /**
     * What-code of the per-scene timeout message; the message obj carries the scene so one scene's
     * timeout can be removed without touching the others.
     */
    private const val MSG_TIMEOUT = 1

    /**
     * Restriction codes: SUCCESS marks a matched local rule, DEFAULT is used when no rule matches
     * or the request times out.
     */
    private const val SUCCESS = 1
    val DEFAULT = 2

    lateinit var appConfig: HostIdentity
        private set

    lateinit var appContext: Context
        private set

    /**
     * Zero means not yet fetched; loadScene reads it from EventHub once and reuses it for every
     * later request body.
     */
    private var sessionId = 0

    private val listeners = ArrayList<ReportListener>()

    /**
     * Set to true by the timeout; the server callback checks it so a late answer is dropped
     * instead of reported a second time. Each loadScene replaces the scene's flag with a fresh
     * false one.
     */
    private val cancelFlags = HashMap<Int, AtomicBoolean>()

    private val configs = HashMap<Int, JSONObject>()

    private val sceneResults = HashMap<Int, JSONObject>()

    private val userGroups = HashMap<Int, String>()

    private val initialized = AtomicBoolean(false)

    private val TYPE_EQUAL = tpPyu.qQwEo(StringCipher.decrypt(""))
    private val TYPE_CONTAINS = tpPyu.qQwEo(StringCipher.decrypt(""))
    private val TYPE_IN = tpPyu.qQwEo(StringCipher.decrypt(""))
    private val TYPE_NOTIN = tpPyu.qQwEo(StringCipher.decrypt(""))

    /**
     * Runs on the main looper; a timeout marks the scene cancelled and reports DEFAULT with a null
     * reason, which makes reportResult build the result from local rules.
     */
    class MainHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    val scene = msg.obj as Int
                    cancelFlags[scene]?.set(true)

                    Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")))
                    reportResult(scene, DEFAULT, null)
                }
            }
        }
    }

    private val mainHandler = MainHandler(Looper.getMainLooper())

    // 按场景规则匹配已获取的配置，命中第一条规则即返回限制结果
    private fun buildResult(scene: Int): SceneRule {
        // These defaults are the no-match outcome and survive if the scene has no config, no rule
        // matches, or any step below throws.
        var restriction = DEFAULT
        var resultJson = StringKeys.getint1()
        var defRule = ""

        if (configs[scene] != null) {
            try {
                Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + configs[scene])
                // Rules sit under the scene number as a string key, e.g. scene 5 reads
                // configs[5]["5"]; a missing array throws through !! into the catch.
                val rulesArray = configs[scene]?.optJSONArray(scene.toString())!!
                Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + rulesArray)
                // sceneResults is only filled inside the requestQueryId callback, so a timeout
                // firing before that callback throws here and leaves the defaults.
                val json = sceneResults[scene]!!
                val configJson = json.optJSONObject(StringKeys.contextKey)
                Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + configJson)

                for (i in 0 until rulesArray.length()) {
                    val rule = rulesArray.optJSONObject(i)!!
                    val type = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                    val configType = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                    val key = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                    // Each rule names a section of the context object and a key inside it; a
                    // missing section throws and stops the remaining rules.
                    val content = configJson?.optJSONObject(configType)!!

                    // Rules are tried in array order and the first match wins, setting SUCCESS,
                    // the getint2 marker and the matched rule's JSON text.
                    if (type == TYPE_EQUAL) {
                        val r = rule.optBoolean(tpPyu.qQwEo(StringCipher.decrypt("")))
                        // optBoolean yields false for a missing key, so a rule expecting false
                        // also matches an absent key.
                        val value = content.optBoolean(key)
                        if (value == r) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + value + tpPyu.qQwEo(StringCipher.decrypt("")) + r)
                            restriction = SUCCESS
                            resultJson = StringKeys.getint2()
                            defRule = rule.toString()
                            break
                        }
                    } else if (type == TYPE_CONTAINS) {
                        // A substring test: a value "abc" matches rule text "b".
                        val array = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                        val value = content.optString(key)
                        if (value.contains(array)) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + value + tpPyu.qQwEo(StringCipher.decrypt("")) + array)
                            restriction = SUCCESS
                            resultJson = StringKeys.getint2()
                            defRule = rule.toString()
                            break
                        }
                    } else if (type == TYPE_IN) {
                        val array = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                        // The rule text is split into a list and the value must equal one entry
                        // exactly; for TYPE_NOTIN the match is the opposite, so a missing key
                        // (optString gives an empty string) matches unless the list has an empty
                        // entry.
                        val strings = array.split(tpPyu.qQwEo(StringCipher.decrypt("")))
                        val value = content.optString(key)
                        if (strings.contains(value)) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + value + tpPyu.qQwEo(StringCipher.decrypt("")) + array)
                            restriction = SUCCESS
                            resultJson = StringKeys.getint2()
                            defRule = rule.toString()
                            break
                        }
                    } else if (type == TYPE_NOTIN) {
                        val array = rule.optString(tpPyu.qQwEo(StringCipher.decrypt("")))
                        val strings = array.split(tpPyu.qQwEo(StringCipher.decrypt("")))
                        val value = content.optString(key)
                        if (!strings.contains(value)) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + value + tpPyu.qQwEo(StringCipher.decrypt("")) + array)
                            restriction = SUCCESS
                            resultJson = StringKeys.getint2()
                            defRule = rule.toString()
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + e.localizedMessage)
            }
        } else {
            Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")))
        }


        // The result JSON is built whether or not a rule matched, with the restriction nested
        // under getkey2 inside getkey4 and the current time in milliseconds.
        val result = JSONObject()

        result.put(tpPyu.qQwEo(StringCipher.decrypt("")), -1)

        val resultObj = JSONObject()
        resultObj.put(
            StringKeys.getkey2(),
            restriction
        )

        result.put(
            StringKeys.getkey4(),
            resultObj
        )
        result.put(tpPyu.qQwEo(StringCipher.decrypt("")), tpPyu.qQwEo(StringCipher.decrypt("")))
        result.put(tpPyu.qQwEo(StringCipher.decrypt("")), System.currentTimeMillis())


        Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")) + result)

        // reportResult reads isDef, defRule, restrict and result from this object, so the argument
        // order must match SceneRule's constructor.
        return SceneRule(
            scene, resultJson, defRule, restriction, result
        )
    }

    /**
     * Finds this pid among running processes and compares its name with the package name; a pid
     * not found or any exception, including a null process list, gives false and init is skipped.
     */
    private fun isMainProcess(context: Context): Boolean {
        return try {
            val pid = Process.myPid()
            val activityManager = context.getSystemService(
                tpPyu.qQwEo(StringCipher.decrypt(""))
            ) as ActivityManager

            val processList = activityManager.runningAppProcesses

            for (processInfo in processList) {
                if (processInfo != null && processInfo.pid == pid) {
                    return context.packageName == processInfo.processName
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Duplicates by equals are ignored; listeners are notified in insertion order.
     */
    fun addListener(listener: ReportListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun setLogEnabled(isLog: Boolean) {
        Logger.setEnabled(isLog)
    }

    /**
     * timeout is in seconds, e.g. 3 arms a 3000 ms message; a null config returns before any
     * timeout, flag or listener call.
     */
    fun loadScene(scene: Int, defalutConfig: JSONObject?, userGroup: JSONObject?, timeout: Int) {
        if (defalutConfig == null) {
            Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
            return
        }

        try {
            // A missing userGroup stores an empty group so onDecision never receives null.
            userGroups[scene] = userGroup?.optString(StringKeys.getkey5()) ?: ""
        } catch (e: Exception) {
            Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
        }

        // Boxed once as Any so the same reference is both the message obj and the removeMessages
        // key; Handler matches obj by reference, and a second boxing would not remove the message.
        val timeoutKey: Any = scene
        mainHandler.sendMessageDelayed(Message().apply {
            obj = timeoutKey
            what = MSG_TIMEOUT
        }, timeout * 1000L)
        cancelFlags[scene] = AtomicBoolean(false)
        configs[scene] = defalutConfig

        // 检查sessionId
        if (SceneManager.sessionId == 0) {
            // Fetched only while still zero, so the first loaded scene fixes the session for all
            // scenes.
            SceneManager.sessionId = EventHub.getInt(tpPyu.qQwEo(StringCipher.decrypt("")), 0, "")
        }

        RiskDeviceInfo.requestQueryId(appContext, scene) {
            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
            // Stored for two readers: the request sent below and the local rule match in
            // buildResult.
            sceneResults[scene] = ApiClient.buildRequestBody(sessionId, scene, userGroup)
            // Listeners hear of the launch before the request is sent.
            for (ls in SceneManager.listeners) {
                ls.onLaunch(
                    scene,
                    tpPyu.qQwEo(StringCipher.decrypt("")),
                    tpPyu.qQwEo(StringCipher.decrypt("")))
            }
            ApiClient.sendRequest(
                scene,
                sceneResults[scene]!!,
                listeners,
                object : ApiResultCallback {
                    override fun onResult(message: String, resultJson: JSONObject, isDef: Boolean, restriction: Int) {
                        // Removing the pending timeout first keeps it from firing after a result
                        // has been reported.
                        mainHandler.removeMessages(MSG_TIMEOUT, timeoutKey)
                        // A set flag means the timeout has already reported DEFAULT, so this
                        // answer is only logged.
                        if (cancelFlags[scene]?.get() == true) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
                        } else if (isDef) {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")))
                            reportResult(scene, restriction, resultJson)
                        } else {
                            Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")) + scene + tpPyu.qQwEo(StringCipher.decrypt("")))
                            reportResult(scene, DEFAULT, null)
                        }
                    }
                })
        }
    }

    /**
     * A non-null reason is used as-is with the getint3 marker and no rule text; a null reason
     * falls back to buildResult. Either way each listener gets the decision as strings, then the
     * result JSON is posted to EventHub.
     */
    fun reportResult(scene: Int, restrict: Int, reason: JSONObject?) {
        val result: SceneRule

        if (reason != null) {
            result = SceneRule(
                scene,
                StringKeys.getint3(),
                "",
                restrict,
                reason
            )
        } else {
            result = buildResult(scene)
        }

        for (ls in listeners) {
            ls.onDecision(
                scene,
                userGroups[scene] ?: "",
                result.isDef.toString(),
                result.defRule,
                RiskDeviceInfo.getInfo(StringKeys.getkey6()),
                result.restrict.toString()
            )
        }
        // Nothing is posted when EventHub has no reporter.
        EventHub.getReporter()?.putString(EventKeys.sceneKey(), 0, result.result.toString())
    }


    /**
     * Does nothing outside the main process or on any call after the first one that passes the
     * process check.
     */
    fun init(context: Context, config: HostIdentity) {
        // 只在主进程初始化
        if(!isMainProcess(context)) {
            Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
            return
        }

        // 保证只初始化一次
        if(!initialized.compareAndSet(false, true)) {
            Logger.logError(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))
            return
        }

        // 上下文初始化
        appContext = context
        appConfig = config

        Logger.logDebug(TAG, tpPyu.qQwEo(StringCipher.decrypt("")))

        // Throws a Throwable, not an Exception, after the context and config are already set, so
        // RiskDeviceInfo.init is skipped.
        if (appConfig.host.isEmpty()){
            throw  Throwable(tpPyu.qQwEo(StringCipher.decrypt("")))
        }

        RiskDeviceInfo.init(context,appConfig)
    }

    fun getTag(): String {
        return TAG
    }
}
