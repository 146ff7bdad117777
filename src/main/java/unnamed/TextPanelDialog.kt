/*
 * Subclasses supply only message(). onCreate builds the panel in code, with no layout resource: a
 * white vertical LinearLayout holding the message and an OK label that dismisses the dialog.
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

/** The debug panel's plain dialogs: one text and an OK that closes the dialog. */
abstract class TextPanelDialog(context: Context) : BaseDialog(context, R.style.transparent_dialog) {

    abstract fun message(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp converted to pixels and truncated. For example, density 2.0 gives 32 px, used
        // around the panel and above OK.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        content.addView(TextView(context).apply {
            // message() is read once when onCreate runs, so the text reflects state at that
            // moment.
            text = message()
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        })
        content.addView(TextView(context).apply {
            // The platform's localized OK string.
            text = context.getString(android.R.string.ok)
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            // Top padding only, which separates OK from the message.
            setPadding(0, pad, 0, 0)
            setOnClickListener { dismiss() }
        })
        // The panel spans the full width and wraps its height.
        setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
