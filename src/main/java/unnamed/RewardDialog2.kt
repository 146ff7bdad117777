/*
 * Non-cancelable reward dialog showing a title, message, coin amount and button label fixed at
 * construction. Its views come from a lazily inflated binding that onCreate sets as content;
 * clicks are then bound, text is filled, and rewardLabel is exposed last.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bounty.wall.plus.rush.R

class RewardDialog2(
    context: Context,
    private val title: String,
    private val content: String,
    private val rewardDollar: Double,
    private val btnText: String
) : QueuedDialog(context, R.style.transparent_dialog) {

    // Invoked after the dialog is dismissed by the close button
    var primaryClickListener: View.OnClickListener? = null

    // Invoked by the main button; without it the button only dismisses
    var secondaryClickListener: View.OnClickListener? = null

    /**
     * Points to the coin amount view; stays null until onCreate has run.
     */
    var rewardLabel: AppCompatTextView? = null
        private set

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: CoinDialogBinding by lazy { CoinDialogBinding.inflate(layoutInflater) }


    fun getDialogType(): Int {
        return 11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The back key and outside taps cannot close it, so only the buttons can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        bindClick()
        render()
        rewardLabel = binding.tvReceiveCoin
    }

    private fun bindClick() {
        getDialogType()
        val listener = View.OnClickListener { v ->
            when (v) {
                binding.btnClose -> {
                    dismiss()
                    primaryClickListener?.onClick(v)
                }
                // With secondaryClickListener set, the dialog stays open unless that listener
                // dismisses it.
                binding.btnGetMore -> {
                    if (secondaryClickListener == null) {
                        dismiss()
                    } else {
                        secondaryClickListener?.onClick(v)
                    }
                }
            }
        }
        binding.btnClose.setOnClickListener(listener)
        binding.btnGetMore.setOnClickListener(listener)
    }

    private fun render() {
        getDialogType()
        applyTitle(title)
        binding.tvContent.text = content
        binding.tvReceiveCoin.text = MoneyFormatter.formatCoins(rewardDollar)
        binding.btnGetMore.text = btnText
    }

    private fun applyTitle(t: String) {
        getDialogType()
        // The same title goes into both the background and the foreground title views.
        binding.tvTitleBg.text = t
        binding.tvTitle.text = t
    }
}
