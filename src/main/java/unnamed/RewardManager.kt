/*
 * Runs a reward flow built around sharing and activation, with all state kept in KvStore and
 * CoinStore. initialize must run first: it sets the application that showGapNotice reads and sets
 * up the ConfigManager that every fetch, sync and submit call uses. checkActivation asks the
 * server for an activation reward at most twice, counted in KvStore.rewardCount. runWhenEligible
 * and the endless loop from startSyncLoop compare the server's total with stored baselines to find
 * new shares, which calcShareReward turns into coins. Server work runs on AppScopes.ioScope and
 * every showTask runs on AppScopes.mainDispatcher.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.callevex.app.MainApp
import com.bounty.wall.plus.rush.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

object RewardManager {
    /**
     * Action type 1, which is sent to submitEvent and is the only type that checkActivation stores
     * in lastActivateType.
     */
    private val  shareType: Int = 1;

    /**
     * Lives only in memory, so a non-forced type 1 check after the first one in the same process
     * returns false.
     */
    private var lastActivateType: Int = 0;
    /**
     * 初始化
     *
     * @param context 上下文
     */
    fun initialize(context: Application) {
        // The order matters: AppHolder.application must be set before showGapNotice can run, and
        // ConfigManager must be set up before any fetchData, syncData or submitEvent call.
        DeviceIdStore.getAdvertisingIdOrEmpty(context)
        AppHolder.application = context
        ConfigManager.getInstance().init(context, ReportInfoProvider())
    }

    /**
     * 检查激活状态，满足条件时在主线程执行 showTask
     *
     * @param isForceRq 是否强制请求激活
     * @param activateCheckType 动作类型
     * @param showTask 满足条件时执行的任务
     */
    suspend fun checkActivation(
        isForceRq: Boolean = false,
        activateCheckType: Int,
        showTask: Runnable
    ): Boolean{
        if (!isEnabled()){
            return false
        }
        // Forced calls skip this guard. Non-forced calls whose type matches the stored type stop
        // here.
        if (!isForceRq && lastActivateType == activateCheckType) return false
        if (activateCheckType == shareType) lastActivateType = activateCheckType
        val kvStore = KvStore
        val isActivated = kvStore.isActivate//激活
        val isShowed = kvStore.isShowed//是否领取
        val rewardCount = kvStore.rewardCount//领取次数
        if (isForceRq) {
            DebugRunner.runIfDebug { logForcedRequest() }
            // Two successful or duplicate activations use up the reward, so a forced request does
            // nothing once rewardCount reaches 2.
            if (rewardCount >= 2) return false
        } else {
            // If the user is already activated and the reward was already taken, a forced request
            // is made while fewer than two have been counted. Its result is ignored and this call
            // still returns false.
            if (isActivated && isShowed) {
                DebugRunner.runIfDebug { logSkipNotice() }
                if (rewardCount < 2) {
                    checkActivation(true, activateCheckType, showTask)
                }
                return false
            }

            // If the user is activated but the reward has not been taken, showTask runs straight
            // away on the main thread, then a forced follow-up runs while the count is below 2.
            if (isActivated) {
                DebugRunner.runIfDebug { logEligibleCheck() }
                //主线程调用
                withContext(AppScopes.mainDispatcher) {
                    showTask.run()
                }
                if (rewardCount < 2) {
                    checkActivation(true, activateCheckType, showTask)
                }
                return true
            }
        }
        // Only two cases reach this point: a forced request under the limit, or a user who is not
        // yet activated.
        return withContext(AppScopes.ioScope) {
            var errorMessage: String? = null
            val result = try {
                ConfigManager.getInstance().fetchData()
            } catch (e: Exception) {
                errorMessage = e.message
                null
            }
            if (result == null || !result.isSuccess()) {
                // A duplicate response counts against the two-request limit but does not set
                // isShowed and does not run showTask.
                if (result != null && result.isDuplicate()) {
                    DebugRunner.runIfDebug { logActivationDuplicate() }
                    EventReporter.reportActivation(2)
                    KvStore.setRewardCount(KvStore.rewardCount + 1)
                } else {
                    DebugRunner.runIfDebug { logActivationFailure(errorMessage, result) }
                }
                return@withContext false
            }
            // On success the count goes up and isShowed is set before showTask runs. Later
            // non-forced calls then take the already-shown branch.
            EventReporter.reportActivation(1)
            KvStore.setRewardCount(KvStore.rewardCount + 1)
            KvStore.setShowed(true)
            withContext(AppScopes.mainDispatcher) {
                showTask.run()
            }
            DebugRunner.runIfDebug { logActivationDone() }
            true
        }
    }

    /**
     * 向上补齐
     *
     * @param coin 原始金额
     * @return 修正后的金额
     */
    fun roundUpCoin(coin: Double): Double{
        // Building the BigDecimal from the Double's string form keeps the shortest decimal form
        // and avoids binary conversion digits.
        val raw = BigDecimal(coin.toString()).toString()
        val normalized = cleanNumber(raw)

        try {
            if (normalized.contains(StringCipher.decrypt(""))) {
                var decimal = normalized.substring(normalized.lastIndexOf(StringCipher.decrypt("")) + 1)
                val integer = normalized.replace(".$decimal", "")

                // Values with three or fewer fraction digits fall through and come back unchanged.
                // Longer fractions keep three digits and add a 5. Rounding mode 4 (half up) at
                // scale 3 then always raises the third digit: kept digits 123 become 1235, which
                // rounds to 124.
                if (decimal.length > 3) {
                    val padded = decimal.substring(0, 3) + "5"
                    decimal = padded
                    decimal =
                        BigDecimal(StringCipher.decrypt("") + decimal).setScale(3, 4).toString()
                    // The integer part and the rounded fraction are added back together. Any parse
                    // failure in this block is caught, and the original coin is returned.
                    val result = BigDecimal(integer).add(BigDecimal(decimal)).toString()

                    DebugRunner.runIfDebug { logPairAmounts(normalized, integer, padded, decimal, result) }
                    return result.toDouble()
                }
            }
        } catch (e: Exception) {
            DebugRunner.runIfDebug { logException(e) }
        }

        DebugRunner.runIfDebug { logMessage(normalized) }
        return coin
    }

    /**
     * 上报分享行为
     *
     * @param inviteActivationReward 邀请激活奖励
     * @param shareIcon              分享图标
     * @param shareTitle             分享标题
     * @param callBack               结果回调
     */
    fun shareInviteReward(
        inviteActivationReward: Double,
        shareIcon: String,
        shareTitle: String,
        callBack: ResultCallback<JsonResponse>?
    ) {
        // Wraps the caller's callback so that every result is also sent to EventReporter.
        val wrapperCallback = object : ResultCallback<JsonResponse> {
            override fun onError(error: Throwable?) {
                callBack?.onError(error)
                EventReporter.reportShareResult(false, error?.message ?: "")
            }

            override fun onSuccess(result: JsonResponse?) {
                // A null response is passed to the caller as a success, but it is reported as a
                // failed share.
                if (result == null) {
                    callBack?.onSuccess(result)
                    EventReporter.reportShareResult(false, StringCipher.decrypt(""))
                    return
                }
                // The response content is stored as the URL before the caller's callback runs, so
                // the callback can already read it from KvStore.
                if (result.isValueValid()) {
                    KvStore.setUrl(result.getContent())
                    EventReporter.reportShareResult(true, null)
                } else {
                    EventReporter.reportShareResult(false, result.getMessage() ?: "")
                }
                callBack?.onSuccess(result)
            }
        }
        ConfigManager.getInstance()
            .submitEvent(listOf(shareType), inviteActivationReward, shareIcon, shareTitle, wrapperCallback)
    }

    /**
     * 同步分享数据，有新增时在主线程执行 showTask
     *
     * @param showTask Runnable
     */
    suspend fun runWhenEligible(showTask: Runnable): Boolean {
        if (!isEnabled()) return false
        return withContext(AppScopes.ioScope) {
            var snapshotMessage: String? = null
            val snapshot = try {
                ConfigManager.getInstance().syncData()
            } catch (e: Exception) {
                snapshotMessage = e.message
                null
            }
            if (snapshot == null || !snapshot.isSuccess()) {
                DebugRunner.runIfDebug { logSyncFailure(snapshotMessage, snapshot) }
                return@withContext false
            }

            val payload = snapshot.getData()
            // A missing payload counts as a total of 0.
            val reportedTotal = payload?.getTotalCount() ?: (0)

            val kvStore = KvStore
            // 未开启时仅记录基线，不结算
            if (!kvStore.isClickChannel) {
                kvStore.setCount(reportedTotal)
                DebugRunner.runIfDebug { logStart() }
                return@withContext false
            }

            val previousTotal = kvStore.shareCount
            // The new shares since the baseline are clamped at 0. Only the part not seen in the
            // last sync counts. Example: baseline 10, reported 15, increment 5, previous
            // activateCount 3, delta 2.
            val increment = (reportedTotal - previousTotal).coerceAtLeast(0)
            val lastSnapshot = kvStore.activateCount
            // The snapshot is stored before the delta check, so a later call with the same totals
            // gives delta 0.
            kvStore.setActivateCount(increment)
            val delta = (increment - lastSnapshot).coerceAtLeast(0)
            kvStore.setShare(delta)

            DebugRunner.runIfDebug { logSyncStats(previousTotal, reportedTotal, increment, lastSnapshot, delta) }
            if (delta <= 0) return@withContext false
            withContext(AppScopes.mainDispatcher) {
                showTask.run()
            }
            true
        }
    }


    /**
     * 刷新金额、上报差额并启动同步
     */
    fun reloadState() {
        // The return value is not used here.
        AmountCalculator.calcBaseAmount()
        showGapNotice()
        startSyncLoop()
    }

    /**
     * 分享金额与阈值差距
     */
    fun showGapNotice() {
        if (!isEnabled()) return
        // This stays null until initialize has run, and then the notice is skipped.
        val app = AppHolder.application
        if (app == null) return
        val currentCoins = getCurrentCoins()
        val message = app.getString(
            R.string.gap_lc_gmtdh,
            MoneyFormatter.formatCoins(currentCoins),
            MoneyFormatter.formatCoins(getCoinLimit())
        )
        // The current coins are sent as the reward amount. The error callback is left empty on
        // purpose, and failures are still reported by the wrapper in shareInviteReward.
        shareInviteReward(currentCoins, getShareIcon(), message, object : ResultCallback<JsonResponse> {
            override fun onSuccess(data: JsonResponse?) {
                DebugRunner.runIfDebug { logCoinsAfterShare() }
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }

    /**
     * 分享图标地址
     *
     * @return String
     */
    fun getShareIcon(): String {
        // The remote config comes first. A null or empty value falls back to the bundled kit
        // config, and any exception there leaves the result as "".
        var code = SettingsStoreHolder.getConfig()?.optString(StringCipher.decrypt(""))
        if (code == null) {
            code = ""
        }
        if (!TextUtils.isEmpty(code)) return code
        var fallback = ""
        try {
            val config = BundledConfigLoader.getKitConfig(
                MainApp.getInstance().getApplicationContext()
            )
            val coinConfig =
                if (config == null) null else config.optJSONObject(StringCipher.decrypt(""))
            val icon = if (coinConfig == null) null else coinConfig.optString(StringCipher.decrypt(""), "")
            if (icon != null) {
                fallback = icon
            }
        } catch (ignored: Exception) {
        }
        return fallback
    }

    /**
     * 分享行为类型
     *
     * @return Int
     */
    fun getShareType(): Int {
        return shareType
    }

    /**
     * 金币上限
     *
     * @return Double
     */
    fun getCoinLimit(): Double {
        return AmountCalculator.calcBaseAmount()
    }

    /**
     * 当前金币数量
     *
     * @return Double
     */
    fun getCurrentCoins(): Double {
        return AmountCalculator.calcAmountViaRateA()
    }

    /**
     * 最小金额
     *
     * @return Double
     */
    fun getMinCoins(): Double {
        return AmountCalculator.calcAmountViaRateB()
    }

    /**
     * 是否可用
     *
     * @return Boolean
     */
    fun isEnabled(): Boolean {
        // Both the flag and the factory must be enabled. Every public flow checks this first.
        return FlagManager.isEnabled() && AmountCalculator.newFactory().isEnabled()
    }

    /**
     * 估算可领奖励
     *
     * @return Double
     */
    fun calcEstimatedCoins(): Double {
        val base = BigDecimal(AmountCalculator.calcBaseAmount().toString())
        val coinStore = CoinStore
        // The sell rate is looked up from the converted total coins and multiplied by the base
        // amount.
        return coinStore.getSellRate(coinStore.convertCoin(coinStore.getTotalCoins())).multiply(base).toDouble()
    }

    /**
     * 当前是否可领
     *
     * @return Boolean
     */
    fun isReady(): Boolean {
        return StatusManager.getInstance().isReady()
    }

    /**
     * 获取余额
     *
     * @return Double
     */
    val coinBalance: Double
        get() {
            val coinStore = CoinStore
            // This converted value is only used in the debug log. The getter returns the raw
            // total.
            val doubleValue = BigDecimal(coinStore.getTotalCoins().toString()).toDouble()

            DebugRunner.runIfDebug { logCoinsValue(doubleValue) }
            return coinStore.getTotalCoins()
        }

    /**
     * 未领取金额
     *
     * @return Double
     */
    fun getUnclaimedCoins(): Double {
        val limit = getCoinLimit()
        val current = CoinStore.getTotalCoins()
        // Negative gaps are clamped to 0. Example: limit 100 and current 120 gives 0.0.
        val result = BigDecimal(limit.toString()).subtract(BigDecimal(current.toString())).toDouble()
            .coerceAtLeast(0.0)

        DebugRunner.runIfDebug { logMoneyDiff(limit, current, result) }
        return result
    }

    /**
     * 计算分享累计的钱
     */
    fun calcShareReward(shareCountIncrement: Int = KvStore.shareValue): Double {
        if (shareCountIncrement <= 0) return 0.0
        var current = CoinStore.getTotalCoins()
        val minBase = BigDecimal(AmountCalculator.calcBaseAmount().toString())
        var sum = 0.0
        var sb: StringBuilder? = null
        if (LogUtil.isLoggable()) sb = StringBuilder()
        var i = 0
        while (i < shareCountIncrement) {
            // A new builder is made on each pass when logging is on, so each step's log shows only
            // that step.
            if (LogUtil.isLoggable()) sb = StringBuilder()

            // Each share uses the buy rate for the balance at that moment, and the balance then
            // grows by the step reward. Example with base 10: rates 0.5 then 0.4 give 5 + 4 = 9
            // over two shares.
            val buyRate = CoinStore.getBuyRate(CoinStore.convertCoin(current))
            val coinUp3MQ = buyRate.multiply(minBase)
            sum = coinUp3MQ.add(BigDecimal(sum.toString())).toDouble()

            sb?.append(StringCipher.decrypt("") + i + StringCipher.decrypt(""))
                ?.append(StringCipher.decrypt("") + buyRate + "\n")
                ?.append(StringCipher.decrypt("") + coinUp3MQ + "\n")
            val next = BigDecimal(current.toString()).add(coinUp3MQ).toDouble()
            sb?.append(StringCipher.decrypt("") + CoinStore.convertCoin(current) + "\n")
                ?.append(StringCipher.decrypt("") + coinUp3MQ + "\n")

            val idx = i
            DebugRunner.runIfDebug { logShareStep(idx, sb) }
            i++
            current = next
        }

        DebugRunner.runIfDebug { logTotalSummary(shareCountIncrement, sum) }
        return sum
    }

    /**
     * 清洗数字字符串
     *
     * @param str 原字符串
     * @return 清洗后的字符串
     */
    fun cleanNumber(str: String): String {
        // Cleaning only happens when the marker is found after position 0. Both replacements treat
        // their patterns as regular expressions.
        if (str.indexOf(StringCipher.decrypt("")) > 0) {
            val cleaned = str.replace(StringCipher.decrypt("").toRegex(), "")
            return cleaned.replace(StringCipher.decrypt("").toRegex(), "")
        }
        return str
    }

    /**
     * 定期同步云端奖励并记录
     */
    fun startSyncLoop() {
        // Each call starts its own endless coroutine on the IO context. The loop stops only when
        // that scope is cancelled.
        AppCoroutineScope.launch(AppScopes.ioScope) {
            while (true) {
                // 未启用直接休眠重试
                if (!isEnabled()) {
                    // This continue sits outside the try, so a disabled state is retried every 2 s
                    // instead of every 120 s.
                    delay(2000L)
                    continue
                }

                try {
                    var snapshotMessage: String? = null
                    val snapshot = try {
                        ConfigManager.getInstance().syncData()
                    } catch (e: Exception) {
                        snapshotMessage = e.message
                        null
                    }

                    // 无有效响应，等待后重试
                    if (snapshot == null || !snapshot.isSuccess()) {
                        DebugRunner.runIfDebug { logSyncFailure(snapshotMessage, snapshot) }
                        // A continue inside try still runs finally, so failed syncs and
                        // baseline-only passes also wait 120 s.
                        continue
                    }

                    val payload = snapshot.getData()
                    val reportedTotal = payload?.getTotalCount() ?: (0)

                    val kvStore = KvStore
                    // 未开启时仅记录基线，不结算
                    if (!kvStore.isClickChannel) {
                        kvStore.setCount(reportedTotal)
                        DebugRunner.runIfDebug { logStart() }
                        continue
                    }

                    val previousTotal = kvStore.shareCount
                    val increment = (reportedTotal - previousTotal).coerceAtLeast(0)
                    val lastSnapshot = kvStore.activateCount
                    // Unlike runWhenEligible, the baselines here change only when the app is in
                    // the foreground. A delta found in the background stays and is paid out on a
                    // later foreground pass.
                    val delta = (increment - lastSnapshot).coerceAtLeast(0)

                    DebugRunner.runIfDebug { logSyncStats(previousTotal, reportedTotal, increment, lastSnapshot, delta) }
                    if (delta > 0) {
                        if (AppForegroundTracker.isForeground()) {
                            LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
                            kvStore.setActivateCount(increment)
                            kvStore.setShare(delta)
                            withContext(AppScopes.mainDispatcher) {
                                // calcShareReward reads the shareValue that was just stored, so
                                // only this pass's delta is paid out.
                                RewardNotifier.getInstance()?.onShareReward(calcShareReward())
                            }
                        } else {
                            LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
                        }
                        // RewardSyncService is called at most once for each new increment value,
                        // even when the app is in the background.
                        if (increment != kvStore.getSyncedCount()) {
                            RewardSyncService.sync(true)
                            LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
                            kvStore.setSyncedCount(increment)
                        }
                    }
                } catch (e: Exception) {
                    // Any other failure is logged, and the finally delay still applies.
                    LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + e.message)
                } finally {
                    delay(120_000L)
                }
            }
        }
    }

    private fun logSkipNotice() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    private fun logEligibleCheck() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    private fun logMessage(normalized: String) {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + normalized)
    }

    private fun logPairAmounts(normalized: String, s: String, s2: String, s3: String, s4: String) {
        LogUtil.logDebug(
            ApiConfig.baseUrl,
            StringCipher.decrypt("") + normalized + StringCipher.decrypt("") + s + StringCipher.decrypt("") + s2 + StringCipher.decrypt("") + s3 + StringCipher.decrypt(
                ""
            ) + s4
        )
    }

    private fun logCoinsValue(coinValue: Double) {
        LogUtil.logDebug(
            ApiConfig.baseUrl,
            StringCipher.decrypt("") + CoinStore.getTotalCoins() + "=" + coinValue + "\n"
        )
    }

    private fun logMoneyDiff(limit: Double, current: Double, result: Double) {
        LogUtil.logDebug(
            ApiConfig.baseUrl,
            StringCipher.decrypt("") + limit + StringCipher.decrypt("") + current +
                    StringCipher.decrypt("") + limit + StringCipher.decrypt("") + current +
                    StringCipher.decrypt("") + result
        )
    }

    private fun logException(e: java.lang.Exception) {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + e.message)
    }

    private fun logTotalSummary(shareTimes: Int, sum: Double) {
        LogUtil.logDebug(
            ApiConfig.baseUrl,
            StringCipher.decrypt("") + shareTimes + StringCipher.decrypt("") + CoinStore.getTotalValue() + StringCipher.decrypt(
                ""
            ) +
                    CoinStore.getTotalCoins() + StringCipher.decrypt("") + BigDecimal(sum) + "\n"
        )
    }

    private fun logShareStep(idx: Int, output: java.lang.StringBuilder?) {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + idx + StringCipher.decrypt("") + output?.toString())
    }

    private fun logCoinsAfterShare() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + KvStore.getUrl())
    }

    private fun logSyncFailure(
        snapshotMessage: String?,
        snapshot: SyncResultData?
    ) {
        var errorMessage = snapshotMessage
        // The exception message is preferred. The server's message is used only when it is null or
        // empty.
        if (errorMessage == null || errorMessage.isEmpty()) errorMessage = snapshot?.getMessage()
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + errorMessage)
    }

    private fun logActivationFailure(
        activationMessage: String?,
        result: ServerResponse?
    ) {
        var errorMessage = activationMessage
        // This follows the same rule: the exception text first, then the response message.
        if (errorMessage == null || errorMessage.isEmpty()) errorMessage = result?.getMessage()
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + errorMessage)
    }

    private fun logActivationDuplicate() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    private fun logActivationDone() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    private fun logForcedRequest() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }

    /**
     * Takes the same five values as the sync calculation, so logged lines match the comparison
     * step by step.
     */
    private fun logSyncStats(shareCount: Int, snapshotTotal: Int, increment: Int, lastSnapshot: Int, delta: Int) {
        LogUtil.logDebug(
            ApiConfig.baseUrl, StringCipher.decrypt("") + shareCount + StringCipher.decrypt("") + snapshotTotal +
                    StringCipher.decrypt("") + snapshotTotal + StringCipher.decrypt("") + shareCount + StringCipher.decrypt("") + increment + StringCipher.decrypt(
                ""
            ) +
                    lastSnapshot + StringCipher.decrypt("") + increment + StringCipher.decrypt("") + lastSnapshot + StringCipher.decrypt(
                ""
            ) +
                    delta + StringCipher.decrypt("") + StringCipher.decrypt(if (delta > 0) "" else "")
        )
    }

    private fun logStart() {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt(""))
    }
}
