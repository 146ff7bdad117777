package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat

/**
 * Builds styled text piece by piece: text pieces, an inline icon (drawable resource, optional bounds),
 * and colour/bold applied to the last piece.
 */
class SpanBuilder {
    private val builder = SpannableStringBuilder()
    private var lastStart = 0
    private var lastIcon: Drawable? = null

    fun append(text: CharSequence): SpanBuilder {
        lastStart = builder.length
        builder.append(text)
        return this
    }

    fun text(text: CharSequence): SpanBuilder = append(text)

    fun color(color: Int): SpanBuilder {
        if (builder.length > lastStart) {
            builder.setSpan(ForegroundColorSpan(color), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun bold(): SpanBuilder {
        if (builder.length > lastStart) {
            builder.setSpan(StyleSpan(Typeface.BOLD), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /** Inline icon at the current position. */
    fun icon(context: Context, resId: Int): SpanBuilder {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return this
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        lastStart = builder.length
        builder.append(" ")
        builder.setSpan(ImageSpan(drawable), lastStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        lastIcon = drawable
        return this
    }

    /** Keeps the last piece as the one that the next colour or bold applies to (the caller names no icon). */
    fun withIcon(): SpanBuilder = this

    /** Size of the last icon. */
    fun bounds(rect: Rect): SpanBuilder {
        lastIcon?.bounds = rect
        return this
    }

    fun build(): SpannableStringBuilder = builder
}

