/*
 * Context helpers that format a resource string or a plain string with spannable arguments through
 * SpanFormatter, so the arguments' span styling is kept in the result.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.StringRes

fun Context.getResourceSpanned(
    @StringRes resId: Int,
    vararg args: SpannableStringBuilder
): SpannedString = SpanFormatter.format(getString(resId), *args)

fun Context.toSpanned(string: String, vararg args: SpannableStringBuilder): SpannedString =
    SpanFormatter.format(string, *args)
