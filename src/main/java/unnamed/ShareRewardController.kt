/*
 * Shows coin reward dialogs and decides when to show them. awaitActivationCheck picks between an
 * immediate activated reward, a share reward deferred through RewardManager.runWhenEligible, or no
 * dialog at all. Both show paths credit CoinStore, build a RewardDialog2, attach tracker reports
 * to its two buttons and show it. The secondary button starts an animation from the dialog's
 * reward label toward shareEntranceView, plus a Main-thread job that dismisses the dialog after
 * 1500 ms and then runs an optional follow-up. A single instance comes from getOrCreate, and
 * rewardJob is shared between close sequences.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import com.android.mdl.share.core.util.ShareEntranceShowUtil
import com.app.mdl.share.ui.activity.ShareDetailActivity
import com.bounty.wall.plus.rush.R
import java.lang.ref.WeakReference
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareRewardController private constructor(
    context: Context,
    private val shareEntranceView: View,
    private val shareEntranceShowUtil: ShareEntranceShowUtil
) {
    /**
     * Every use reads the Context through the context getter and stops when it has been cleared.
     */
    private val contextRef = WeakReference(context)
    /**
     * Holds only the latest dismissal job. showRewardDialog replaces it and cancelJob cancels it.
     */
    private var rewardJob: Job? = null
    private val tracker = StatsReporter()

    private fun showActivatedReward(reward: Double) {
        DebugRunner.runIfDebug { logRewardAmountAsync(reward) }
        // If the context is gone, this returns before any coins are credited or the showed flag is
        // set.
        val context = this.context ?: return
        CoinStore.addCoins(reward)
        val title = context.getString(R.string.ioe_yy_pswks)
        val message = context.getString(R.string.xnt_ju_atyeq, MoneyFormatter.formatAmount(reward))

        val rewardText = RewardManager.roundUpCoin(reward)
        val dialog = RewardDialog2(
            context,
            title,
            message,
            rewardText,
            context.getString(R.string.gqs_tj_meopf)
        )
        dialog.secondaryClickListener = View.OnClickListener {
            tracker.reportDefault()
            showRewardDialog(dialog)
        }
        dialog.primaryClickListener = View.OnClickListener { tracker.reportTrigger() }
        dialog.show()
        // Once this flag is set, later awaitActivationCheck calls skip the activated-reward
        // branch.
        KvStore.setShowed(true)

        tracker.reportBasic()
    }

    private fun showRewardDialog(dialog: RewardDialog2, extTask: Runnable?) {
        // Without a reward label there is no animation: the dialog closes at once and extTask runs
        // synchronously.
        val rewardEnd: View = dialog.rewardLabel ?: run {
            dialog.dismiss()
            extTask?.run()
            return
        }
        // Cancelling the previous job makes its finally block run, so that job's extTask still
        // runs now.
        rewardJob?.cancel()
        rewardJob = GlobalScope.launch(Dispatchers.Main) {
            try {
                // Give the reward animation time to play before closing the dialog
                delay(1500)
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (ignored: Exception) {
            } finally {
                extTask?.run()
            }
        }
        // The animation runs alongside the 1500 ms delay, not after it.
        animateRewardFly(dialog, rewardEnd, this.shareEntranceView)
    }

    private fun showRewardDialog(dialog: RewardDialog2) {
        showRewardDialog(dialog, null)
    }

    fun cancelJob() {
        rewardJob?.cancel()
    }

    /**
     * Returns true only when the activated reward is shown or runWhenEligible yields true. The
     * background activation check is launched on every enabled call, whichever branch follows.
     */
    suspend fun awaitActivationCheck(coroutineScope: CoroutineScope, activateCheckType: Int): Boolean {
        val instance = RewardManager
        if (!instance.isEnabled()) {
            return false
        }
        // This value is read before the background check is launched.
        val isShowed = KvStore.isShowed
        GlobalScope.launch(Dispatchers.Default) {
            RewardManager.checkActivation(activateCheckType = activateCheckType) {}
        }
        if (instance.isReady() && !isShowed) {
            showActivatedReward(instance.getCurrentCoins())
            return true
        }
        if (!KvStore.isClickChannel) {
            GlobalScope.launch(Dispatchers.Default) {
                RewardManager.runWhenEligible { }
            }
            return false
        }

        // Runs in the caller's scope, so this function suspends until eligibility resolves.
        val deferredResult = coroutineScope.async {
            RewardManager.runWhenEligible {
                showReward(RewardManager.calcShareReward())
            }
        }
        val resultValue = deferredResult.await()
        // A false result means no share reward was shown, so a pending notification is routed
        // instead.
        if (resultValue == false) {
            context?.let { NotificationRouter.showPending(it) }
        }
        return resultValue
    }

    private fun animateRewardFly(dialog: Dialog, fromView: View, toView: View) {
        try {
            val resId = if (FlagManager.isEnabled()) R.mipmap.vua_xs_gufpk else R.mipmap.ytm_et_epppe
            ConfettiBurst.playOnDialogPair(dialog, resId, fromView, toView)
        } catch (ignored: Exception) {
        }
    }

    /**
     * A zero reward returns without any effect. Coins and the reward flag are set before the
     * context check, so a lost context still credits the reward.
     */
    fun showReward(reward: Double) {
        DebugRunner.runIfDebug { logRewardAmount(reward) }
        if (reward == 0.0) {
            return
        }
        CoinStore.addCoins(reward)
        KvStore.setReward(true)
        val context = this.context ?: return
        // progress and activateCount are captured once here, and all three reports use these same
        // values.
        val progress = KvStore.clickCount
        val activateCount = KvStore.activateCount
        val title = context.getString(R.string.ioe_yy_pswks)
        val message = context.getString(R.string.lzn_wc_ecvph)

        val rewardText = RewardManager.roundUpCoin(reward)
        val dialog = RewardDialog2(
            context,
            title,
            message,
            rewardText,
            context.getString(R.string.rkz_jg_rqwya)
        )
        dialog.secondaryClickListener = View.OnClickListener {
            tracker.reportShareResult(progress, activateCount)
            showRewardDialog(
                dialog,
                Runnable {
                    openDetailActivity(context)
                }
            )
        }
        dialog.primaryClickListener = View.OnClickListener { tracker.reportShareProgress(progress, activateCount) }
        dialog.show()

        tracker.reportShare(progress, activateCount)
    }

    companion object {
        var instance: ShareRewardController? = null
            private set

        /**
         * Double-checked creation. Later calls return the first instance and ignore their
         * arguments.
         */
        fun getOrCreate(
            context: Context,
            shareEntranceView: View,
            shareEntranceShowUtil: ShareEntranceShowUtil
        ): ShareRewardController {
            if (ShareRewardController.instance == null) {
                synchronized(ShareRewardController::class.java) {
                    if (ShareRewardController.instance == null) {
                        ShareRewardController.instance = ShareRewardController(
                            context,
                            shareEntranceView,
                            shareEntranceShowUtil
                        )
                    }
                }
            }
            return instance!!
        }

        /**
         * Any failure to start the activity is swallowed.
         */
        private fun openDetailActivity(ctx: Context) {
            try {
                ShareDetailActivity.start(ctx, 2)
            } catch (ignored: Exception) {
            }
        }
    }

    private val context: Context?
        get() = contextRef.get()

    private fun logRewardAmount(d: Double) {
        // Going through BigDecimal(d.toString()) logs Double's shortest decimal form, so 0.1
        // appears as 0.1 rather than its binary expansion.
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + BigDecimal(d.toString()))
    }

    private fun logRewardAmountAsync(d: Double) {
        LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + BigDecimal(d.toString()))
    }
}
