package unnamed

import android.app.Activity
import com.callevex.sdk.pay.error.PayFailException
import kotlinx.coroutines.delay

internal object PayManager {

    /// 执行一次加载，随后调用加载后的处理
    private suspend fun loadOnce() {
        triggerLoad()
        afterLoad()
    }

    /// 先等待一个周期，之后每 60 秒执行一次加载
    private suspend fun pollingCoroutine() {
        val POLL_INTERVAL_MS = 60L * 1000
        delay(POLL_INTERVAL_MS)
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
    internal class StatusCallback(private val record: RedeemRecord) : SuccessCallback<StatusResponse> {
        override fun onSuccess(result: StatusResponse) {
            DebugRunner.runIfDebug {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + result)
            }
            if (!result.isSuccess() || !result.isValid()) {
                // 特定返回码标记为状态 5，其余标记为失败状态
                val expectedCode = StringCipher.decrypt("")
                if (expectedCode == result.detail?.code) {
                    if (record.state != 5) {
                        record.state = 5
                        ActivityCache.instance.updateActivities(mutableListOf(record))
                    }
                } else if (record.state != 4) {
                    record.state = 4
                    ActivityCache.instance.updateActivities(mutableListOf(record))
                }
            }
            onStatusChecked()
        }
    }

    /** 查询结果回调，更新记录状态和兑换码 */
    internal class ResponseCallback(private val record: RedeemRecord) : SuccessCallback<ResponseWrapper<RedeemInfo>> {
        override fun onSuccess(result: ResponseWrapper<RedeemInfo>) {
            if (result.isSuccess() && result.isDataEmpty()) {
                // 成功逻辑
                if (isEnabled()) {
                    log(StringCipher.decrypt(""),
                        StringCipher.decrypt("") + result)
                }
                val info = result.data?.info
                record.redeemCode = info?.redeemCode ?: ""
                record.state = 3
                // 判断是否已经显示过该活动的弹窗
                if (!RewardStore.isActivityShown(record.activityId.toInt())) {
                    launchScope(EmptyContextProvider.instance, AppScopes.mainDispatcher) {
                        val visibleAct = if (ActivityTracker2.instance.activities.isNotEmpty())
                            ActivityTracker2.instance.activities[0] as Activity?
                        else null
                        val ok = RedeemRewardDialog.show(
                            visibleAct,
                            record.redeemId,
                            record.redeemCode,
                            MoneyFormatter.formatAmount(record.cashValue + record.commission)
                        )
                        if (ok) RewardStore.addShownActivity(record.activityId.toInt())
                    }
                }
            } else {
                // 失败逻辑
                if (isEnabled()) {
                    log(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + result.data?.text + StringCipher.decrypt("") + result.status
                    )
                }
                record.state = 4
            }
            // 提交更新到Cache
            ActivityCache.instance.updateActivities(mutableListOf(record))
        }
    }

    /** 查询失败回调，标记失败状态 */
    internal class DirectFailureHandler(private val record: RedeemRecord) : FailureListener {
        override fun onFailure(cause: PayFailException) {
            if (isEnabled()) {
                log(StringCipher.decrypt(""), StringCipher.decrypt("") + cause)
            }
            if (record.state != 4) {
                record.state = 4
                ActivityCache.instance.updateActivities(mutableListOf(record))
            }
        }
    }

    /** 查询失败回调，经调试执行器记录日志并标记失败状态 */
    internal class DebugFailureHandler(private val record: RedeemRecord) : FailureListener {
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
    internal class ErrorStateHandler(private val record: RedeemRecord) : LoadErrorListener {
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
    internal class DebugErrorStateHandler(private val record: RedeemRecord) : LoadErrorListener {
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
