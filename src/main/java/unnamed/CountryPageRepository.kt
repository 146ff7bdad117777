/*
 * Caches and joins two remotely configured lists: country pages parsed from the info config JSON,
 * and RewardRule entries from the repository config. findMatches pairs each rule with every page
 * sharing its activityId and the requested country, and the queryType methods narrow those pairs
 * by rewardType. Every lookup shares the two cache fields, and a non-empty cache is returned as
 * is. onStateChanged overwrites the page cache with a fresh parse.
 */
package unnamed

class CountryPageRepository : BaseManager(), ConfigChangeListener {

    private val logTag = StringCipher.decrypt("")

    /**
     * Non-empty content short-circuits loadPagesByCountry. It holds every country after loadConfig
     * but only one country after loadPagesByCountry.
     */
    private var cachedPages: List<PriceAmount>? = null
    private var cachedEntries: List<RewardRule>? = null

    init {
        AppCore.getInstance().recordEvent(StringCipher.decrypt(""), this, false)
    }

    /**
     * Both arguments are ignored, so any state change re-reads the config.
     */
    override fun onStateChanged(event: Int, isNetwork: Boolean) {
        loadConfig(FeedbackMailer.getInfoConfig()?.optString(StringCipher.decrypt("")))
    }

    private fun loadConfig(json: String?) {
        checkVersion()
        if (isDebug()) log(logTag, StringCipher.decrypt("") + json)
        cachedPages = PageParser.parse(json)
    }

    /**
     * Never returns an empty list: matches with rewardTypes 1, 2, 1 give two pairs for type 1 and
     * null for type 5.
     */
    private fun filterByType(
        type: Int,
        country: String,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkVersion()
        val matched = findMatches(country)
        if (matched.isNullOrEmpty()) return null
        val filtered = matched.filter { it.first.rewardType == type }
        return if (filtered.isEmpty()) null else filtered
    }

    fun loadPagesByCountry(currentCountry: String): List<PriceAmount>? {
        checkVersion()
        if (!cachedPages.isNullOrEmpty()) return cachedPages

        val json = FeedbackMailer.getInfoConfig()?.optString(StringCipher.decrypt(""))
        if (isDebug()) log(logTag, StringCipher.decrypt("") + json)

        // A blank config, or one equal to the decrypted comparison string, yields null without
        // touching the cache.
        if (json.isNullOrBlank() || StringCipher.decrypt("") == json) return null

        // Only the entries of the given country are cached, the full parsed list is returned.
        var list = PageParser.parse(json)
        cachedPages = list?.filter { it.country == currentCountry }

        return list
    }

    fun loadEntries(): List<RewardRule>? {
        checkVersion()
        if (!cachedEntries.isNullOrEmpty()) return cachedEntries

        // This JSON is only logged; the rules themselves come from Repository, and a null or empty
        // result is fetched again on the next call.
        val json = FeedbackMailer.getInfoConfig()?.optString(StringCipher.decrypt(""))
        if (isDebug()) log(logTag, StringCipher.decrypt("") + json)

        return Repository.getConfig().getRules().also { cachedEntries = it }
    }

    fun getEntries(): List<RewardRule> {
        checkVersion()
        val list = findMatches()
        // A rule matched by two pages appears twice.
        return if (list.isNullOrEmpty()) emptyList() else list.map { it.first }
    }

    fun containsRedeemId(id: Long): Boolean {
        checkVersion()
        loadPagesByCountry(RedeemController.getCountryInfo().countryCode)?.forEach {
            // Returns on the first page whose activityId, widened to Long, equals id.
            if (id == it.activityId.toLong()) return true
        }
        return false
    }

    fun queryType1(
        country: String = RedeemController.getCountryInfo().countryCode,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkVersion()
        return filterByType(1, country)
    }

    fun queryType2(
        country: String = RedeemController.getCountryInfo().countryCode,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkVersion()
        return filterByType(2, country)
    }

    /**
     * Calls checkConfigVersion rather than checkVersion, but both return a constant, so it behaves
     * like the other queries.
     */
    fun queryType5(
        country: String = RedeemController.getCountryInfo().countryCode,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkConfigVersion()
        return filterByType(5, country)
    }

    fun queryType7(
        country: String = RedeemController.getCountryInfo().countryCode,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkVersion()
        return filterByType(7, country)
    }

    fun queryType8(
        country: String = RedeemController.getCountryInfo().countryCode,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkVersion()
        return filterByType(8, country)
    }

    fun findMatches(
        country: String = RedeemController.getCountryInfo().countryCode,
        log: Boolean = false,
    ): List<Pair<RewardRule, PriceAmount>>? {
        checkConfigVersion()
        // The country is logged whatever the log flag; that flag only governs the three later
        // logs.
        TaskExecutor.executeOnDisk { logCountry(country) }

        val pageRules = loadPagesByCountry(country)
        if (pageRules.isNullOrEmpty()) {
            if (log) TaskExecutor.executeOnDisk { logEmptyPages() }
            return null
        }

        val allRules = loadEntries()
        if (allRules.isNullOrEmpty()) {
            if (log) TaskExecutor.executeOnDisk { logEmptyCache() }
            return null
        }

        val result = mutableListOf<Pair<RewardRule, PriceAmount>>()
        // Every rule is compared with every page, and the country test is repeated because
        // loadPagesByCountry can return all countries. For example, rules 10 and 20 against pages
        // (10, US), (10, FR), (30, US) for US give one pair: rule 10 with (10, US).
        for (rule in allRules) {
            for (page in pageRules) {
                if (rule.activityId == page.activityId && country == page.country) {
                    result.add(rule to page)
                }
            }
        }

        if (log) TaskExecutor.executeOnDisk { logResult(result) }
        // Unlike filterByType, this returns an empty list, not null, when nothing pairs up.
        return result
    }

    private fun logCountry(country: String) {
        log(logTag, StringCipher.decrypt("") + country)
    }

    private fun logEmptyPages() {
        log(logTag, StringCipher.decrypt(""))
    }

    private fun logEmptyCache() {
        log(logTag, StringCipher.decrypt(""))
    }

    private fun logResult(result: List<Pair<RewardRule, PriceAmount>>) {
        log(logTag, StringCipher.decrypt("") + result)
    }

    fun checkConfigVersion(): Int = 11

    fun checkVersion(): Int = 11
}
