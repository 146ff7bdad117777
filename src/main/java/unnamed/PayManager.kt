/*
 * Tracks auto-pay redeem orders held in ActivityCache and keeps their states in step with the
 * server. submitWithDelay stores a new record in state 2 and schedules a load. initialize runs one
 * load plus a status re-check, then loads again every 60 seconds on a supervised IO scope. Each
 * load posts one request per state-2 record, and the re-check posts one per state-4 record. The
 * callbacks sent with each request change that same record object and write it back through
 * updateActivities, moving state 2 to 3 or 4, and state 4 to 5 or 4.
 */
package unnamed

import android.app.Activity
import com.callevex.resea.pay.error.PayFailException
import com.callevex.app.MainApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object PayManager {

    private const val TAG = "PayManager"

    /**
     * SupervisorJob keeps a failing child, such as one delayed load, from cancelling the polling
     * job or other launched loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppScopes.ioScope)
    /**
     * Non-null once polling has started; initialize uses it as its run-once guard, and nothing
     * here clears it.
     */
    private var pollJob: Job? = null

    /** Starts the order polling: one load now, then every 60 seconds. */
    fun initialize() {
        // A later call returns here, so it does not start a second polling loop.
        if (pollJob != null) return
        pollJob = scope.launch {
            // loadOnce does the first load and the re-check, while pollingCoroutine only waits and
            // loads, so the state-4 re-check runs once per started polling job.
            loadOnce()
            pollingCoroutine()
        }
    }

    fun log(tag: String, msg: String) {
        LogUtil.logDebug(tag, msg)
    }

    fun isEnabled(): Boolean = LogUtil.isLoggable()

    /**
     * Returns an empty string when the store has no user id.
     */
    fun userId(): String = AccountStore.getInstance().getUserId() ?: ""

    /** Asks the server for the redeem code of every pending auto-pay order. */
    /** Asks the server again for the state of the pending payouts, whose callbacks apply and keep the results. */
    fun reload() = triggerLoad()

    private fun triggerLoad() {
        // Only records in state 2 are queried, and each gets its own set of callbacks holding that
        // record, so every result updates the order it belongs to.
        for (record in ActivityCache.instance.getPendingActivities()) {
            if (record.state != 2) continue
            // redeemId is stored as a Long and narrowed to Int for the request builder.
            val request = PaymentRequestBuilder.AccountRequestBuilder(record.redeemId.toInt(), record.accountA)
                .setDeviceId(DeviceIdStore.getDeviceId(MainApp.app))
            SecureHttpClient.instance.postItems(
                request.url, request.toJsonString(), true,
                ResponseCallback(record), DirectFailureHandler(record), ErrorStateHandler(record)
            )
        }
    }

    /** Re-checks the order status of the auto-pay orders that failed. */
    private fun afterLoad() {
        for (record in ActivityCache.instance.getPendingActivities()) {
            // Same as triggerLoad but for state-4 records, posting through postPcu with the status
            // callback and the debug-logging handlers.
            if (record.state != 4) continue
            val request = PaymentRequestBuilder.AccountRequestBuilder(record.redeemId.toInt(), record.accountA)
                .setDeviceId(DeviceIdStore.getDeviceId(MainApp.app))
            SecureHttpClient.instance.postPcu(
                request.url, request.toJsonString(), true,
                StatusCallback(record), DebugFailureHandler(record), DebugErrorStateHandler(record)
            )
        }
    }

    private fun onStatusChecked() {
        DebugRunner.runIfDebug { log(TAG, StringCipher.decrypt("")) }
    }

    /** Whether an account-mode (auto-pay) redeem of this item can start now. */
    fun getCodeByRound(redeemId: Int): StatusCode {
        // The checks run in order: a disabled service returns code8 even if an order is running;
        // otherwise a state-2 record with the same id gives code3, else code1. Example: id 7 with
        // a state-2 record and the service on yields code3.
        if (!RedeemController.isServiceEnabled()) return StatusCode.code8
        val running = ActivityCache.instance.getPendingActivities().any { it.redeemId == redeemId.toLong() && it.state == 2 }
        return if (running) StatusCode.code3 else StatusCode.code1
    }

    /**
     * Queues an account-mode (auto-pay) redeem: stores the order as pending, runs [onSubmitted], and asks the server
     * for it after [delayMillis].
     */
    fun submitWithDelay(redeemId: Int, payType: String, form: BaseForm?, delayMillis: Long, onSubmitted: () -> Unit): StatusCode {
        val code = getCodeByRound(redeemId)
        // Any code other than code1 is returned unchanged, and nothing is stored or scheduled.
        if (!code.isCode1()) return code
        // One timestamp serves as both activityId and createTime, so the activity id is the
        // submission time in milliseconds.
        val now = System.currentTimeMillis()
        val record = AutoPay(
            redeemId = redeemId.toLong(),
            activityId = now,
            state = 2,
            createTime = now,
            payType = payType,
            formJson = form?.toJson()?.toString() ?: ""
        )
        // The record is cached before the delayed load so that triggerLoad, which reads pending
        // records from the cache, finds it in state 2; a second submit for the same id now gets
        // code3.
        ActivityCache.instance.addActivity(record)
        // onSubmitted runs synchronously on the caller's thread, before any server answer.
        onSubmitted()
        // The delayed load runs on the scope, so this returns code1 without waiting; when it fires
        // it queries every state-2 record, not only this one.
        scope.launch {
            delay(delayMillis)
            triggerLoad()
        }
        return code
    }

    /// 执行一次加载，随后调用加载后的处理
    private suspend fun loadOnce() {
        triggerLoad()
        afterLoad()
    }

    /// 先等待一个周期，之后每 60 秒执行一次加载
    private suspend fun pollingCoroutine() {
        val POLL_INTERVAL_MS = 60L * 1000
        // The first wait avoids loading again right away, since loadOnce has just loaded.
        delay(POLL_INTERVAL_MS)
        // Loops until the job or scope is cancelled; delay is where cancellation takes effect.
        while (true) {
            DebugRunner.runIfDebug { logPollStart() }
            triggerLoad()
            DebugRunner.runIfDebug { logPollEnd() }
            delay(POLL_INTERVAL_MS)
        }
    }

    private fun logPollStart() {
        log(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    private fun logPollEnd() {
        log(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    /** 状态查询回调，按返回结果更新记录状态 */
    internal class StatusCallback(private val record: AutoPay) : SuccessCallback<ApiResponse> {
        override fun onSuccess(result: ApiResponse) {
            DebugRunner.runIfDebug {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + result)
            }
            // Nothing changes when both status and biz code are as expected; otherwise the record
            // goes to state 5 on the matching biz code and to state 4 for any other.
            if (!result.isExpectedStatus || !result.isExpectedBizCode) {
                // 特定返回码标记为状态 5，其余标记为失败状态
                val expectedCode = StringCipher.decrypt("")
                // The state checks skip the cache write when the record already holds the target
                // state.
                if (expectedCode == result.data?.bizCode) {
                    if (record.state != 5) {
                        record.state = 5
                        ActivityCache.instance.updateActivities(mutableListOf(record))
                    }
                } else if (record.state != 4) {
                    record.state = 4
                    ActivityCache.instance.updateActivities(mutableListOf(record))
                }
            }
            // Runs whatever the outcome, after any state change.
            onStatusChecked()
        }
    }

    /** 查询结果回调，更新记录状态和兑换码 */
    internal class ResponseCallback(private val record: AutoPay) : SuccessCallback<ResponseWrapper<RedeemInfo>> {
        override fun onSuccess(result: ResponseWrapper<RedeemInfo>) {
            // Success needs both flags true; any other combination takes the state-4 branch.
            if (result.isSuccess && result.isDataEmpty) {
                // 成功逻辑
                if (isEnabled()) {
                    log(StringCipher.decrypt(""),
                        StringCipher.decrypt("") + result)
                }
                val info = result.responseData?.info
                // A missing info or code leaves an empty redeem code, and the state still becomes
                // 3.
                record.redeemCode = info?.redeemCode ?: ""
                record.state = 3
                // 判断是否已经显示过该活动的弹窗
                if (!RewardStore.isActivityShown(record.activityId.toInt())) {
                    launchScope(EmptyContextProvider, AppScopes.mainDispatcher) {
                        // The first tracked activity hosts the dialog; with none tracked, null is
                        // passed on to show3.
                        val visibleAct = if (VisibleActivityTracker.activities.isNotEmpty())
                            VisibleActivityTracker.activities[0]
                        else null
                        val ok = RedeemRewardDialog.show3(
                            visibleAct,
                            record.redeemId,
                            record.redeemCode,
                            MoneyFormatter.formatAmount(record.cashValue + record.commission)
                        )
                        // The id is recorded only when show3 returns true, so a dialog that was
                        // not shown can be offered again on a later success.
                        if (ok) RewardStore.addShownActivity(record.activityId.toInt())
                    }
                }
            } else {
                // 失败逻辑
                if (isEnabled()) {
                    log(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + result.responseData?.text + StringCipher.decrypt("") + result.status
                    )
                }
                // Unlike the other handlers, this path has no state check, and the cache write
                // below happens in both branches.
                record.state = 4
            }
            // 提交更新到Cache
            ActivityCache.instance.updateActivities(mutableListOf(record))
        }
    }

    /** 查询失败回调，标记失败状态 */
    internal class DirectFailureHandler(private val record: AutoPay) : FailureListener {
        /**
         * Used by triggerLoad requests; logging here depends on isEnabled rather than on the debug
         * runner.
         */
        override fun onFailure(cause: PayFailException) {
            if (isEnabled()) {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + cause)
            }
            // Only a change of state is written to the cache.
            if (record.state != 4) {
                record.state = 4
                ActivityCache.instance.updateActivities(mutableListOf(record))
            }
        }
    }

    /** 查询失败回调，经调试执行器记录日志并标记失败状态 */
    internal class DebugFailureHandler(private val record: AutoPay) : FailureListener {
        /**
         * Paired with afterLoad, whose records are in state 4 when queried, so the cache write is
         * skipped unless the state changed in between.
         */
        override fun onFailure(cause: PayFailException) {
            DebugRunner.runIfDebug {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + cause)
            }
            if (record.state != 4) {
                record.state = 4
                ActivityCache.instance.updateActivities(mutableListOf(record))
            }
        }
    }

    /** 查询出错回调，标记失败状态 */
    internal class ErrorStateHandler(private val record: AutoPay) : LoadErrorListener {
        /**
         * Error handler for triggerLoad requests, with the same state-4 rule as
         * DirectFailureHandler.
         */
        override fun onFailed(error: PayFailException) {
            if (isEnabled()) {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + error)
            }
            if (record.state != 4) {
                record.state = 4
                ActivityCache.instance.updateActivities(mutableListOf(record))
            }
        }
    }

    /** 查询出错回调，经调试执行器记录日志并标记失败状态 */
    internal class DebugErrorStateHandler(private val record: AutoPay) : LoadErrorListener {
        /**
         * Error handler for afterLoad requests, logging through DebugRunner.
         */
        override fun onFailed(error: PayFailException) {
            DebugRunner.runIfDebug {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + error)
            }
            if (record.state != 4) {
                record.state = 4
                ActivityCache.instance.updateActivities(mutableListOf(record))
            }
        }
    }
}
