/*
 * Binds one offer card of OfferCardAdapter's list and handles taps on it. bind stores the
 * impression, chooses an impression tag, sends the impression URLs through PostbackSender, fills
 * texts and images, restarts animations, applies the FlagManager state and finally calls
 * reportView. The adapter calls startPulseIfAllowed and stopPulse as rows attach and detach, and a
 * tap goes through openEntry to the impression bound last.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound.RopzlnblvknoundImageView

class OfferCardViewHolder(
    itemView: View,
    private val adapter: OfferCardAdapter
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Impression bound last; null until the first bind, when openEntry does nothing.
     */
    private var entry: OfferImpression? = null

    /**
     * Views are looked up once per holder through the binding and reused for every bind.
     */
    private val itemBinding: ItemRewardBinding2 by lazy {
        ItemRewardBinding2.bind(itemView)
    }

    private val primaryImageView: RopzlnblvknoundImageView by lazy { itemBinding.img }
    private val secondaryImageView: RopzlnblvknoundImageView by lazy { itemBinding.ivIcon }
    private val titleTextView by lazy { itemBinding.title }
    private val countTextView by lazy { itemBinding.testOfId }
    private val rootContainer by lazy { itemBinding.root }
    private val pulseTextView by lazy { itemBinding.button }
    /**
     * Loaded eagerly when the holder is created and reused for each pulse start.
     */
    private val pulseAnimation: Animation = AnimationUtils.loadAnimation(itemView.context, R.anim.rtu_ff_zdkzi)
    private val slideAnim by lazy {
        AnimationUtils.loadAnimation(itemView.context, R.anim.kup_up_scczf)
    }

    fun getItemType(): Int = 11

    // ─── 绑定主方法 ───

    @SuppressLint("")
    fun bind(offer: OfferImpression) {
        getItemType()
        entry = offer

        val rawOffer = offer.offer
        // 检查是否已上报过该 offer
        val hadSent = PostbackSender.isOfferSent(rawOffer.offerId)
        // An offer PostbackSender already counts as sent gets a blank tag, any other a fresh
        // random one.
        val impressionTag = if (hadSent) "" else randomTag()
        // Stored on the impression so OfferClickDialog later passes the same tag to sendClickUrls.
        offer.offerImpId = impressionTag

        // 上报曝光数据
        val context = getRootView().context
        PostbackSender.sendImpressionUrls(
            context,
            rawOffer.trackingUrls,
            rawOffer.offerId,
            impressionTag,
            rawOffer.extraData
        )

        //  绑定标题
        getTitleView().text = rawOffer.name

        //  绑定奖励金额
        getBinding().reward.text = "+" + MoneyFormatter.formatPlain(offer.offer.rank)

        // 绑定 ID 文本（调试用）
        getCountView().text = StringDecoder.decode("") + rawOffer.offerId
        // The id line shows only while LogUtil.isLoggable is true.
        getCountView().visibility = if (LogUtil.isLoggable()) View.VISIBLE else View.GONE

        //  绑定主图 & 副图
        ImageLoader.load(
            getPrimaryImage(),
            rawOffer.primaryTitle,
            R.drawable.ogh_dr_volxv
        )
        ImageLoader.load(
            getSecondaryImage(),
            rawOffer.packageName,
            R.drawable.ogh_dr_volxv
        )

        // 设置点击事件
        ClickDebouncer.attach(getRootView(), { onClick(it) })

        //  重新启动动画
        getBinding().iv1.clearAnimation()
        // Clearing first restarts the slide from the beginning when a recycled holder is bound
        // again.
        getBinding().iv1.startAnimation(getSlideAnimation())

        startPulseIfAllowed()
        // The flag is read at bind time; the card keeps this state until it is bound again.
        bindAllowState(rawOffer, FlagManager.isEnabled())

        // 最后上报展示
        offer.reportView()
    }

    override fun onClick(v: View) {
        openEntry()
    }

    fun openEntry() {
        getItemType()
        entry?.let { offer ->
            offer.handleClick(itemView.context)
        }
    }

    private fun bindAllowState(offer: Offer, isAllowed: Boolean) {
        getItemType()
        // 控制 token 展示文本、图标、按钮的可见性
        getBinding().desc.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        // The icon choice also follows the flag, though the icon is hidden when the flag is off.
        val iconRes = if (isAllowed) R.mipmap.vua_xs_gufpk else R.mipmap.ytm_et_epppe
        getBinding().iconTokens.setImageResource(iconRes)

        // 控制 button、desc、iconTokens、reward 的可见性
        getBinding().button.visibility = if (isAllowed) View.VISIBLE else View.GONE
        // With the flag off these four views end up GONE, so none of them take space in the card.
        getBinding().desc.visibility = if (isAllowed) View.VISIBLE else View.GONE
        getBinding().iconTokens.visibility = if (isAllowed) View.VISIBLE else View.GONE
        getBinding().reward.visibility = if (isAllowed) View.VISIBLE else View.GONE
    }

    fun startPulseIfAllowed() {
        getItemType()
        // Exceptions from the pulse view or animation are swallowed, so a failure here does not
        // reach bind or the adapter's attach callback.
        try {
            if (FlagManager.isEnabled()) {
                getPulseView().clearAnimation()
                getPulseView().startAnimation(pulseAnimation)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Called by the adapter on detach, so off-screen cards stop pulsing.
     */
    fun stopPulse() {
        getItemType()
        try {
            getPulseView().clearAnimation()
        } catch (_: Exception) {
        }
    }

    // ──────────────────────────────────────────────────
    // 以下皆为 getter。
    // ──────────────────────────────────────────────────

    private fun getPrimaryImage(): ImageView = primaryImageView
    private fun getSecondaryImage(): ImageView = secondaryImageView
    private fun getTitleView(): TextView = titleTextView
    private fun getCountView(): TextView = countTextView
    fun getRootView(): View = rootContainer
    private fun getBinding(): ItemRewardBinding2 = itemBinding
    private fun getSlideAnimation(): Animation = slideAnim
    private fun getPulseView(): TextView = pulseTextView

}
