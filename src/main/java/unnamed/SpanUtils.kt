/*
 * Colours the first occurrence of a substring within a SpannableString using a foreground colour
 * span.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object SpanUtils {
    fun colorizeText(spannableString: SpannableString, text: String, color: Int) {
        val spanText = spannableString.toString()
        // Only the first match counts; in "abcabc", "bc" spans 1 to 3.
        val start = spanText.indexOf(text)
        val end = start + text.length
        spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
