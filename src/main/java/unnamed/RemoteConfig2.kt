/*
 * Holds a remote configuration for offers, reward levels, bonuses, a frequency cap, a turntable
 * schedule and page rules, and fills it from a JSON string. Callers go through ConfigParser.parse,
 * which either updates a given instance or builds a new one. Most scalar fields keep their current
 * value when their key is missing. List fields are replaced only when their array is present and
 * non-empty. parse passes the turntable part to parseSchedule and the page part to PageParser, and
 * it also sets the shared TutorialManager.pendingStart flag from the level array.
 */
package unnamed

import java.math.BigDecimal
import org.json.JSONObject

class RemoteConfig2 : Versioned {
    /**
     * Built in parse from a JSON object with three values. It is reset to null if reading that
     * object throws.
     */
    private var frequencyCap: SecondaryTaskConfig? = null
    /**
     * Starts false, and parse sets it to true only as its very last step. isOfferEnabled therefore
     * shows whether a parse has reached its end on this instance.
     */
    private var enabled = false
    private var sessionLimit = 0
    private var ratio = 0.0
    var interval = 0
    private var threshold = 0
    private var retryCount = 0
    private var rules: List<RewardRule>? = null
    private var schedule: PlaylistData? = null
    /**
     * Read by isSettled, which counts zero as settled. parse keeps the current value when the key
     * is absent.
     */
    private var pending = 0
    private var minDelay = 0
    private var weight = 0.0
    override var version = 0
    var baseScore = 0
    /**
     * Used as the factor that turns double-collection condition percentages into levels. parse
     * reads it before the item array, so conditions use the value from the same JSON.
     */
    private var maxLevel = 0
    private var maxDelay = 0
    private var bias = 0.0
    private var extraLimit = 0
    /**
     * Holds only the entries whose taskId, targetSecond and rewardRate are all positive. A
     * non-empty levels array in the JSON replaces the whole list.
     */
    private var levels: MutableList<TaskRewardInfo> = mutableListOf()
    /**
     * Defaults to 100 rather than 0. parse keeps this value when the key is missing.
     */
    private var minLevel = 100
    /**
     * Holds only entries whose usd and ratio are both non-negative. A present, non-empty array
     * replaces the list; otherwise the current list stays.
     */
    private var bonuses: MutableList<RatioPair> = mutableListOf()
    /**
     * Holds offers with a non-negative id and a known mode. A present, non-empty array replaces
     * the list; otherwise the current list stays.
     */
    private var items: MutableList<OfferConfig> = mutableListOf()

    fun isOfferEnabled(): Boolean = enabled

    /**
     * Returns settled when the pending count read from the config is zero.
     */
    fun isSettled(): Boolean {
        getBuildCode()
        return pending == 0
    }

    fun setMinDelay(value: Int) {
        this.minDelay = value
    }

    fun setBonuses(list: MutableList<RatioPair>) {
        this.bonuses = list
    }

    fun getItems(): MutableList<OfferConfig> {
        return this.items
    }

    fun setSessionLimit(value: Int) {
        this.sessionLimit = value
    }

    fun getMaxDelay(): Int {
        return this.maxDelay
    }

    fun setRules(list: List<RewardRule>?) {
        this.rules = list
    }

    fun getRules(): List<RewardRule>? {
        return this.rules
    }

    fun setMaxDelay(value: Int) {
        this.maxDelay = value
    }

    fun getFrequencyCap(): SecondaryTaskConfig? {
        return this.frequencyCap
    }

    fun getBonuses(): MutableList<RatioPair> {
        return this.bonuses
    }

    fun getThreshold(): Int {
        return this.threshold
    }

    fun setThreshold(value: Int) {
        this.threshold = value
    }

    fun setWeight(value: Double) {
        this.weight = value
    }

    fun setMaxLevel(value: Int) {
        this.maxLevel = value
    }

    fun getRatio(): Double {
        return this.ratio
    }

    fun getSchedule(): PlaylistData? {
        return this.schedule
    }

    fun getRetryCount(): Int {
        return this.retryCount
    }

    fun setRatio(value: Double) {
        this.ratio = value
    }

    fun getMinLevel(): Int {
        return this.minLevel
    }

    fun setMinLevel(value: Int) {
        this.minLevel = value
    }

    fun getExtraLimit(): Int {
        return this.extraLimit
    }

    fun getLevels(): MutableList<TaskRewardInfo> {
        return this.levels
    }

    fun setBias(value: Double) {
        this.bias = value
    }

    fun getMaxLevel(): Int {
        return this.maxLevel
    }

    fun getBias(): Double {
        return this.bias
    }

    fun setRetryCount(value: Int) {
        this.retryCount = value
    }

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    fun setLevels(list: MutableList<TaskRewardInfo>) {
        this.levels = list
    }

    fun setSchedule(config: PlaylistData?) {
        this.schedule = config
    }

    /**
     * Returns a fixed value that does not depend on any parsed data.
     */
    fun getBuildCode(): Int {
        return 11
    }

    fun getSessionLimit(): Int {
        return this.sessionLimit
    }

    fun getMinDelay(): Int {
        return this.minDelay
    }

    fun getWeight(): Double {
        return this.weight
    }

    fun setFrequencyCap(secondaryTaskConfig: SecondaryTaskConfig?) {
        this.frequencyCap = secondaryTaskConfig
    }

    fun setItems(list: MutableList<OfferConfig>) {
        this.items = list
    }

    fun setExtraLimit(value: Int) {
        this.extraLimit = value
    }

    /**
     * parse is the public entry point; the private parseSchedule and logJson are called from
     * within it.
     */
    companion object ConfigParser {
        /**
         * Does nothing when the root is null or has no schedule object. Otherwise it attaches a
         * new PlaylistData to config before filling it, so config keeps a schedule even if a later
         * step throws. Each of the four arrays is copied only when it is present and non-empty; a
         * missing array leaves that PlaylistData field at its default.
         */
        private fun parseSchedule(config: RemoteConfig2, jsonObject: JSONObject?) {
            if (jsonObject == null) return

            // Dumps the whole root object, and only in debug runs.
            DebugRunner.runIfDebug { logJson(jsonObject) }

            val scheduleJson = jsonObject.optJSONObject(StringCipher.decrypt("")) ?: return
            val cfg = PlaylistData()
            config.setSchedule(cfg)

            val turnConfigJson = scheduleJson

            cfg.dailyTurntableCount = turnConfigJson.optInt(StringCipher.decrypt(""), 0)

            val targetListJson = turnConfigJson.optJSONArray(StringCipher.decrypt(""))
            if (targetListJson != null && targetListJson.length() != 0) {
                val size = targetListJson.length()
                val list = ArrayList<Int>(size)
                var i = 0
                while (i < size) {
                    // getInt throws on a non-numeric element. That ends parseSchedule and, through
                    // parse's catch, leaves enabled unset.
                    list.add(targetListJson.getInt(i))
                    i++
                }
                cfg.turnRewardList = list
            }

            val turnWeightListJson = turnConfigJson.optJSONArray(StringCipher.decrypt(""))
            if (turnWeightListJson != null && turnWeightListJson.length() != 0) {
                val size2 = turnWeightListJson.length()
                val list2 = ArrayList<PlaylistData.TurnWeight>(size2)
                var i2 = 0
                while (i2 < size2) {
                    // Each element gives one TurnWeight: a usd value (0 when missing) and an
                    // optional list of weights.
                    val turnWeightJson = turnWeightListJson.optJSONObject(i2)
                    val turnWeight = PlaylistData.TurnWeight()
                    turnWeight.usd = turnWeightJson.optInt(StringCipher.decrypt(""), 0)
                    val weightsJson = turnWeightJson.optJSONArray(StringCipher.decrypt(""))
                    if (weightsJson != null && weightsJson.length() != 0) {
                        val wSize = weightsJson.length()
                        val wList = ArrayList<Int>(wSize)
                        var j = 0
                        while (j < wSize) {
                            // A missing or non-numeric weight becomes 0 rather than throwing,
                            // unlike the reward list above.
                            wList.add(weightsJson.optInt(j, 0))
                            j++
                        }
                        turnWeight.weights = wList
                    }
                    list2.add(turnWeight)
                    i2++
                }
                cfg.turnWeightList = list2
            }

            val turnConfigListJson = turnConfigJson.optJSONArray(StringCipher.decrypt(""))
            if (turnConfigListJson != null && turnConfigListJson.length() != 0) {
                val size3 = turnConfigListJson.length()
                val cfgList = ArrayList<PlaylistData.TurnConfig>(size3)
                var i3 = 0
                while (i3 < size3) {
                    val cfgJson = turnConfigListJson.optJSONObject(i3)
                    // usd and txThreshold fall back to 0, while rewardTimes and channelRate fall
                    // back to -1 and -1.0. So a -1 in those two means the key was missing or held
                    // -1.
                    val usd = cfgJson.optInt(StringCipher.decrypt(""), 0)
                    val rewardTimes = cfgJson.optInt(StringCipher.decrypt(""), -1)
                    val channelRate = cfgJson.optDouble(StringCipher.decrypt(""), -1.0)
                    val txThreshold = cfgJson.optInt(StringCipher.decrypt(""), 0)
                    cfgList.add(PlaylistData.TurnConfig(usd, rewardTimes, channelRate, txThreshold))
                    i3++
                }
                cfg.turnConfigList = cfgList
            }

            // Day rewards read four fields with the same defaults as the turn configs above, but
            // are stored as DayReward.
            val dayRewardListJson = turnConfigJson.optJSONArray(StringCipher.decrypt(""))
            if (dayRewardListJson != null && dayRewardListJson.length() != 0) {
                val size4 = dayRewardListJson.length()
                val dayList = ArrayList<PlaylistData.DayReward>(size4)
                var i4 = 0
                while (i4 < size4) {
                    val dayJson = dayRewardListJson.optJSONObject(i4)

                    val usd = dayJson.optInt(StringCipher.decrypt(""), 0)
                    val rewardTimes = dayJson.optInt(StringCipher.decrypt(""), -1)
                    val channelRate = dayJson.optDouble(StringCipher.decrypt(""), -1.0)
                    val txThreshold = dayJson.optInt(StringCipher.decrypt(""), 0)

                    dayList.add(PlaylistData.DayReward(usd, rewardTimes, channelRate, txThreshold))
                    i4++
                }
                cfg.dayRewardList = dayList
            }
        }

        /**
         * Fills existing when one is given, otherwise a new instance, and always returns that
         * instance, even on failure. A null or empty string returns it untouched. An exception
         * outside the frequency-cap block is printed and stops parsing where it happened: fields
         * set before it stay, and enabled is not set. A fresh instance then reports isOfferEnabled
         * as false.
         */
        fun parse(configJson: String?, existing: RemoteConfig2? = null): RemoteConfig2 {
            val conf = existing ?: RemoteConfig2()
            try {
                if (configJson == null || configJson.length <= 0) return conf

                val jsonObject = JSONObject(configJson)
                // version, baseScore and interval use optInt with no fallback. An absent key sets
                // them to 0, even when updating an existing instance.
                conf.version = jsonObject.optInt(StringCipher.decrypt(""))

                // 基础分
                conf.baseScore = jsonObject.optInt(StringCipher.decrypt(""))

                conf.interval = jsonObject.optInt(StringCipher.decrypt(""))

                // Each field keeps its current value when the key is missing
                conf.setSessionLimit(jsonObject.optInt(StringCipher.decrypt(""), conf.getSessionLimit()))
                conf.setRetryCount(jsonObject.optInt(StringCipher.decrypt(""), conf.getRetryCount()))
                conf.setMinDelay(jsonObject.optInt(StringCipher.decrypt(""), conf.getMinDelay()))
                conf.setMaxDelay(jsonObject.optInt(StringCipher.decrypt(""), conf.getMaxDelay()))
                conf.setExtraLimit(jsonObject.optInt(StringCipher.decrypt(""), conf.getExtraLimit()))
                conf.setMaxLevel(jsonObject.optInt(StringCipher.decrypt(""), conf.getMaxLevel()))
                conf.setMinLevel(jsonObject.optInt(StringCipher.decrypt(""), conf.getMinLevel()))
                conf.setWeight(jsonObject.optDouble(StringCipher.decrypt(""), conf.getWeight()))
                conf.setThreshold(jsonObject.optInt(StringCipher.decrypt(""), conf.getThreshold()))
                conf.setRatio(jsonObject.optDouble(StringCipher.decrypt(""), conf.getRatio()))
                conf.setBias(jsonObject.optDouble(StringCipher.decrypt(""), conf.getBias()))
                // pending follows the same rule as the setters above and keeps its value when the
                // key is absent.
                conf.pending = jsonObject.optInt(StringCipher.decrypt(""), conf.pending)

                // A missing or empty levels array clears TutorialManager.pendingStart and leaves
                // the current levels list as it was.
                val levelsArray = jsonObject.optJSONArray(StringCipher.decrypt(""))
                if (levelsArray == null || levelsArray.length() == 0) {
                    TutorialManager.pendingStart.set(false)
                }
                if (levelsArray != null && levelsArray.length() > 0) {
                    // A fresh list replaces the old one, so an existing instance does not collect
                    // entries across repeated parses.
                    conf.setLevels(ArrayList())
                    var hasOpen = false
                    for (i in 0..<levelsArray.length()) {
                        val item = levelsArray.get(i)
                        // Elements that are not objects are skipped and do not affect hasOpen.
                        if (item is JSONObject) {
                            val rewardInfo = TaskRewardInfo()
                            rewardInfo.openDays = item.optInt(StringCipher.decrypt(""), 0)
                            rewardInfo.taskId = item.optInt(StringCipher.decrypt(""), rewardInfo.taskId)
                            rewardInfo.targetSecond = item.optInt(StringCipher.decrypt(""), rewardInfo.targetSecond)
                            rewardInfo.rewardRate = item.optDouble(StringCipher.decrypt(""), rewardInfo.rewardRate)

                            // Example: taskId 3, targetSecond 60 and rewardRate 0.0 is dropped
                            // because all three must be positive. openDays is checked on its own
                            // below.
                            if (rewardInfo.taskId > 0 && rewardInfo.targetSecond > 0 && rewardInfo.rewardRate > 0.0) {
                                conf.getLevels().add(rewardInfo)
                            }
                            // An entry with openDays above zero turns pendingStart on, even if
                            // that entry was dropped by the check above.
                            if (rewardInfo.openDays > 0) hasOpen = true
                        }
                    }
                    TutorialManager.pendingStart.set(hasOpen)
                }

                // This inner try keeps a failure in the frequency-cap object to that one field.
                // The cap is cleared and parsing goes on.
                try {
                    val freqObj = jsonObject.optJSONObject(StringCipher.decrypt(""))
                    if (freqObj != null) {
                        val maxTimes = freqObj.optInt(StringCipher.decrypt(""), 0)
                        val windowHours = freqObj.optInt(StringCipher.decrypt(""), 0)
                        val base = freqObj.optDouble(StringCipher.decrypt(""), 0.0)
                        conf.setFrequencyCap(
                            SecondaryTaskConfig(
                                maxTimes,
                                windowHours,
                                base
                            )
                        )
                    }
                } catch (e: Exception) {
                    // The stack trace is printed only when Logger4 has debug enabled.
                    if (Logger4.isDebugEnabled()) e.printStackTrace()
                    conf.setFrequencyCap(null)
                }

                val bonusArray = jsonObject.optJSONArray(StringCipher.decrypt(""))
                if (bonusArray != null) {
                    if (bonusArray.length() > 0) {
                        conf.setBonuses(mutableListOf())
                        for (i in 0..<bonusArray.length()) {
                            val item = bonusArray.get(i)
                            if (item is JSONObject) {
                                val ratioPair = RatioPair()
                                ratioPair.usd = item.optInt(StringCipher.decrypt(""), ratioPair.usd)
                                ratioPair.ratio = item.optDouble(StringCipher.decrypt(""), ratioPair.ratio)
                                // Negative values are dropped, but zero is allowed. For example,
                                // usd 0 with ratio 0.0 is kept, while usd 5 with ratio -0.1 is
                                // not.
                                if (ratioPair.usd >= 0 && ratioPair.ratio >= 0.0) {
                                    conf.getBonuses().add(ratioPair)
                                }
                            }
                        }
                    }
                }

                val itemArray = jsonObject.optJSONArray(StringCipher.decrypt(""))
                if (itemArray != null) {
                    if (itemArray.length() > 0) {
                        conf.setItems(mutableListOf())
                        val length = itemArray.length()
                        for (i in 0..<length) {
                            val item = itemArray.get(i)
                            if (item is JSONObject) {
                                val offer = OfferConfig()
                                val iJsonObject = item

                                offer.id = iJsonObject.optInt(StringCipher.decrypt(""), offer.id)
                                // The raw code, or the offer's current mode code when the key is
                                // missing, goes through Mode.fromCode. The check below then tests
                                // the resulting mode's code with Mode.isKnownMode.
                                offer.mode = Mode.fromCode(
                                        iJsonObject.optInt(
                                            StringCipher.decrypt(""),
                                            offer.mode.code
                                        )
                                    )
                                offer.costType = iJsonObject.optInt(StringCipher.decrypt(""), offer.costType)
                                offer.cashValue = iJsonObject.optDouble(StringCipher.decrypt(""), offer.cashValue)
                                offer.target = iJsonObject.optDouble(StringCipher.decrypt(""), offer.target)
                                offer.targetActiveDay = iJsonObject.optInt(StringCipher.decrypt(""), offer.firstNeededCurrency)

                                offer.needTask = iJsonObject.optInt(StringCipher.decrypt(""), offer.needTask)
                                offer.needInstall = iJsonObject.optInt(StringCipher.decrypt(""), offer.needInstall)
                                offer.verifyDay = iJsonObject.optInt(StringCipher.decrypt(""), offer.verifyDay)
                                offer.queueId = iJsonObject.optInt(StringCipher.decrypt(""), offer.queueId)
                                offer.limitTimeMinute = iJsonObject.optLong(StringCipher.decrypt(""), offer.limitTimeMinute)
                                offer.instantList = iJsonObject.optString(StringCipher.decrypt(""), offer.instantList)
                                offer.firstTaskCount = iJsonObject.optInt(StringCipher.decrypt(""), offer.firstTaskCount)
                                offer.firstInstallCount = iJsonObject.optInt(StringCipher.decrypt(""), offer.firstInstallCount)
                                // The offer is stored before the remaining fields are read.
                                // Because the list holds this same object, the assignments below
                                // still reach the stored entry. Offers that fail this check are
                                // still read in full but not kept.
                                if (offer.id >= 0 && Mode.isKnownMode(offer.mode.code)) {
                                    conf.getItems().add(offer)
                                }


                                offer.doubleCollectionTime = iJsonObject.optInt(StringCipher.decrypt(""), offer.doubleCollectionTime)
                                val jsonCond = iJsonObject.optJSONArray(StringCipher.decrypt(""))
                                // Each condition is an inner array of at least two numbers: a
                                // trigger amount, then a percent. Entries that are not arrays or
                                // are shorter than two are skipped.
                                if (jsonCond != null && jsonCond.length() != 0) {
                                    val cSize = jsonCond.length()
                                    val condList: MutableList<LimitSpec> =
                                    mutableListOf()
                                    for (j in 0..<cSize) {
                                        val cond = jsonCond.optJSONArray(j)
                                        if (cond != null) {
                                            if (cond.length() >= 2) {
                                                val triggerAmount = cond.optDouble(0)
                                                // The percent is read as an int and wrapped in a
                                                // BigDecimal. DecimalMultiplier's product with
                                                // maxLevel is then cut to an Int, so the level
                                                // depends on the maxLevel read earlier in this
                                                // parse.
                                                val percent = BigDecimal.valueOf(cond.optInt(1).toLong())
                                                val reqLevel =
                                                    DecimalMultiplier.multiply(
                                                        percent,
                                                        conf.getMaxLevel().toDouble()
                                                    ).toInt()
                                                // The last and first flags follow positions in the
                                                // JSON array, not in condList. Example: with three
                                                // entries where entry 0 is too short, condList holds
                                                // entries 1 and 2, only entry 2 is flagged as last,
                                                // and none is flagged as first.
                                                condList.add(
                                                    LimitSpec(
                                                        triggerAmount,
                                                        reqLevel,
                                                        j == cSize - 1,
                                                        j == 0
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // If every entry is skipped, doubleConditions keeps its
                                    // current value.
                                    if (!condList.isEmpty()) {
                                        offer.doubleConditions = condList
                                    }
                                }
                                offer.nextId = iJsonObject.optInt(StringCipher.decrypt(""), offer.nextId)
                                // These two fall back to a fixed 0 instead of the current value,
                                // so a missing key resets them.
                                offer.firstNeededCurrency = iJsonObject.optInt(StringCipher.decrypt(""), 0)
                                offer.neededCurrency = iJsonObject.optInt(StringCipher.decrypt(""), 0)
                            }
                        }
                    }
                }

                // 转盘解析入口
                parseSchedule(conf, jsonObject)

                // When this object exists, its string field is handed to PageParser, and the
                // result replaces rules. When the object is absent, rules stay as they were.
                val pageObj = jsonObject.optJSONObject(StringCipher.decrypt(""))
                if (pageObj != null) {
                    val pageStr = pageObj.optString(StringCipher.decrypt(""), "")
                    conf.setRules(PageParser.PageParserHolder.parse(pageStr))
                }

                // Reached only when no exception has escaped the steps above.
                conf.setEnabled(true)
                return conf
            } catch (e: Exception) {
                // The exception is printed and not rethrown, so the caller still gets the partly
                // filled instance.
                e.printStackTrace()
            }
            return conf
        }

        /**
         * Writes the root object's string form to the debug log. It is called only through
         * DebugRunner.runIfDebug in parseSchedule.
         */
        private fun logJson(jsonObject: JSONObject) {
            LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + jsonObject)
        }
    }
}
