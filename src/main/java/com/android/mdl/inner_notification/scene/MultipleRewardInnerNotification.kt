/*
 * Shows an item's scaled cash value as a progress bar toward the second limit of an optional pair,
 * with two multiplier labels taken from that pair. Callers set data through the chained setInfo
 * and setMultiplePair, and onViewCreated stores the view binding. onViewAttached then fills the
 * bar and labels, but only if setInfo has been called. Both update methods swallow any exception,
 * so a failed update leaves the view as it was.
 */
package com.android.mdl.inner_notification.scene

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.mdl.inner_notification.core.BaseInnerNotification
import com.bounty.wall.plus.rush.R
import unnamed.DensityUtils
import unnamed.LimitSpec
import unnamed.ItemModel
import unnamed.MoneyFormatter
import unnamed.ProgressDialogBinding
import unnamed.StringDecoder2
import unnamed.WindowInsetsHelper

class MultipleRewardInnerNotification : BaseInnerNotification {

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    private lateinit var binding: ProgressDialogBinding

    private var info: ItemModel? = null
    private var multiplePair: Pair<LimitSpec, LimitSpec>? = null

    /**
     * Without a pair, max stays 100 while the text's denominator is 0.0. Example: limit 500 and
     * coins 123.7 give max 500, progress 123 (toInt truncates) and the text
     * formatCoins(123.7)/formatCoins(500.0).
     */
    private fun updateProgress() {
        checkNotRecycled()
        try {
            // If info is unset, !! throws, and the catch below leaves the bar untouched.
            val info = this.info!!
            val coins = info.getScaledCashValue()
            var max = 100
            var maxX = 0.0
            if (multiplePair != null) {
                maxX = 1.0 * multiplePair!!.second.limit
                max = maxX.toInt()
            }
            val progress = coins.toInt()
            binding.progressBar.max = max
            binding.progressBar.progress = progress
            binding.tvProgress.text =
                "${MoneyFormatter.formatCoins(coins)}/${MoneyFormatter.formatCoins(maxX)}"
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Both labels are hidden when there is no pair. When the pair's second limit has isFirst set,
     * the first label's formatted multiple is replaced by a fixed decoded string.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePrices() {
        checkBindingReady()
        try {
            if (multiplePair == null) {
                binding.tvMultiple1.visibility = View.GONE
                binding.tvMultiple2.visibility = View.GONE
            } else {
                binding.tvMultiple1.visibility = View.VISIBLE
                binding.tvMultiple2.visibility = View.VISIBLE
                binding.tvMultiple1.text =
                    "${MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), multiplePair!!.first.multiple)}"
                binding.tvMultiple2.text =
                    "${MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), multiplePair!!.second.multiple)}"
                if (multiplePair!!.second.isFirst) {
                    binding.tvMultiple1.text = StringDecoder2.decrypt("")
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onViewCreated(root: View) {
        binding = ProgressDialogBinding.bind(root)
    }

    /**
     * Sets 12dp side margins and a top margin taken from a system dimension, overriding whatever
     * the base class set.
     */
    override fun applyMargins(layoutParams: ViewGroup.MarginLayoutParams) {
        super.applyMargins(layoutParams)
        val margin = DensityUtils.dpToPx(12f)
        val offsetY = WindowInsetsHelper.getSystemDimension(context)
        layoutParams.marginStart = margin
        layoutParams.marginEnd = margin
        layoutParams.topMargin = offsetY
    }

    override fun layoutResId(): Int = R.layout.puf_vz_jmwif

    /**
     * Runs after onViewCreated, so binding is ready. Returns early when setInfo was never called,
     * leaving the layout's defaults.
     */
    override fun onViewAttached(view: View) {
        if (info == null) {
            return
        }
        updateProgress()
        updatePrices()
    }

    /**
     * Returns this for chaining. The value is only read in onViewAttached, so it must be set
     * before the view attaches; the same applies to setInfo.
     */
    fun setMultiplePair(multiplePair: Pair<LimitSpec, LimitSpec>?): MultipleRewardInnerNotification {
        checkNotRecycled()
        this.multiplePair = multiplePair
        return this
    }

    fun setInfo(info: ItemModel): MultipleRewardInnerNotification {
        checkUpdatable()
        this.info = info
        return this
    }

    fun checkNotRecycled(): Int = 11

    fun checkBindingReady(): Int = 11

    fun checkUpdatable(): Int = 11
}
