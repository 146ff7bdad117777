/*
 * Builds its layout in code: a white vertical column with the value, the total beneath it, and OK
 * and Cancel text buttons. Each button runs its callback, if one was set, and then dismisses the
 * dialog. Callbacks are read only at click time, so they can be set any time before a click.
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

/**
 * Dialog showing a [value] out of a [total] (both amounts in the user's currency), with confirm and close buttons.
 * With [highlight] the value is shown in the accent colour.
 */
class ValueDialog(
    context: Context,
    private val total: Double,
    private val value: Double,
    private val highlight: Boolean = false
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
        // 16dp converted to pixels. At density 2.0 this gives 32px around the column, and each
        // text row gets 16px above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        // Local helper shared by all four rows. Colour defaults to black, which is what the two
        // button rows get.
        fun text(text: String, size: Float, color: Int = Color.BLACK) = TextView(context).apply {
            this.text = text
            textSize = size
            gravity = Gravity.CENTER
            setTextColor(color)
            setPadding(0, pad / 2, 0, pad / 2)
        }
        content.addView(text(MoneyFormatter.formatAmount(value), 24f, if (highlight) Color.rgb(0xD8, 0x6A, 0x00) else Color.BLACK))
        content.addView(text("/ " + MoneyFormatter.formatAmount(total), 14f, Color.DKGRAY))
        content.addView(text(context.getString(android.R.string.ok), 16f).apply {
            setOnClickListener {
                // The callback runs before dismiss(), so the dialog is still showing while it
                // executes.
                onConfirm?.invoke()
                dismiss()
            }
        })
        content.addView(text(context.getString(android.R.string.cancel), 14f).apply {
            setOnClickListener {
                onClose?.invoke()
                dismiss()
            }
        })
        // MATCH_PARENT width makes the column span the dialog window, and the height wraps the
        // four rows.
        setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
