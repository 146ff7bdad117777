/*
 * List row for a redeem item that is waiting for payout. bind shows the total cash, the pay-app
 * icon with its background, and either the code3 text or the item's queue position.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.bounty.wall.plus.rush.R

class RedeemQueueViewHolder(view: View) : BaseRedeemViewHolder(view),View.OnClickListener {
    private val binding: PayItemBinding by lazy {
        PayItemBinding.bind(itemView)
    }

    private lateinit var reward:ItemModel

    @SuppressLint("")
    override fun bind(postData: RedeemListItem) {
        reward = postData.entry

        binding.root.setOnClickListener(this)
        // Holds Resources, not a Context; the getString calls below read from it.
        val context = itemView.resources

        binding.stateText.text = MoneyFormatter.formatCoins(reward.getTotalCash())
        // Falls back to 0 when no PayApp matches, which hides the icon and its background
        // together.
        val drawIconResId = PayApp.find(reward.appMethod)?.let {
            it.getIconRes()
        }?:0

        if(drawIconResId>0) {
            binding.payIcon.visibility = View.VISIBLE
            binding.payIcon.setImageResource(drawIconResId)
            binding.payBackground.visibility = View.VISIBLE
        }else{
            binding.payIcon.visibility = View.GONE
            binding.payBackground.visibility = View.GONE
        }

        if(reward.resultCode ==StatusCode.code3){
            binding.rewardText.text = context.getString(R.string.aca_fg_ysdcs)
            binding.bmStateText.text = String.format(context.getString(R.string.are_fe_bgqoo),StringCipher.decrypt(""))
        }else {
            // This line formats the raw queueNumber, while the colored line shows queueNumber + 1,
            // so queueNumber 0 shows 1.
            binding.bmStateText.text = String.format(context.getString(R.string.are_fe_bgqoo),reward.queueNumber)


            val frontText = context.getString(R.string.mxz_td_yzvkb)

            binding.rewardText.text = SpanBuilder()
                .append(frontText)
                .append("\n")
                .append((reward.queueNumber + 1).toString())
                .color(Color.parseColor(StringCipher.decrypt("")))
                .build()
        }

        // Reset to GONE on each bind because holders are reused. It is shown again only while
        // LogUtil.isLoggable is true.
        binding.testIdText.visibility = View.GONE
        if(LogUtil.isLoggable()) {
            binding.testIdText.visibility = View.VISIBLE
            binding.testIdText.text =
                StringCipher.decrypt("") + reward.redeemId+StringCipher.decrypt("")+reward.state.label;
        }
    }


    override fun onClick(v: View) {

        if(v == binding.root){

        }

    }


}
