/*
 * Full-screen dialog shown for one offer impression, with a layout that differs by FlagManager
 * state. onCreate fills title, texts and images, wires the buttons to onClick and then calls
 * refreshContent, which picks the enabled or disabled layout and may rewire buttons. show marks
 * the dialog as showing and turns ForegroundWatcher off until dismissal; the action and enable
 * buttons dismiss and report the click, while claim logs an event and dismisses.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bounty.wall.plus.rush.R

class OfferClickDialog(context: Context, private val entry: OfferImpression) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    private val binding: DialogBinding3 by lazy {
        DialogBinding3.inflate(LayoutInflater.from(context), null, false)
    }

    private val actionButton: TextView by lazy { binding.actionButton }
    private val messageView: TextView by lazy { binding.messageText }
    private val claimButton: View by lazy { binding.claimButton }

    private fun reportReward() {
        // One random key ties together the impression's click report, the offer's recorded click
        // and the click postback.
        val str = randomKey()
        entry.reportClick(str)
        entry.offer.recordClick(context, false, str)

        // Passes the impression tag OfferCardViewHolder.bind stored, so impression and click
        // postbacks share it.
        entry.offer.let { reward ->
            PostbackSender.sendClickUrls(
                context,
                reward.tags,
                reward.offerId,
                entry.offerImpId,
                str,
                reward.extraData
            )
        }

        entry.offer.run {
            // Runs after the postback call, caching the offer's id, key and extra data in
            // RewardStore.
            RewardStore.cacheOfferInfo(offerId, key, extraData)
        }
    }

    private fun refreshContent() {
        // The enabled state shows only the label and enabled content; the price list and disabled
        // controls stay hidden.
        if (FlagManager.isEnabled()) {
            binding.enabledLabel.visibility = View.VISIBLE
            binding.listContainer.visibility = View.GONE
            binding.disabledGroup.visibility = View.GONE
            binding.enableButton.visibility = View.GONE
            binding.enabledContent.visibility = View.VISIBLE
        } else {
            binding.enabledContent.visibility = View.GONE
            binding.enableButton.visibility = View.VISIBLE
            binding.disabledGroup.visibility = View.VISIBLE
            val pricePairs = OfferCalculator.buildOfferItems(entry.offer)
            // An empty price list hides its container, otherwise it is shown; the enabled label
            // stays hidden either way.
            if (pricePairs.isEmpty()) {
                binding.listContainer.visibility = View.GONE
                binding.enabledLabel.visibility = View.GONE
            } else {
                binding.listContainer.visibility = View.VISIBLE
                binding.enabledLabel.visibility = View.GONE
            }
            binding.rewardList.adapter = RewardListAdapter(pricePairs)
            // Since onCreate calls this after wiring actionButton to onClick, these listeners win:
            // with feedback on, actionButton clicks claim and enableButton goes to onClick; with
            // it off, actionButton keeps onClick under new text and enableButton clicks claim.
            if (FeedbackMailer.isFeedbackEnabled()) {
                binding.actionButton.setOnClickListener { binding.claimButton.performClick() }
                binding.enableButton.setOnClickListener(this@OfferClickDialog)
            } else {
                actionButton.setText(messageView.resources.getString(R.string.biy_tf_rtuxm))
                binding.enableButton.setOnClickListener { binding.claimButton.performClick() }
            }
        }
    }

    companion object {
        /**
         * Shared by every dialog; set in show and cleared in dismiss.
         */
        var isShowing = false
            private set
        var instance: OfferClickDialog? = null

        private fun onDismissed(di: DialogInterface) {
            // Undoes the setEnabled(false) made in show.
            ForegroundWatcher.setEnabled(true)
        }
    }

    override fun dismiss() {
        super.dismiss()
        OfferClickDialog.isShowing = false
    }

    override fun onClick(v: View) {
        when (v) {
            // Action and enable buttons dismiss the dialog and then report the click through
            // reportReward.
            actionButton, binding.enableButton -> {
                dismiss()
                if (InstallInfoHelper.isPackageInstalled(entry.offer.key)) {
                    reportReward()
                } else {
                    reportReward()
                }
            }
            claimButton -> {
                // Claim logs the offer's id, position, rank, tracking-id state and quantity before
                // dismissing; no click is reported.
                LogFactory.createTaggedLogger(StringCipher.decrypt(""))
                    .addNumber(entry.offer.offerId)
                    .addString(StringCipher.decrypt(""), entry.positionHold.toString())
                    .addString(StringCipher.decrypt(""), entry.offer.rank.toString())
                    .addString(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(if (entry.offer.isTrackingIdEmpty) "" else "")
                    )
                    .addNumeric(StringCipher.decrypt(""), entry.offer.quantity)
                    .finish()
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // The window exists once content is set; it is then stretched to fill the screen in both
        // directions.
        window!!.setGravity(Gravity.FILL)
        window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.also { window!!.attributes = it }

        super.onCreate(savedInstanceState)
        actionButton.setOnClickListener(this@OfferClickDialog)

        claimButton.setOnClickListener(this@OfferClickDialog)
        if (FlagManager.isEnabled()) {
            val formattedReward =  MoneyFormatter.formatPlain(entry.offer.rank)
            val formattedString =
                String.format(messageView.resources.getString(R.string.epm_ol_bybbk), formattedReward)
            messageView.text = formattedString
        } else {
            messageView.text = entry.offer.name
        }

        actionButton.text =
            messageView.resources.getString(if (FlagManager.isEnabled()) R.string.vpj_wr_llrdb else R.string.rvy_kh_felhb)
        val iconView = binding.iconImage
        ImageLoader.load(iconView, entry.offer.primaryTitle, R.drawable.ogh_dr_volxv)

        binding.titleText.text = entry.offer.name
        // The bonus, message and enabled group show only when the flag is on.
        val isEnableScene: Boolean = FlagManager.isEnabled()
        binding.bonusText.isVisible = isEnableScene
        binding.messageText.isVisible = isEnableScene
        binding.enabledGroup.isVisible = isEnableScene
        ImageLoader.load(binding.backgroundImage, entry?.offer?.packageName, R.drawable.ogh_dr_volxv)
        binding.bonusText.text = ("+${MoneyFormatter.formatPlain(entry.offer.rank)}")

        // Must run last, because it may replace the click listener set on actionButton above.
        refreshContent()
    }

    override fun show() {
        super.show()
        OfferClickDialog.isShowing = true
        entry.reportDismiss()
        ForegroundWatcher.setEnabled(false)
        // Registered on each show; the listener re-enables ForegroundWatcher whenever the dialog
        // goes away.
        setOnDismissListener { di -> onDismissed(di) }
    }

    /**
     * Rows of the price list that OfferCalculator.buildOfferItems builds for the disabled layout.
     */
    class RewardListAdapter(private val items: List<PricePair>) :
        RecyclerView.Adapter<RewardListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(val binding: ItemPriceBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            // Only the first three rows get a decoded prefix; later rows start with a blank one.
            val prefix = when (position) {
                0 -> StringCipher.decrypt("")
                1 -> StringCipher.decrypt("")
                2 -> StringCipher.decrypt("")
                else -> ""
            }
            val unit = holder.itemView.context.resources.getString(R.string.pyj_qw_ntquj).lowercase()
            // Each row reads prefix, lowercased unit string and the pair's second value, separated
            // by single spaces.
            holder.binding.tvSecond.text = "$prefix $unit ${item.second}"
            holder.binding.tvPrice.text = item.price.toString()
            // The first row has no top spacer.
            holder.binding.vTopMargin.isVisible = position != 0
        }

        override fun getItemCount() = items.size
    }
}
