package unnamed

import com.callevex.app.MainApp
import com.tencent.mmkv.MMKV

/**
 * Redeem (cash-out) controller: the user's redeem items (from the rdm_record table), the country's currency and
 * pay apps, the saved payout account, and the checks/submission of a redeem request.
 */
object RedeemController {

    private val store: MMKV by lazy { MMKV.mmkvWithID(StringCipher.decrypt("")) }
    private val payAppKey = StringCipher.decrypt("")
    private val accountHintKey = StringCipher.decrypt("")
    private val accountNameKey = StringCipher.decrypt("")
    private val payAccountKey = StringCipher.decrypt("")
    private val retryCountKey = StringCipher.decrypt("")
    private val ticketKey = StringCipher.decrypt("")
    private val roundIdKey = StringCipher.decrypt("")

    private var testCountry: String = ""

    @Volatile
    private var initialized = false

    /** Currency (symbol, format, pay apps) of the user's country. */
    val countryInfo: Currency
        @JvmName("countryInfoValue")
        get() {
            val country = if (testCountry.isNotEmpty()) testCountry else LocaleInfo.getCountry(MainApp.app)
            return Currency.forCountry(country)
        }

    @JvmStatic
    fun getCountryInfo(): Currency = countryInfo

    /** Loads the redeem records once (the cache starts observing the database). */
    @JvmStatic
    fun init() {
        if (initialized) return
        initialized = true
        RedeemRecordCache.getAllRecords()
    }

    /** The redeem service is on when the remote switch allows it. */
    fun isServiceEnabled(): Boolean = FlagManager.isEnabled()

    /** Redeem items built from the stored redeem records. */
    private fun results(): List<ItemModel> {
        return RedeemRecordCache.getAllRecords().filterNotNull().map { toConfig(it) }
    }

    private fun toConfig(record: RedeemRecord): ItemModel {
        val config = ItemModel(
            redeemId = record.redeemId,
            mode = record.getRedeemMode(),
            costType = record.costType,
            cashValue = record.cashValue,
            target = record.target,
            targetActiveDay = record.targetActiveDay,
            needTask = record.needTask,
            needInstall = record.needInstall,
            state = record.getRedeemState(),
            appMethod = record.appMethod,
            accountA = record.accountA,
            accountB = record.accountB,
            userName = record.userName,
            failureReason = record.failureReason,
            verifyDay = record.verifyDay,
            queueNumber = record.queueId,
            isLimitBonus = record.limitBonusId > 0L,
            limitBonusId = record.limitBonusId,
            neededCurrency = record.neededCurrency
        )
        return config
    }

    /** The user's redeem items. */
    val resultList: List<ItemModel>
        get() = results()

    /** First redeem item that can be redeemed now (state 1). */
    fun getFirstReadyResult(): ItemModel? = results().firstOrNull { it.state == State.state1 }

    /** Whether there is an any-time (round) redeem item. */
    fun hasPrimaryItem(): Boolean = results().any { it.isAnyTime }

    /** Whether there is a limited-time bonus item. */
    fun hasActiveItem(): Boolean = results().any { it.isLimitBonus }

    /** Fills the fund-mode payout total of the item from its double conditions. */
    fun attachFundInfo(entry: ItemModel): ItemModel {
        entry.computePayoutTotal()
        return entry
    }

    /** Pay apps offered for a redeem item: the pay apps of the user's currency. */
    fun getPayApps(taskId: Int, anyTime: Boolean): List<PayApp> = countryInfo.payAppList

    /** Pay methods of the current country (debug panel suppliers). */
    fun activeCategories(): MutableList<PayApp>? = countryInfo.payAppList

    /** Debug: use [country] instead of the device country (null or empty: the device country again). */
    fun setTestCountry(country: String?) {
        testCountry = country ?: ""
    }

    fun getPayApp(): PayApp? = PayApp.find(store.getString(payAppKey, "") ?: "")

    val payApp: PayApp?
        @JvmName("payAppValue")
        get() = getPayApp()

    fun setUserAccount(json: String) {
        store.putString(accountHintKey, json)
        resultObservers.toList().forEach { it.start() }
    }

    /** Saved payout form (JSON) of the last redeem. */
    fun getAccountHint(): String = store.getString(accountHintKey, "") ?: ""

    fun getAccountName(): String = store.getString(accountNameKey, "") ?: ""

    fun getPayAccount(): String = store.getString(payAccountKey, "") ?: ""

    /** How many redeem attempts were made (0 before the first one). */
    val retryCount: Int
        get() = store.getInt(retryCountKey, 0)

    /**
     * Picks the pay app and payout form for the next redeem; a null [app] clears the saved pay app.
     * [redeemed]: the pick comes with a redeem request, which is counted as in [markRedeemed].
     */
    fun selectPayApp(app: PayApp?, form: BaseForm?, redeemed: Boolean) {
        store.putString(payAppKey, app?.key ?: "")
        if (form != null) setUserAccount(form.toJson().toString())
        if (redeemed) {
            store.putInt(retryCountKey, retryCount + 1)
            store.putInt(ticketKey, 0)
        }
    }

    /** Remembers the pay app and form the user confirmed in the payout dialog. */
    fun markRedeemed(app: PayApp?, form: BaseForm?) {
        if (app != null) store.putString(payAppKey, app.key)
        if (form != null) setUserAccount(form.toJson().toString())
        store.putInt(retryCountKey, retryCount + 1)
        store.putInt(ticketKey, 0)
    }

    /** Tickets (coins) earned since the last redeem, counted for the redeem items. */
    fun addReward(add: Int) {
        store.putInt(ticketKey, store.getInt(ticketKey, 0) + add)
    }

    private val resultObservers = mutableListOf<RedeemObserver>()
    private val refreshNotifier = RefreshNotifier()

    /** A pay request was just made from a price row (its progress then restarts once). */
    @Volatile
    private var payAttempted = false

    fun getRefreshNotifier(): RefreshNotifier = refreshNotifier

    fun isPayAttempted(): Boolean = payAttempted

    fun setPayAttempted(attempted: Boolean) {
        payAttempted = attempted
    }

    /** The any-time item of the current round. */
    val pendingResult: ItemModel?
        get() = results().firstOrNull { it.isAnyTime && it.isAnyTimeCurRound }

    /** Cash-out of the current any-time round with the saved pay app. */
    fun submitSecondaryRedeem(): StatusCode = submitPrimaryPay(getPayApp()?.key ?: "", null, 0).first

    /** The redeem records are read again on the next start. */
    fun resetSession() {
        initialized = false
    }

    /** [RedeemObserver.start]: the payout account changed; [RedeemObserver.cancel]: the redeem results changed. */
    fun addResultObserver(observer: RedeemObserver) {
        resultObservers.add(observer)
    }

    fun removeResultObserver(observer: RedeemObserver) {
        resultObservers.remove(observer)
    }

    /** Tickets (coins) earned since the last redeem. */
    fun getAvailableQuota(): Int = store.getInt(ticketKey, 0)

    /** Redeem items of the user's country. */
    fun getRemainingQuota(): Int = results().size

    /** The redeem config in force. */
    val config: RemoteConfig2
        get() = Repository.getConfig()

    /** The redeem item configs of the remote config. */
    fun itemConfigsOf(): List<OfferConfig> = config.getItems()

    /** The same configs by id. */
    fun itemMapOf(): Map<Int, OfferConfig> = config.getItems().associateBy { it.id }

    /** Set once a supplier (ListSupplier) has loaded the redeem config. */
    @Volatile
    private var configLoaded = false

    /** The redeem config has not been loaded by a supplier yet. */
    fun needsLoad(): Boolean = !configLoaded

    /**
     * Loads the redeem config: the built-in one merged with the server's AB config ([Repository.ensureLoaded]).
     * [fileName] and [abKey] name the config file and the AB config's key, which Repository reads itself.
     */
    fun loadConfig(fileName: String, abKey: String) {
        Repository.ensureLoaded()
    }

    fun setConfigLoaded(loaded: Boolean) {
        configLoaded = loaded
    }

    /** An any-time round is running now. */
    val isRoundActive: Boolean
        get() = results().any { it.isAnyTime && it.isAnyTimeCurRound }

    fun setAnyTimeRoundId(roundId: Int, collectPercent: Double) {
        store.putInt(roundIdKey, roundId)
    }

    /** Whether the current any-time round can be redeemed. */
    fun checkPrimaryReady(): StatusCode {
        val item = results().firstOrNull { it.isAnyTime && it.isAnyTimeCurRound }
            ?: return StatusCode.unknown
        return if (item.anyTimeCanRedeem) StatusCode.code1 else StatusCode.code2
    }

    /** Whether the item of the given mode and id can be redeemed now. */
    fun checkRedeemable(modeCode: Int, redeemId: Int, showTips: Boolean): StatusCode {
        if (!isServiceEnabled()) return StatusCode.code8
        val record = RedeemRecordCache.findRecord(modeCode, redeemId) ?: return StatusCode.unknown
        return if (record.getRedeemState() == State.state1) StatusCode.code1 else StatusCode.code2
    }

    /** Records the redeem request of an item with the chosen pay app and form; it is then paid out by PayManager. */
    fun submitRedeemForForm(modeCode: Int, redeemId: Int, payType: String, form: BaseForm?): StatusCode {
        val code = checkRedeemable(modeCode, redeemId, true)
        if (!code.isCode1()) return code
        val record = RedeemRecordCache.findRecord(modeCode, redeemId) ?: return StatusCode.unknown
        record.state = State.state2.value
        record.createTime2 = System.currentTimeMillis()
        RedeemRecordCache.updateRecord(record)
        markRedeemed(PayApp.find(payType), form)
        resultObservers.toList().forEach { it.cancel() }
        return code
    }

    /** Redeem request of a limited-time bonus item. */
    fun submitRedeemWithForm(limitBonusId: Long, payType: String, form: BaseForm?): StatusCode {
        val record = RedeemRecordCache.getAllRecords().filterNotNull().firstOrNull { it.limitBonusId == limitBonusId }
            ?: return StatusCode.unknown
        return submitRedeemForForm(record.mode, record.redeemId, payType, form)
    }

    /** Redeem request of the current any-time round; returns the code and the pay result link (none is known here). */
    fun submitPrimaryPay(payType: String, form: BaseForm?, delayMillis: Long): Pair<StatusCode, String> {
        val code = checkPrimaryReady()
        if (!code.isCode1()) return Pair(code, "")
        val item = results().first { it.isAnyTime && it.isAnyTimeCurRound }
        return Pair(submitRedeemForForm(item.mode.code, item.redeemId, payType, form), "")
    }
}
