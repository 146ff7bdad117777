package unnamed

import java.text.DateFormat
import java.util.Date

/** Formats a time in milliseconds with the given date format. */
object DateFormatUtil {
    @JvmStatic
    fun formatDate(timeMillis: Long, format: DateFormat): String = format.format(Date(timeMillis))
}
