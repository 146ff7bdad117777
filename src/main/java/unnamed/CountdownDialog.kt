/*
 * Full-screen dialog that shows an item's total cash, its time window and its queue status,
 * revealing at most one of three stage panels depending on the item's state. A companion flag
 * records whether an instance is on screen: show sets it, dismiss clears it, and showDialog
 * refuses to open a second dialog while it is set. Both close views only dismiss the dialog.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bounty.wall.plus.rush.R

class CountdownDialog private constructor(context: Context, private val entry: ItemModel?) :
    BaseDialog(context, R.style.transparent_dialog), View.OnClickListener {
    /**
     * Inflated lazily on first access, which happens in onCreate when the content view is set.
     */
    private val binding by lazy { CloseableBinding.inflate(LayoutInflater.from(context)) }
    override fun dismiss() {
        super.dismiss()
        showing = false
    }

    override fun onClick(v: View) {
        if (v == binding.contentParent.close || v == binding.close) {
            dismiss()
            return
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        getWindow()!!.setAttributes(lp)
        // A failure to set the soft input mode is ignored so the dialog still opens.
        try {
            getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)

        binding.contentParent.close.setOnClickListener(this)
        binding.close.setOnClickListener(this)

        setCanceledOnTouchOutside(false)
        setCancelable(true)

        // All stages start hidden; the state switch below reveals at most one, and a null entry or
        // an unmatched state leaves none visible.
        binding.contentParent.stageOne.root.visibility = View.GONE
        binding.contentParent.stageTwo.root.visibility = View.GONE
        binding.contentParent.stageThree.root.visibility = View.GONE

        entry?.let {
            val resources = binding.root.resources
            // Window length in whole seconds, clamped so a reversed range gives 0; for example, a
            // difference of 90500 becomes 90.
            val timeS =
                (it.limitFinishTimeEnd - it.limitFinishTimeStat).coerceAtLeast(0) / 1000

            val moneyString = MoneyFormatter.formatAmount(it.getTotalCash())
            val todayTime = String.format(
                resources.getString(R.string.ewr_in_awxyo), moneyString,
                TimeTracker.formatDuration(timeS)
            )
            // With resultCode code3 the queue line uses a fixed decoded string instead of the
            // item's queue number.
            val lineupTime: String = if (it.resultCode == StatusCode.code3) {
                String.format(
                    resources.getString(R.string.are_fe_bgqoo),
                    StringDecoder2.decrypt("")
                )
            } else {
                String.format(
                    resources.getString(R.string.are_fe_bgqoo), it.queueNumber
                )
            }

            // Every panel gets the same amount text, so whichever one is revealed reads the same;
            // only stage two also shows the queue line.
            binding.contentParent.stageOne.amountText.text = todayTime
            binding.contentParent.stageTwo.amountText.text = todayTime

            binding.contentParent.stageThree.amountText.text = todayTime

            binding.contentParent.stageTwo.statusText.text = lineupTime

            when (it.state) {
                State.state3 -> {
                    binding.contentParent.stageOne.root.visibility = View.VISIBLE
                }

                State.state5 -> {
                    binding.contentParent.stageTwo.root.visibility = View.VISIBLE
                }

                State.state6 -> {
                    binding.contentParent.stageThree.root.visibility = View.VISIBLE
                }

                else -> {}
            }
        }

    }

    override fun show() {
        super.show()
        showing = true
    }

    companion object {
        /**
         * Shared by all instances, so the one-at-a-time guard holds across every caller of
         * showDialog.
         */
        private var showing = false
        fun isShowing(): Boolean {
            return showing
        }

        fun showDialog(context: Context, entry: ItemModel) {
            if (isShowing()) return
            CountdownDialog(context, entry).show()
        }
    }

}
