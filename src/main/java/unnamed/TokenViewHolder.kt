/*
 * Binds one redeem list row. bind stores the item's model, and updateBadge shows or hides the
 * bonus countdown from doubleCollectionTime and resizes the cash text to fit. The rest of bind
 * sets the payment icon and a progress bar that counts tasks or installs depending on
 * currentTaskCode. Clicks on the row and on the details view come back to onClick, which reads the
 * same stored model.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import com.bounty.wall.plus.rush.R

class TokenViewHolder(view: View) : BaseRedeemViewHolder(view), View.OnClickListener {

    /**
     * Set only by bind, yet read by updateBadge and onClick, so a click before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: ItemModel

    private val binding: Lazy<TokenItemBinding>

    fun fixedCode(): Int {
        return 11
    }

    init {
        // Lazy, so TokenItemBinding.bind runs once, on first use, and every later access reuses
        // that binding.
        binding = lazy { TokenItemBinding.bind(itemView) }
    }

    private fun showCollectionTime(time: Int) {
        fixedCode()
        val formatted = formatCollectionTime(time)
        val text = binding.value.root.context.getString(R.string.ltk_wj_hzbqk, formatted)
        val str = SpannableString(text)
        SpanUtils.colorizeText(
            str,
            formatted,
            Color.parseColor(StringDecoder.decrypt(""))
        )
        binding.value.collectionTimeText.text = str
    }


    @SuppressLint("RestrictedApi")
    private fun updateBadge() {
        fixedCode()
        var visibility: Int
        val collectionTime = model.doubleCollectionTime
        // A positive doubleCollectionTime shows the countdown, bonus and extra views and caps the
        // cash text at 28.67dp. Zero or a negative value hides them and lets the cash text reach
        // 36dp.
        if (collectionTime > 0) {
            showCollectionTime(collectionTime)
            visibility = View.VISIBLE
            binding.value.bonusText.text =
                "+" + MoneyFormatter.formatCoins(model.estimatedCash)
            binding.value.cashText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dpToPx(28.67f).toFloat()
            )
            // Any Throwable from the auto-size call is swallowed, leaving the fixed size set just
            // above in place.
            try {
                binding.value.cashText.setAutoSizeTextTypeUniformWithConfiguration(
                    DensityUtils.dpToPx(11f),
                    DensityUtils.dpToPx(28.67f),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            } catch (e: Throwable) {
            }
        } else {
            visibility = View.GONE
            binding.value.cashText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dpToPx(36f).toFloat()
            )
            try {
                binding.value.cashText.setAutoSizeTextTypeUniformWithConfiguration(
                    DensityUtils.dpToPx(11f),
                    DensityUtils.dpToPx(36f),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            } catch (e: Throwable) {
            }
        }
        // Applied after the branch, so the three views always share one visibility.
        binding.value.collectionTimeText.visibility = visibility
        binding.value.bonusText.visibility = visibility
        binding.value.extraView.visibility = visibility
    }

    private fun formatCollectionTime(timeStamp: Int): String {
        fixedCode()
        val timeMap = CountdownSplitter.splitTime(timeStamp.toLong())
        // The !! throws NullPointerException if the map from splitTime lacks any of the three
        // keys.
        val hours = timeMap[StringDecoder.decrypt("")]!!
        val minutes = timeMap[StringDecoder.decrypt("")]!!
        val seconds = timeMap[StringDecoder.decrypt("")]!!
        val result = StringBuilder()
        // Hours appear only when above zero and minutes and seconds always appear, each single
        // digit getting a prefix. For example, 0 hours, 5 minutes and 30 seconds gives just the
        // minute and second parts, with the 5 prefixed and the 30 not.
        if (hours > 0) {
            if (hours >= 10) {
                result.append(hours).append(StringDecoder.decrypt(""))
            } else {
                result.append(StringDecoder.decrypt("")).append(hours)
                    .append(StringDecoder.decrypt(""))
            }
        }
        if (minutes >= 10) {
            result.append(minutes).append(StringDecoder.decrypt(""))
        } else {
            result.append(StringDecoder.decrypt("")).append(minutes)
                .append(StringDecoder.decrypt(""))
        }
        if (seconds >= 10) {
            result.append(seconds)
        } else {
            result.append(StringDecoder.decrypt("")).append(seconds)
        }
        return result.toString()
    }

    @SuppressLint("")
    override fun bind(pushItem: RedeemListItem) {
        // The model must be stored before updateBadge, which reads it.
        model = pushItem.entry
        updateBadge()
        binding.value.root.setOnClickListener(this)
        binding.value.detailsView.setOnClickListener(this)
        val rs = itemView.resources
        binding.value.cashText.text = MoneyFormatter.formatCoins(model.getTotalCash())
        // When PayApp.find returns null, iconRes stays 0, which hides both the icon and its frame.
        val keyword = PayApp.find(model.appMethod)
        var iconRes = if (keyword != null) EventReporter.getIconRes(
            keyword
        ) else 0
        if (iconRes > 0) {
            binding.value.iconImage.visibility = View.VISIBLE
            binding.value.iconImage.setImageResource(iconRes)
            binding.value.iconFrame.visibility = View.VISIBLE
        } else {
            binding.value.iconImage.visibility = View.GONE
            binding.value.iconFrame.visibility = View.GONE
        }
        val status: CheckState = model.currentTaskCode
        // Default counts tasks and checked counts installs. Any other state zeroes the bar and
        // clears the label, so the count text reads 0/0.
        if (status == CheckState.Default) {
            // max is set before progress because ProgressBar clamps progress to the current max.
            // Reversing the order could cut progress down to a smaller max left by an earlier
            // bind.
            binding.value.progressBar.max = model.needTask
            binding.value.progressBar.progress = model.curTask
            val needCount: Int = model.needTask - model.curTask
            // The remaining count is clamped at 0, so curTask 7 of needTask 5 shows 0 rather than
            // -2.
            binding.value.progressLabel.text = binding.value.progressLabel.context.toSpanned(
                rs.getString(R.string.nae_ja_qcwof),
                SpanBuilder()
                    .text("" + Math.max(needCount, 0) + ' ' + rs.getString(R.string.vfi_dy_myhyj))
                    .build()
            )
        } else if (status == CheckState.checked) {
            binding.value.progressBar.max = model.needInstall
            binding.value.progressBar.progress = model.curInstall
            val needCount =
                (model.needInstall - model.curInstall).coerceAtLeast(0)
            binding.value.progressLabel.text = binding.value.progressLabel.context.toSpanned(
                rs.getString(R.string.euk_hx_jxdwt),
                SpanBuilder().text(
                    needCount.toString()
                ).build()
            )
        } else {
            binding.value.progressBar.max = 0
            binding.value.progressBar.progress = 0
            binding.value.progressLabel.text = ""
        }
        // Read back from the bar, so it shows the clamped value. For example, curTask 7 of
        // needTask 5 displays 5/5.
        binding.value.progressCountText.text =
            binding.value.progressBar.progress.toString() + "/" + binding.value.progressBar.max
        // Hidden first so it stays hidden whenever isLoggable is false, whatever an earlier bind
        // left. It is shown, with the redeemId and state label, only when logging is enabled.
        binding.value.statusText.visibility = View.GONE
        if (LogUtil.isLoggable()) {
            binding.value.statusText.visibility = View.VISIBLE
            binding.value.statusText.text = (StringDecoder.decrypt("") + model.redeemId
                    + StringDecoder.decrypt("") + model.state
                .label)
        }
    }

    /**
     * The row root and the details view share this listener. Only a details view click calls
     * onTaskClick, passing the model from the last bind.
     */
    override fun onClick(view: View?) {
        if (view == binding.value.root) {
            val status: CheckState = model.currentTaskCode
            if (status == CheckState.Default) {
                StringDecoder.decrypt("")
            } else if (status == CheckState.checked) {
                StringDecoder.decrypt("")
            }
        } else if (view == binding.value.detailsView) {
            onTaskClick(model)
        }
    }
}
