/*
 * Shows a confirm dialog with the total cash of redeem tasks that are claimable and not yet
 * tipped, and runs a callback when the user confirms. showTip does one of four things: it
 * refreshes a dialog that is already showing, skips straight to the callback, shows a new dialog,
 * or schedules one delayed retry. buildTipMessage supplies the amount and marks each task it
 * counted in the shared shownIds set. The retry coroutine runs in scope, which is cancelled only
 * when this observer receives ON_DESTROY.
 */
package com.callevex.resea.dialog.helper

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bounty.wall.plus.rush.R
import unnamed.AppScopes
import unnamed.ConfirmDialog
import unnamed.DebugRunner
import unnamed.FeedbackMailer
import unnamed.LogFactory
import unnamed.LogUtil
import unnamed.MoneyFormatter
import unnamed.RedeemController
import unnamed.State
import unnamed.StringCipher
import unnamed.awaitScope
import unnamed.cancelScope
import unnamed.launchScope
import unnamed.newScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class WithdrawalTipDialogHelper : LifecycleEventObserver {

    /**
     * Pending delayed retry. Every showTip call cancels it first, so at most one retry is ever
     * queued.
     */
    private var retryJob: Job? = null
    /**
     * Last dialog created. A later call uses it to update the text while it is showing, or cancels
     * it when the config disables tips.
     */
    private var dialog: ConfirmDialog? = null
    private val tag: String = StringCipher.decrypt("")
    private val scope = newScope()

    fun showTip(
        context: Context,
        intent: Intent,
        shouldShow: () -> Boolean,
        onConfirm: () -> Unit,
        isRetry: Boolean,
    ) {
        retryJob?.cancel()

        // A visible dialog is updated in place rather than a second one being opened. Its cash,
        // title and body are replaced with the total of the newly claimable tasks; if none are
        // new, its text is left unchanged.
        dialog?.takeIf { it.isShowing }?.let {
            DebugRunner.runIfDebug { logAlreadyShowing() }
            buildTipMessage().let { (tipText, _) ->
                if (tipText != StringCipher.decrypt("")) {
                    it.applyCash(tipText)
                    it.applyTitle(context.getString(R.string.sbm_xm_pgrzp, tipText))
                    it.applyBody(context.getString(R.string.hgv_ic_embal))
                }
            }
            return
        }

        // Snapshot taken before buildTipMessage marks tasks as shown, so those ids can be rolled
        // back if nothing is displayed.
        val shownBefore = shownIds.toSet()
        val (tipText, _) = buildTipMessage()

        // The skip flag is removed once it is read, so a later call with the same intent takes the
        // normal tip path. The counted tasks stay marked as shown.
        if (intent.getBooleanExtra(EXTRA_SKIP_TIP, false)) {
            DebugRunner.runIfDebug { logSkipped() }
            intent.removeExtra(EXTRA_SKIP_TIP)
            onConfirm()
        } else if (tipText != StringCipher.decrypt("")) {
            if (FeedbackMailer.getInfoConfig() == null) {
                // Nothing was shown: these tasks may be tipped once the config has loaded
                shownIds.retainAll(shownBefore)
                // Step 2 logs that no dialog was shown: result 1 here, 2 when the option disables
                // tips, 3 when shouldShow rejects.
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).setStep(2).setResult(1).send()
                LogUtil.logDebug(tag, StringCipher.decrypt(""))
                return
            }
            // The option defaults to 2 when absent, so only an explicit 1 shows the dialog; any
            // other value cancels an existing one.
            if ((FeedbackMailer.getInfoConfig()?.optInt(StringCipher.decrypt(""), 2) ?: 2) == 1) {
                // Unlike the missing-config case, a rejection here leaves the tasks marked as
                // shown.
                if (!shouldShow()) {
                    DebugRunner.runIfDebug { logRejected() }
                    LogFactory.createTaggedLogger(StringCipher.decrypt("")).setStep(2).setResult(3).send()
                    return
                }
                DebugRunner.runIfDebug { logMessage(tipText) }
                dialog = ConfirmDialog(
                    context,
                    title = context.getString(R.string.sbm_xm_pgrzp, tipText),
                    content = context.getString(R.string.hgv_ic_embal),
                    cash = tipText,
                )
                    .setPositiveListener { dialogInterface, _ -> onPositiveClick(onConfirm, dialogInterface) }
                    .setNegativeListener { dialogInterface, _ -> onNegativeClick(dialogInterface) }
                dialog!!.show()
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).setStep(1).send()
            } else {
                DebugRunner.runIfDebug { logCancel() }
                dialog?.cancel()
                dialog = null
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).setStep(2).setResult(2).send()
            }
        } else if (isRetry) {
            // When no tip text was produced, the call is repeated once after 500 ms on the main
            // dispatcher. Because the repeat passes isRetry false, it cannot schedule another
            // retry.
            retryJob = launchScope(scope, AppScopes.defaultScope) {
                delay(500)
                awaitScope(AppScopes.mainDispatcher) {
                    showTip(context, intent, shouldShow, onConfirm, false)
                }
            }
        }
    }

    /**
     * Dismisses the dialog before onConfirm, so the callback runs after the dialog has closed.
     */
    private fun onPositiveClick(onConfirm: () -> Unit, dialogInterface: DialogInterface) {
        LogFactory.createTaggedLogger(StringCipher.decrypt("")).send()
        dialogInterface.dismiss()
        onConfirm()
    }

    private fun onNegativeClick(dialogInterface: DialogInterface) {
        LogFactory.createTaggedLogger(StringCipher.decrypt("")).send()
        dialogInterface.dismiss()
    }

    // 汇总未提示过的可领取任务：返回提示金额文本和安装数
    private fun buildTipMessage(): Pair<String, Int> {
        val redeemList = RedeemController.resultList
        if (redeemList.isEmpty()) return Pair(StringCipher.decrypt(""), 0)

        var totalCash = 0.0
        var abbr = ""
        var totalInstall = 0
        val matchedRedeemIds = mutableListOf<Int>()

        for (task in redeemList) {
            val id = task.redeemId
            if (abbr.isEmpty()) abbr = task.abbr

            // A negative needTask qualifies on state alone, a positive one also needs
            // collectPercent of at least 1.0, and zero never qualifies.
            val isClaimable = State.state1 == task.state &&
                    (task.needTask < 0 || (task.needTask > 0 && task.collectPercent >= 1.0))

            if (isClaimable && id !in shownIds) {
                totalCash += task.getTotalCash()
                totalInstall += task.configInstallOpen
                matchedRedeemIds.add(id)
                abbr = task.abbr
            }
        }

        var tipText = StringCipher.decrypt("")
        // Example: two unseen claimable tasks worth 1.5 and 0.5, with configInstallOpen 2 and 1,
        // give totalCash 2.0 and an install count of 3, and both ids are marked. A second call
        // then returns the no-tip text.
        if (totalCash != 0.0 && matchedRedeemIds.isNotEmpty()) {
            shownIds.addAll(matchedRedeemIds)
            tipText = MoneyFormatter.formatAmount(totalCash)
        }

        return Pair(tipText, totalInstall)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // 退出时自动取消scope
            Lifecycle.Event.ON_DESTROY -> cancelScope(scope)
            else -> Unit
        }
    }

    private fun logMessage(message: String) {
        LogUtil.logDebug(tag, StringCipher.decrypt("") + message)
    }

    private fun logCancel() {
        LogUtil.logDebug(tag, StringCipher.decrypt(""))
    }

    private fun logSkipped() {
        LogUtil.logDebug(tag, StringCipher.decrypt(""))
    }

    private fun logAlreadyShowing() {
        LogUtil.logDebug(tag, StringCipher.decrypt(""))
    }

    private fun logRejected() {
        LogUtil.logDebug(tag, StringCipher.decrypt(""))
    }

    companion object {
        @JvmField
        val EXTRA_SKIP_TIP: String = StringCipher.decrypt("")

        /**
         * Held in the companion, so every helper instance shares the tipped ids for the life of
         * the process.
         */
        private val shownIds = mutableSetOf<Int>()

        var tipEnabled: Boolean = true
    }
}
