package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

class RewardItemViewHolder(view: View) : BaseViewHolder2(view), View.OnClickListener {
    private val binding by lazy {
        RewardItemBinding.bind(itemView)
    }
    private lateinit var bean: RedeemTaskConfig

    private val pulseAnimation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.nro_yd_zjskg)

    @SuppressLint("")
    override fun bind(item: PushItem) {
        bean = item.entry
        itemView.getResources()
        binding.tvReward.setText(NumberFormatter.formatCoins(bean.getTotalCash()))

        binding.progressBar.setMax(10000)
        binding.progressBar.setProgress(((binding.progressBar.getMax() * bean.getCollectPercent()).toInt()))
        if (isAvailable()) {
            binding.ivTokens.setImageResource(R.mipmap.vua_xs_gufpk)
        } else {
            binding.ivTokens.setImageResource(R.mipmap.ytm_et_epppe)
        }
        binding.tvTokens.setText(
            NumberFormatter.formatPlain(bean.getCurCollect()) + "/"
                    + NumberFormatter.formatPlain(bean.getTargetCollect())
        )
        val app = RedeemController.getPayApp()
        var payIcon = 0
        if (app != null) {
            payIcon = EventReporter.getIconRes(app)
        }
        if (payIcon > 0) {
            binding.ivPay.setVisibility(View.VISIBLE)
            binding.vPayBg.setVisibility(View.VISIBLE)
            binding.ivPay.setImageResource(payIcon)
        } else {
            binding.ivPay.setVisibility(View.GONE)
            binding.vPayBg.setVisibility(View.GONE)
        }
        binding.btnRdm.setText(if (isAvailable()) R.string.imm_gp_vypce else R.string.hkk_at_nqwxx)
        binding.btnRdm.setSelected(bean.getCollectPercent() >= 1)

        binding.btnRdm.setOnClickListener(this)
        binding.hand.setVisibility(if (bean.isShowRedState) View.VISIBLE else View.GONE)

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
        binding.testOfId.setVisibility(View.GONE)
        if (LogUtil.isLoggable()) {
            binding.testOfId.setVisibility(View.VISIBLE)

            binding.testOfId.text = StringCipher.decrypt("") + bean.getRedeemId() + StringCipher.decrypt(
                ""
            ) + bean.state.label
        }
        EventReporter.reportEntryKey(bean, if (bean.getCollectPercent() >= 1) 0 else 1)
    }

    override fun onClick(v: View?) {
        performRedeem(bean)
        EventReporter.reportEntryByType(bean, if (bean.getCollectPercent() >= 1) StringCipher.decrypt("") else StringCipher.decrypt(""))
    }
}
