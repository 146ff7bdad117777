/*
 * Shows the redeem tab: a header with the pay app's icon and account name, a list of redeem items
 * in a GuideListAdapter, and a reward progress card for the primary item. Reloads go through
 * requestLoad, which posts loadItems via ThreadUtils. loadItems copies RedeemController.resultList
 * into the adapter under that list's lock, points the tutorial at the first rows 50 ms later, and
 * rebinds the card. The fragment registers with RewardStore and RedeemController and observes
 * GuideManager.shownFlag. Its RedeemObserver callbacks (onProgress, start, cancel) trigger reloads
 * or a header rebind. The companion's counter orders the card's one-time intro animation after the
 * guide flag.
 */
package com.lannotia.ropzlnblvknesea.ropzlnblvkndm

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bounty.wall.plus.rush.R
import com.callevex.resea.main.BaseMainTabFragment
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AccountSelector
import unnamed.Catalog
import unnamed.ConsentManager
import unnamed.DelayedShowCallback
import unnamed.DensityUtils
import unnamed.EventReporter
import unnamed.GuideListAdapter
import unnamed.GuideManager
import unnamed.SpanBuilder
import unnamed.LogFactory
import unnamed.Mode
import unnamed.MoneyFormatter
import unnamed.OfferDialogManager
import unnamed.PayAppDialog.PayDialogListener
import unnamed.PayEntryState
import unnamed.RdmFragmentBinding
import unnamed.RedeemController
import unnamed.ItemModel
import unnamed.RewardItemBinding8
import unnamed.RewardStore
import unnamed.StatusBarHelper
import unnamed.StatusCode
import unnamed.StringCipher
import unnamed.RedeemObserver
import unnamed.ToastHelper
import unnamed.TutorialManager
import unnamed.ThreadUtils
import unnamed.getResourceSpanned

class MainRdmFragment : BaseMainTabFragment(), View.OnClickListener, DelayedShowCallback, RedeemObserver {

    private lateinit var binding: RdmFragmentBinding

    private val recyclerView
        get() = binding.recyclerView

    private val swipeRefresh
        get() = binding.swipeRefresh

    private val adapter = GuideListAdapter()

    /**
     * False only while loadItems is copying items into the adapter; cancel() skips its reload
     * during that window.
     */
    private var reloadAllowed = true

    @SuppressLint("")
    private fun bindRewardProgress() {
        // Without a primary item the card's visibility is left as it was; with one but no pending
        // result it is hidden.
        if (RedeemController.hasPrimaryItem()) {
            val data = RedeemController.pendingResult?.copy()
            if (data == null) {
                binding.rewardItem.root.visibility = View.GONE
            } else {
                val itemBinding = binding.rewardItem
                val payAppIcon = RedeemController.payApp?.let { EventReporter.getIconRes(it) } ?: 0
                // A missing pay-app icon (resource 0) leaves ivPay's visibility unchanged.
                if (payAppIcon > 0) {
                    itemBinding.ivPay.visibility = View.VISIBLE
                    itemBinding.ivPay.setImageResource(payAppIcon)
                }
                itemBinding.tvReward.text = MoneyFormatter.formatAmount(data.cashValue)
                // The bar and the label share the same numbers; 300 of 1000 shows 300/1000 through
                // MoneyFormatter.formatCoins.
                itemBinding.progressBar.max = data.targetCollect
                itemBinding.progressBar.progress = data.curCollect
                itemBinding.tvTokens.text = MoneyFormatter.formatCoins(data.curCollect) + "/" +
                        MoneyFormatter.formatCoins(data.targetCollect)
                // Fills the tips template with the reward amount as a bold, coloured span.
                itemBinding.tvTips.text = itemBinding.tvTips.context.getResourceSpanned(
                    R.string.rdm_withdraw_tips,
                    SpanBuilder()
                        .text(itemBinding.tvReward.text)
                        .bold()
                        .color(Color.parseColor(StringCipher.decrypt("")))
                        .build()
                )
                // Selected only when the item is fully collected, a collectPercent of 1.0 or more.
                itemBinding.btnRdm.isSelected = data.collectPercent >= 1.0
                itemBinding.btnRdm.setOnClickListener(clickListener)
                // State 1 is reached only after the guide flag fires. Moving to 2 makes the
                // animation run once per process, because counter lives in the companion. Alpha 0
                // hides the card until the fade-in starts at 100 ms, and the overlay guide follows
                // at 1000 ms.
                if (counter.get() == 1) {
                    counter.set(2)
                    itemBinding.root.alpha = 0f
                    val initY = DensityUtils.dpToPx(200f).toFloat()
                    itemBinding.root.postDelayed({
                        animateFadeIn(itemBinding, initY)
                    }, 100L)
                    itemBinding.root.postDelayed({
                        showOverlay()
                    }, 1000L)
                } else if (RewardStore.isPendingCheck()) {
                    itemBinding.root.alpha = 1f
                    itemBinding.root.visibility = View.VISIBLE
                }
                if (isViewReady()) {
                    // Passes 1 while the target is still above the current collection and 0 once
                    // it is reached.
                    EventReporter.reportEntryKey(data, if (data.targetCollect > data.curCollect) 1 else 0)
                }
            }
        }
    }

    companion object {
        /**
         * Cleared on each pull-to-refresh.
         */
        private val cachedItems = mutableListOf<WeakReference<ItemModel>>()
        /**
         * Process-wide sequence for the intro: 0 at start, 1 once the guide flag is seen true, and
         * 2 after the card animation is scheduled.
         */
        val counter = AtomicInteger(0)

        private fun MainRdmFragment.finishRefresh() {
            cachedItems.clear()
            requestLoad()
            swipeRefresh.isRefreshing = false
        }

        private fun MainRdmFragment.showOverlay() {
            GuideManager.showGuide(MainActivity.getInstance(), binding.rewardItem.root) {
            }
        }

        /**
         * Runs two animations on the card root together. One moves a property from initY to 0 over
         * 500 ms, and the other moves a property from 0 to 1 over 250 ms, both accelerating.
         */
        private fun animateFadeIn(itemBinding: RewardItemBinding8, initY: Float) {
            val slideUpAnim = ObjectAnimator.ofFloat(
                itemBinding.root,
                StringCipher.decrypt(""),
                initY, 0f
            )
            slideUpAnim.duration = 500L
            slideUpAnim.interpolator = AccelerateInterpolator()
            val fadeInAnim = ObjectAnimator.ofFloat(
                itemBinding.root,
                StringCipher.decrypt(""),
                0f, 1f
            )
            fadeInAnim.duration = slideUpAnim.duration / 2
            fadeInAnim.interpolator = AccelerateInterpolator()
            val animator = AnimatorSet()
            animator.playTogether(slideUpAnim, fadeInAnim)
            animator.addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    // The card may still be hidden from an earlier bind, so it is made visible as
                    // soon as the animation starts.
                    itemBinding.root.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }

            })
            animator.start()
        }

        private fun MainRdmFragment.onLoadingChanged(shown: Boolean) {
            // Only the 0 to 1 step happens here; a later flag value or a false one changes
            // nothing.
            if (shown && counter.get() == 0) {
                counter.set(1)
            }
        }

        private fun onActionClick(it: View) {
            // Each result is reported under one of three types: success (code1), any other code
            // except code7 and unknown, or code7/unknown. The reports are skipped when there is no
            // pending result.
            val result = RedeemController.submitSecondaryRedeem()
            RedeemController.pendingResult?.let { data ->
                if (result == StatusCode.code1) {
                    EventReporter.reportEntryByType(
                        data,
                        StringCipher.decrypt("")
                    )
                } else if (result != StatusCode.code7 && result != StatusCode.unknown) {
                    EventReporter.reportEntryByType(
                        data,
                        StringCipher.decrypt("")
                    )
                } else {
                    EventReporter.reportEntryByType(
                        data,
                        StringCipher.decrypt("")
                    )
                }
            }
            // Success shows the fixed auto-cashout toast; any other code is passed to ToastHelper.
            if (result != StatusCode.code1) {
                ToastHelper.showToast(result)
            } else {
                Toast.makeText(it.context, R.string.auto_cashout_requested, Toast.LENGTH_SHORT).show()
            }
        }

        private fun MainRdmFragment.onListSettled() {
            // The first row becomes the secondary and mask target; a mode-two item also highlights
            // the visible row. With no rows, the mask falls back to guideTarget.
            val findFirstItemView = adapter.findFirstItemView(recyclerView)
            if (findFirstItemView != null) {
                TutorialManager.instance.setSecondaryView(findFirstItemView)
                TutorialManager.instance.setMaskView(findFirstItemView)
                if (findFirstItemView.tag is ItemModel) {
                    val data = findFirstItemView.tag as ItemModel
                    if (data.mode == Mode.two) {
                        TutorialManager.instance.setHighlightView(adapter.findVisibleItemView(recyclerView))
                    }
                }
            } else {
                TutorialManager.instance.setMaskView(binding.guideTarget)
            }
        }

        private fun MainRdmFragment.loadItems() {
            reloadAllowed = false
            val items = RedeemController.resultList
            // Synchronizing on the shared list keeps it from being read mid-update by other code
            // that locks it, and reloadAllowed is restored inside the same lock.
            synchronized(items) {
                adapter.setItems(items)
                reloadAllowed = true
            }
            // Tutorial targets are looked up 50 ms later, once the list has had a chance to lay
            // out the new items.
            recyclerView.postDelayed(Runnable(fun() {
                onListSettled()
            }),50)
            bindRewardProgress()
        }

        private fun MainRdmFragment.onRefreshRequested() {
            // Refreshes the catalog at once, then after 1 s clears the cache, reloads and hides
            // the spinner.
            Catalog.refresh()
            swipeRefresh.postDelayed({
                finishRefresh()
            }, 1000L)
        }
    }

    private val clickListener = View.OnClickListener {
        onActionClick(it)
    }

    private val loadingObserver = androidx.lifecycle.Observer<Boolean> {
        onLoadingChanged(it)
    }

    private fun bindHeader() {
        val iconRes = RedeemController.payApp?.let { EventReporter.getIconRes(it) } ?: 0
        if (iconRes > 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(iconRes)
        } else {
            binding.icon.visibility = View.GONE
        }
        val nickname = RedeemController.getAccountName()
        // A known account name is shown as the title. Otherwise the title prompts to add an
        // account when consent is enabled, or to refresh settings when it is not.
        if (nickname.isNotEmpty()) {
            binding.title.text = nickname
            binding.title.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        } else {
            binding.title.setText(
                if (ConsentManager.isEnabled()) R.string.add_account else R.string.refresh_settings
            )
            binding.title.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        }
    }

    override fun onProgress(taskCount: Int, totalCount: Int, delay: Long) {
        // The counts and delay are ignored; any progress just reloads while the fragment is
        // attached and not being removed.
        if (!isAdded || isDetached || isRemoving) return
        requestLoad()
    }

    override fun start() {
        // Releases this observer from TaskUtils on every start; the header is rebound only while
        // the view is ready.
        RedeemObserver.TaskUtils.release(this)
        if (isViewReady()) {
            bindHeader()
            return
        }
    }

    override fun cancel() {
        if (isViewReady() && reloadAllowed) {
            requestLoad()
            return
        }
    }

    override fun onClick(v: View) {
        if (v == binding.actionButton) {
            // Captured before the dialog opens, so both fill reports refer to whether this was the
            // first submit.
            val firstSubmit = RedeemController.retryCount == 0
            val dialog = AccountSelector()
            dialog.show(binding.root.context, null, isSure = false, isGuideStep = false, object : PayDialogListener {
                override fun onClosed() {
                    super.onClosed()
                }

                override fun onPaySuccess(params: PayEntryState) {
                    super.onPaySuccess(params)
                    val keywordText = params.pay?.key ?: ""
                    EventReporter.reportFirstFillTagged(firstSubmit, keywordText)
                }

                override fun onShown(dialog: android.app.Dialog) {
                    super.onShown(dialog)
                    EventReporter.reportFill(firstSubmit)
                }
            })
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RdmFragmentBinding.inflate(inflater, container, false)
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(this.context)
            it.adapter = adapter
        }
        // The top and bottom spacers are the status bar height plus 40 dp and 45 dp.
        binding.topSpace.layoutParams.height = StatusBarHelper.getStatusBarHeight(requireActivity()) + DensityUtils.dpToPx(40f)
        binding.bottomSpace.layoutParams.height = StatusBarHelper.getStatusBarHeight(requireActivity()) + DensityUtils.dpToPx(45f)
        swipeRefresh.let {
            it.setColorSchemeColors(it.resources.getColor(R.color.colorPrimary))
            it.setOnRefreshListener {
                onRefreshRequested()
            }
        }
        RewardStore.addObserver(this)
        // An active item from an earlier visit resets the session before the result observer is
        // added.
        if (RedeemController.hasActiveItem()) {
            RedeemController.resetSession()
        }
        RedeemController.addResultObserver(this)
        binding.actionButton.setOnClickListener(this)
        TutorialManager.instance.setPrimaryView(binding.actionButton)
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed.
        GuideManager.shownFlag.observe(viewLifecycleOwner, loadingObserver)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registrations made in onCreateView.
        RedeemController.removeResultObserver(this)
        RewardStore.removeObserver(this)
    }

    override fun onPause() {
        super.onPause()
        EventReporter.clearCaches()
    }

    override fun onResume() {
        super.onResume()
        LogFactory.createTaggedLogger(StringCipher.decrypt("")).report()
        requestLoad()
        bindHeader()
        Catalog.refresh()
        // The offer dialog is skipped when the pending message equals one of two decoded strings;
        // otherwise findAndShowOffer runs on each resume.
        val skipClaim = OfferDialogManager.pendingMessage?.isNotEmpty() == true &&
                (OfferDialogManager.pendingMessage == StringCipher.decrypt("") || OfferDialogManager.pendingMessage == StringCipher.decrypt(""))
        if (!skipClaim) {
            OfferDialogManager.findAndShowOffer(activity)
        }
        TutorialManager.instance.showHandGuide()
        GuideManager.showGuideIfNeeded()
    }

    private fun requestLoad() {
        ThreadUtils.post(Runnable(fun() {
            loadItems()
        }))
    }

    private fun isViewReady(): Boolean {
        // True only while the fragment is added and its window is visible.
        return isAdded && binding.root.windowVisibility == View.VISIBLE
    }

    override fun onDelayed(delayMillis: Long) {
        super.onDelayed(delayMillis)
    }
}
