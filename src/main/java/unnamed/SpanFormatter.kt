/*
 * Placeholders are found in the original template but replaced in a copy whose positions drift; a
 * running offset maps each match onto the copy.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString

/**
 * String.format for styled text: replaces the %s / %1$s placeholders of a template with styled pieces,
 * keeping their spans.
 */
object SpanFormatter {
    private val placeholder = Regex("%(\\d+)\\$[sd]|%[sd]")

    @JvmStatic
    fun format(format: CharSequence, vararg args: CharSequence): SpannedString {
        val out = SpannableStringBuilder(format)
        var next = 0
        var offset = 0
        for (match in placeholder.findAll(format)) {
            // Numbered placeholders use their 1-based number, so %2$s picks args[1]; bare ones
            // take the next index, which numbered ones never advance. Indexes out of range leave
            // the placeholder as it is.
            val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: next++
            if (index < 0 || index >= args.size) continue
            val start = match.range.first + offset
            val end = match.range.last + 1 + offset
            out.replace(start, end, args[index])
            // For "%s!" with "Bob", the two-character match becomes three characters, so later
            // positions shift by one.
            offset += args[index].length - (match.range.last + 1 - match.range.first)
        }
        return SpannedString(out)
    }

    @JvmStatic
    fun format(context: Context, format: CharSequence, vararg args: CharSequence): SpannedString = format(format, *args)
}

