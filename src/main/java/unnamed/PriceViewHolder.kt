/*
 * Binds one redeemable product row. bind fills in the price, the payout-app icon, the tag, a
 * pulsing highlight and a debug label, and reports an entry event. bindStatus then picks either a
 * plain layout or a double-condition layout with a struck-through original price, a multiplier and
 * a progress bar. The product is kept in a lateinit field, so bind must run before onClick, which
 * hands it to RedeemController. A refresh state shared through RedeemController can turn the pulse
 * on during bind, and a click resets it to 0.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.bounty.wall.plus.rush.R

class PriceViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    /**
     * Created on first access, so nothing is inflated or looked up until bind runs.
     */
    private val bindingLazy = lazy { ItemBinding2.bind(itemView) }
    private val binding: ItemBinding2 by bindingLazy

    private lateinit var product: ItemModel

    /**
     * One animation instance is reused across binds of this recycled row.
     */
    private val pulseAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    /**
     * Built only when the plain layout first needs it. Bounds are set to the minimum size because
     * setCompoundDrawables draws with the bounds already on the drawable.
     */
    private val badgeDrawableLazy = lazy {
        val context = binding.root.context
        val drawable = ContextCompat.getDrawable(context, R.mipmap.zar_xu_zlmqz)!!
        drawable.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
    }
    private val badgeDrawable by badgeDrawableLazy

    /**
     * Later steps override earlier ones: bindStatus may replace the price text and colors set
     * here.
     */
    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        product = item.entry
        itemView.tag = product

        TutorialManager.setHintView(itemView)

        binding.root.setOnClickListener(this)

        val resources = itemView.resources

        val priceText = MoneyFormatter.formatCoins(product.getTotalCash())

        binding.priceText.text = priceText

        val payApp = RedeemController.getPayApp()
        // With no payment app the id is 0, and any id that is not positive hides both icon views.
        val iconRes = if (payApp != null) {
            EventReporter.getIconRes(payApp)
        } else {
            0
        }
        if (iconRes > 0) {
            binding.iconImage.visibility = View.VISIBLE
            binding.iconContainer.visibility = View.VISIBLE
            binding.iconImage.setImageResource(iconRes)
        } else {
            binding.iconImage.visibility = View.GONE
            binding.iconContainer.visibility = View.GONE
        }

        binding.actionText.setOnClickListener(this)

        // The action is marked selected only when total cash is positive.
        binding.actionText.isSelected = product.getTotalCash() > 0

        // The tag shows for products that cannot be redeemed at any time. The double-condition
        // branch of bindStatus shows it again regardless.
        binding.tagText.isVisible = !product.anyTimeCanRedeem

        binding.pulseView.isVisible = product.showRedState
        // Without a red state, a refresh state of 1 or 2 still shows the pulse and moves the
        // shared state to 2.
        if (!binding.pulseView.isVisible) {
            val refreshState = RedeemController.getRefreshNotifier().getState()
            if (refreshState == 1 || refreshState == 2) {
                RedeemController.getRefreshNotifier().setState(2)
                binding.pulseView.isVisible = true
            }
        }
        // Pulsing rows are raised to elevation 2. The animation is cancelled and cleared in both
        // cases, so a recycled view never keeps an earlier run. Exceptions here are caught and
        // binding goes on.
        try {
            if (binding.pulseView.isVisible) {
                itemView.elevation = 2.0f
                pulseAnimation.cancel()
                binding.pulseView.clearAnimation()
                binding.pulseView.startAnimation(pulseAnimation)
            } else {
                itemView.elevation = 0.0f
                pulseAnimation.cancel()
                binding.pulseView.clearAnimation()
            }
        } catch (e: Exception) {
        }

        bindStatus()

        binding.debugText.isVisible = false
        // The label with the redeem id, state label and round id appears only when logging is
        // enabled.
        if (LogUtil.isLoggable()) {
            binding.debugText.isVisible = true
            val builder = StringBuilder()
            builder.append(StringDecoder.decode(""))
            builder.append(product.redeemId)
            builder.append(StringDecoder.decode(""))
            builder.append(product.state.label)
            builder.append(StringDecoder.decode(""))
            builder.append(product.anyTimeRoundId)
            builder.append(StringDecoder.decode(""))
            val debugStr = builder.toString()
            binding.debugText.text = debugStr
        }

        // The entry counts as more-cash when cashValue is positive and the primary check returns
        // code1. It is reported as 0 in that case and as 1 otherwise.
        val isMoreCashEntry = product.cashValue > 0 &&
            RedeemController.checkPrimaryReady() == StatusCode.code1
        val isMoreCashEntryStr = if (isMoreCashEntry) {
            0
        } else {
            1
        }

        EventReporter.reportEntryKey(product, isMoreCashEntryStr)
    }

    /**
     * The layout is chosen by hasDoubleConditions. With conditions, the progress bar always gets
     * its brackets, and prices change only when payoutTotal is above 0. Without them, the badge is
     * shown and the progress, original price and count are hidden.
     */
    private fun bindStatus() {
        getPadding()
        val resources = binding.root.context
        if (product.hasDoubleConditions()) {
            product.getScaledCashValue()
            val haveCoins = product.payoutTotal > 0.0
            if (haveCoins) {
                bindPrices()
            }
            bindConditionInfos()

            binding.priceText.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.priceText.setCompoundDrawables(null, null, null, null)
            binding.tagText.visibility = View.VISIBLE
            binding.tagText.text = resources.getString(R.string.bab_un_linra)
            binding.actionText.text = resources.getString(R.string.rog_gx_udlix)

            binding.progressView.visibility = View.VISIBLE
            // With a zero payout, only the tag and the progress bar remain of the condition views.
            binding.originalPrice.visibility = if (haveCoins) View.VISIBLE else View.GONE
            binding.countText.visibility = if (haveCoins) View.VISIBLE else View.GONE
        } else {
            binding.priceText.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.priceText.setCompoundDrawables(null, null, badgeDrawable, null)
            binding.tagText.text = resources.getString(R.string.wln_bx_mdpia)
            binding.actionText.text = resources.getString(R.string.skq_dv_gkams)

            binding.progressView.visibility = View.GONE
            binding.originalPrice.visibility = View.GONE
            binding.countText.visibility = View.GONE
        }
    }

    /**
     * The total cash becomes the struck-through original price, and payoutTotal replaces the main
     * price. 'X' is appended to the formatted condition rate, so a rate formatted as "1.5" reads
     * "1.5X".
     */
    @SuppressLint("")
    private fun bindPrices() {
        getMargin()

        val originalPriceText = product.getTotalCash().let(MoneyFormatter::formatCoins)
        binding.originalPrice.text = originalPriceText
        // Assigning the flags leaves strike-through as the paint's only flag.
        binding.originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val payoutPriceText = product.payoutTotal.let(MoneyFormatter::formatAmount)
        binding.priceText.text = payoutPriceText

        val conditionRate = product.getConditionRate()
        val pattern = StringDecoder.decode("")
        binding.countText.text = pattern.let { prePattern: String ->
            MoneyFormatter.formatPattern(prePattern, conditionRate)
        } + 'X'
    }

    /**
     * The !! on doubleConditions throws if it is null. It is reached only from the
     * double-condition branch.
     */
    private fun bindConditionInfos() {
        getSpacing()
        val conditionInfos = product.findBracketConditions()

        // The pay-attempt flag is used once: it is cleared, and progress is redrawn from 0. Later
        // binds draw scaledCashValue converted with toInt.
        if (RedeemController.isPayAttempted()) {
            RedeemController.setPayAttempted(false)
            binding.progressView.clearItems()
            binding.progressView.apply {
                setDoubleConditionInfos(product.doubleConditions!!)
                setProgress(0, conditionInfos)
            }
        } else {
            val scaledCashValue = product.getScaledCashValue()
            binding.progressView.apply {
                setDoubleConditionInfos(product.doubleConditions!!)
                setProgress(scaledCashValue.toInt(), conditionInfos)
            }
        }
    }

    /**
     * The row and its action text behave alike, and nothing happens while the tutorial runs.
     * Otherwise the product's fund info goes to onTaskClick, and the shared refresh state returns
     * to 0 for later binds. A click event of the more-cash or normal type is then reported.
     */
    override fun onClick(v: View) {
        if ((v == binding.root) || (v == binding.actionText)) {
            if (TutorialManager.isRunning()) {
                return
            }
            val redeemConfig = RedeemController.attachFundInfo(product)
            onTaskClick(redeemConfig)

            RedeemController.getRefreshNotifier().setState(0)

            val isMoreCashEntry = product.cashValue > 0 &&
                RedeemController.checkPrimaryReady() == StatusCode.code1
            val eventTypeStr = StringDecoder.decode(if (isMoreCashEntry) {
                ""
            } else {
                ""
            })
            EventReporter.reportEntryByType(product, eventTypeStr)
        }
    }

    fun getMargin(): Int {
        return 11
    }

    fun getSpacing(): Int = 11

    fun getPadding(): Int = 11

}
