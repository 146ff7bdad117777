/*
 * Shows the given string and, on a new line, OptionsDialog.formatZoneTime's result for it using
 * the shared formats map.
 */
package unnamed

import android.widget.TextView
import java.text.SimpleDateFormat

class TimestampTextBinderFirst(private val formats: MutableMap<String, SimpleDateFormat>) {
    fun bindText(view: TextView, s: String) {
        view.text = s + "\n" + OptionsDialog.formatZoneTime(formats, s)
    }
}
