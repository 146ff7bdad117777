/*
 * Shows the given string and, on a new line, OptionsDialog.formatTime's result for it using a
 * formats map that allows null values.
 */
package unnamed

import android.widget.TextView
import java.text.SimpleDateFormat

class TimestampTextBinderThird (private val formats: MutableMap<String, SimpleDateFormat?>) {
    fun bindText(view: TextView, s: String) {
        view.text = s + "\n" + OptionsDialog.formatTime(formats, s)
    }
}
