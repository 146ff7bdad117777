/*
 * Builds the whole layout in code: a white vertical LinearLayout holding five centred black
 * TextViews, padded by 16dp converted to pixels. The confirm and close actions are stored lambdas
 * that the click listeners invoke, so they can be set before or after the dialog shows. An unset
 * action makes its click do nothing. Neither listener dismisses the dialog itself; the callbacks
 * must do that if needed.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bounty.wall.plus.rush.R

/** Dialog showing a title, a message, an amount in the user's currency and a confirm button (plus a close button). */
class AmountDialog(
    context: Context,
    private val title: String,
    private val message: String,
    private val amount: Double,
    private val buttonText: String
) : BaseDialog(context, R.style.transparent_dialog) {

    private var onConfirm: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    fun setOnConfirmClick(action: () -> Unit) {
        onConfirm = action
    }

    fun setOnCloseClick(action: () -> Unit) {
        onClose = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp in pixels. For example, density 2.0 gives 32 px padding, and each text row gets
        // half of that, 16 px, above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        fun text(value: String, size: Float) = TextView(context).apply {
            text = value
            textSize = size
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setPadding(0, pad / 2, 0, pad / 2)
        }
        content.addView(text(title, 18f))
        content.addView(text(message, 14f))
        content.addView(text(MoneyFormatter.formatAmount(amount), 22f))
        content.addView(text(buttonText, 16f).apply {
            setOnClickListener { onConfirm?.invoke() }
        })
        // The close button uses the platform's cancel string, so its label follows the device
        // language.
        content.addView(text(context.getString(android.R.string.cancel), 14f).apply {
            setOnClickListener { onClose?.invoke() }
        })
        setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
