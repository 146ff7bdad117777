/*
 * Each Task holds a JSONObject seeded with its name and level, and every builder method funnels
 * into addParam, which writes one key. A later call with the same key therefore replaces the
 * earlier value. start stamps a wall-clock time; finish then adds the elapsed milliseconds, logs
 * the values when LogUtil allows, and passes the task to the Reporter instance if one exists. The
 * submitted flag makes finish and its four aliases act once per task, and the key strings are read
 * once from StringCipher in the companion.
 */
package unnamed

import org.json.JSONObject

/**
 * One message/event of the app's reporting SDK (Reporter.log / logInfo / logNetwork / logPerformance,
 * LogFactory, EventTracker.event). It is built step by step (each add/put/set/with call records one
 * value and returns the event) and handed back to the Reporter once it is complete
 * (finish / send / report / flush / log).
 */
class Task(val level: Int, val eventName: String) {

    /**
     * Holds every recorded value. toJson returns a copy parsed from its string form, so callers
     * cannot change this object through it.
     */
    private val params = JSONObject()

    /**
     * Set by the first finish call so that later calls return at once. It is volatile so that
     * another thread sees the change.
     */
    @Volatile
    private var submitted = false

    /**
     * 0 means start was never called, and in that case finish records no duration.
     */
    private var startTime = 0L

    /**
     * Name and level are written first, so every event carries them; a later addParam with the
     * same key would overwrite them.
     */
    init {
        params.put(nameKey, eventName)
        params.put(levelKey, level)
    }

    /** The recorded values, name and level included. */
    fun toJson(): JSONObject = JSONObject(params.toString())

    // ---- generic values ----

    fun addParam(key: String?, value: Any?): Task {
        // A null key becomes the empty string, and a null value becomes JSONObject.NULL, so the
        // key stays in the JSON (org.json's put with null would remove it). A NaN or infinite
        // Number makes put throw JSONException.
        params.put(key ?: "", value ?: JSONObject.NULL)
        return this
    }

    /**
     * The generic helpers differ only in their parameter type, and each stores its value under the
     * caller's key.
     */
    fun addString(key: String?, value: String?): Task = addParam(key, value)

    fun addNumeric(key: String?, value: Number?): Task = addParam(key, value)

    fun param(key: String?, value: String?): Task = addParam(key, value)

    fun putString(key: String?, value: String?): Task = addParam(key, value)

    fun putLong(key: String?, value: Long): Task = addParam(key, value)

    fun putParam(key: String?, value: Any?): Task = addParam(key, value)

    fun withIntParam(key: String?, value: Int): Task = addParam(key, value)

    fun withStringParam(key: String?, value: String?): Task = addParam(key, value)

    // ---- values under the SDK's fixed keys ----

    fun addName(value: String?): Task = addParam(nameValueKey, value)

    /**
     * Each fixed-key setter writes one companion key. setSource and withSource share sourceKey,
     * code and setEventCode share codeKey, and offerId and setOfferId share offerKey, so the last
     * call wins.
     */
    fun addValue(value: String?): Task = addParam(valueKey, value)

    fun addNumber(value: Number?): Task = addParam(numberKey, value)

    fun addAmount(value: Number?): Task = addParam(amountKey, value)

    /**
     * Both overloads write eventKey: the Int one stores a number, the String one stores text or
     * JSONObject.NULL.
     */
    fun event(id: Int): Task = addParam(eventKey, id)

    fun event(id: String?): Task = addParam(eventKey, id)

    fun setStep(step: Int): Task = addParam(stepKey, step)

    fun setResult(result: Int): Task = addParam(resultKey, result)

    fun setEventCode(code: Int): Task = addParam(codeKey, code)

    fun setCount(count: Number?): Task = addParam(countKey, count)

    fun setTime(time: Number?): Task = addParam(timeKey, time)

    fun setText(text: String?): Task = addParam(textKey, text)

    fun setTokens(tokens: Any?): Task = addParam(tokensKey, tokens)

    fun setNetType(type: Int): Task = addParam(netTypeKey, type)

    fun setSource(source: Any?): Task = addParam(sourceKey, source)

    fun withSource(source: Any?): Task = addParam(sourceKey, source)

    fun withAction(action: Int): Task = addParam(actionKey, action)

    fun withZone(zoneId: String?): Task = addParam(zoneKey, zoneId)

    fun withUser(userId: String?): Task = addParam(userKey, userId)

    fun setOfferId(offerId: Int): Task = addParam(offerKey, offerId)

    fun offerId(offerId: Int): Task = addParam(offerKey, offerId)

    fun config(key: String?): Task = addParam(configKey, key)

    fun code(code: Int): Task = addParam(codeKey, code)

    fun setState(state: String?): Task = addParam(stateKey, state)

    fun setErrorCode(code: Int): Task = addParam(errorKey, code)

    /** Records the module code [moduleCode] and returns this event to go on with. */
    fun createTask(moduleCode: Int): Task = addParam(moduleKey, moduleCode)

    fun putAccount(account: String?): Task = addParam(accountKey, account)

    fun putDevice(deviceId: String?): Task = addParam(deviceKey, deviceId)

    fun withNotificationId(id: Int): Task = addParam(notificationKey, id)

    fun withSceneId(id: Int): Task = addParam(sceneKey, id)

    // ---- life cycle ----

    /** Marks the start; the duration up to the hand-back is recorded then. */
    fun start(): Task {
        // Calling start again restarts the measurement from the new time.
        startTime = System.currentTimeMillis()
        return this
    }

    /** Hands the complete event back to the Reporter (once). */
    fun finish() {
        if (submitted) return
        submitted = true
        // The duration is added before logging and reporting, so both include it. Example: start
        // at 1000 ms and finish at 1250 ms records 250.
        if (startTime > 0L) {
            addParam(durationKey, System.currentTimeMillis() - startTime)
        }
        if (LogUtil.isLoggable()) {
            LogUtil.logDebug(Reporter.tag, eventName + " " + params)
        }
        // When peekInstance returns null the event is dropped, but it is already marked submitted,
        // so a later finish does not retry.
        Reporter.peekInstance()?.reportMessage(this)
    }

    /**
     * send, report, flush and log all share finish's once-only guard.
     */
    fun send() = finish()

    fun report() = finish()

    fun flush() = finish()

    fun log() = finish()

    override fun toString(): String = params.toString()

    companion object {
        // Each key is decrypted once, when the companion is first used.
        private val nameKey = StringCipher.decrypt("")
        private val levelKey = StringCipher.decrypt("")
        private val nameValueKey = StringCipher.decrypt("")
        private val valueKey = StringCipher.decrypt("")
        private val numberKey = StringCipher.decrypt("")
        private val amountKey = StringCipher.decrypt("")
        private val eventKey = StringCipher.decrypt("")
        private val stepKey = StringCipher.decrypt("")
        private val resultKey = StringCipher.decrypt("")
        private val codeKey = StringCipher.decrypt("")
        private val countKey = StringCipher.decrypt("")
        private val timeKey = StringCipher.decrypt("")
        private val textKey = StringCipher.decrypt("")
        private val tokensKey = StringCipher.decrypt("")
        private val netTypeKey = StringCipher.decrypt("")
        private val sourceKey = StringCipher.decrypt("")
        private val actionKey = StringCipher.decrypt("")
        private val zoneKey = StringCipher.decrypt("")
        private val userKey = StringCipher.decrypt("")
        private val notificationKey = StringCipher.decrypt("")
        private val sceneKey = StringCipher.decrypt("")
        private val durationKey = StringCipher.decrypt("")
        private val accountKey = StringCipher.decrypt("")
        private val offerKey = StringCipher.decrypt("")
        private val stateKey = StringCipher.decrypt("")
        private val errorKey = StringCipher.decrypt("")
        private val moduleKey = StringCipher.decrypt("")
        private val configKey = StringCipher.decrypt("")
        private val deviceKey = StringCipher.decrypt("")
    }
}
