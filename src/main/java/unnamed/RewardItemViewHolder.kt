/*
 * Fills a redeem list entry into one of two row layouts and reports what is shown and clicked
 * through EventReporter. bind() sets bean and draws progress, pay icon, redeem button and a
 * pulsing hand. onBind() sets config and draws remaining task or install counts. Both paths end in
 * onClick, which tells them apart by the clicked view, so a holder must go through the matching
 * bind before its listener fires or the lateinit field throws.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

// One class from two pieces: bind() is the collect-progress row the adapter uses (viewType 10),
// onBind() the auto-pay row (tasks/installs still needed), which binds its own views.
class RewardItemViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {
    /**
     * Bound lazily over itemView. Only bind() reads it, just as only onBind() reads
     * autoPayBinding, so each row binds a single layout.
     */
    private val binding by lazy {
        ItemRewardBinding4.bind(itemView)
    }
    private lateinit var bean: ItemModel

    /**
     * Loaded once per holder and reused on every rebind, so it is cancelled before each restart.
     */
    private val pulseAnimation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    private val autoPayBinding: ItemRewardBinding3 by lazy { ItemRewardBinding3.bind(itemView) }
    private lateinit var config: ItemModel

    @SuppressLint("")
    override fun bind(item: RedeemListItem) {
        bean = item.entry
        itemView.getResources()
        binding.tvReward.setText(MoneyFormatter.formatCoins(bean.getTotalCash()))

        // With max 10000, a collectPercent of 0.4567 gives progress 4567. The Double is truncated,
        // and ProgressBar clamps any value past the max.
        binding.progressBar.setMax(10000)
        binding.progressBar.setProgress(((binding.progressBar.getMax() * bean.collectPercent).toInt()))
        if (isAvailable()) {
            binding.ivTokens.setImageResource(R.mipmap.vua_xs_gufpk)
        } else {
            binding.ivTokens.setImageResource(R.mipmap.ytm_et_epppe)
        }
        binding.tvTokens.setText(
            MoneyFormatter.formatPlain(bean.curCollect) + "/"
                    + MoneyFormatter.formatPlain(bean.targetCollect)
        )
        val app = RedeemController.getPayApp()
        var payIcon = 0
        if (app != null) {
            payIcon = EventReporter.getIconRes(app)
        }
        // payIcon stays 0 when there is no pay app or it has no icon, which hides both the icon
        // and its background.
        if (payIcon > 0) {
            binding.ivPay.setVisibility(View.VISIBLE)
            binding.vPayBg.setVisibility(View.VISIBLE)
            binding.ivPay.setImageResource(payIcon)
        } else {
            binding.ivPay.setVisibility(View.GONE)
            binding.vPayBg.setVisibility(View.GONE)
        }
        binding.btnRdm.setText(if (isAvailable()) R.string.imm_gp_vypce else R.string.hkk_at_nqwxx)
        // Selected once collectPercent reaches 1, the same threshold used for reporting below and
        // in onClick.
        binding.btnRdm.setSelected(bean.collectPercent >= 1)

        // The listener sits on the button, not the root, so these clicks take the onTaskClick
        // path.
        binding.btnRdm.setOnClickListener(this)
        binding.hand.setVisibility(if (bean.showRedState) View.VISIBLE else View.GONE)

        // Clearing before startAnimation restarts the pulse from the beginning on each rebind.
        // Elevation 2 lifts the row while the hand shows, and any exception here is swallowed so
        // binding continues.
        try {
            if (binding.hand.getVisibility() == View.VISIBLE) {
                itemView.setElevation(2f)
                pulseAnimation.cancel()
                binding.hand.clearAnimation()
                binding.hand.startAnimation(pulseAnimation)
            } else {
                itemView.setElevation(0f)
                pulseAnimation.cancel()
                binding.hand.clearAnimation()
            }
        } catch (e: Exception) {
        }
        // Reset on every bind so a recycled row does not keep an earlier debug label.
        binding.testOfId.setVisibility(View.GONE)
        if (LogUtil.isLoggable()) {
            binding.testOfId.setVisibility(View.VISIBLE)

            binding.testOfId.text = StringCipher.decrypt("") + bean.redeemId + StringCipher.decrypt(
                ""
            ) + bean.state.label
        }
        EventReporter.reportEntryKey(bean, if (bean.collectPercent >= 1) 0 else 1)
    }

    @SuppressLint("")
    fun onBind(item: RedeemListItem) {
        config = item.entry
        EventReporter.reportEntryLevel(config)
        autoPayBinding.root.setOnClickListener(this)
        val context = itemView.resources
        autoPayBinding.rewardText.text = config.autoPayCashValueStr
        // 设置支付图标
        val method = PayApp.find(config.appMethod)
        val payIcon = method?.let { EventReporter.getIconRes(it) } ?: 0

        if (payIcon > 0) {
            autoPayBinding.payIcon.visibility = View.VISIBLE
            autoPayBinding.payIcon.setImageResource(payIcon)
        } else {
            autoPayBinding.payIcon.visibility = View.GONE
        }

        val currentTaskCode = config.currentTaskCode
        // Default shows tasks still needed and checked shows installs still needed, both clamped
        // at zero, so needTask 5 with curTask 7 shows 0. Any other state clears the text so a
        // recycled row loses its old count.
        if (currentTaskCode == CheckState.Default) {
            // 填充进度信息
            autoPayBinding.rightMsgText.text =
                String.format(
                    context.getString(R.string.jqj_vs_zosac),
                    (config.needTask - config.curTask).coerceAtLeast(0).toString()
                )
        } else if (currentTaskCode == CheckState.checked) {
            autoPayBinding.rightMsgText.text =
                String.format(
                    context.getString(R.string.euk_hx_jxdwt),
                    (config.needInstall - config.curInstall).coerceAtLeast(0).toString()
                )
        } else {
            autoPayBinding.rightMsgText.text = ""
        }
        autoPayBinding.testIdText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            autoPayBinding.testIdText.visibility = View.VISIBLE
            autoPayBinding.testIdText.text =
                StringCipher.decrypt("") + config.redeemId + StringCipher.decrypt("") + config.state.label
        }
    }

    override fun onClick(v: View?) {
        // Only onBind makes the root a click target. This branch returns before bean is read,
        // since bean may never be set in such a holder.
        if (v == itemView) {
            // the auto-pay row (onBind) listens on its root
            EventReporter.reportEntryStatus(config)
            return
        }
        onTaskClick(bean)
        EventReporter.reportEntryByType(bean, if (bean.collectPercent >= 1) StringCipher.decrypt("") else StringCipher.decrypt(""))
    }
}
