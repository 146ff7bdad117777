package unnamed

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.TimeZone

class OptionsDialog {

    class NextLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    object PauseTenSecondsAction : () -> Unit {
        override fun invoke() {
            OfferManager.shiftActiveRecords(10 * 1000L)
        }
    }

    object Delay10000Action : () -> Unit {
        override fun invoke() {
            OfferManager.extendRecords(10 * 1000L)
        }
    }


    object HourOffsetAction : () -> Unit {
        override fun invoke() {
            shiftOffset(-1 * 60 * 60 * 1000L)
        }
    }

    object DayOffsetAction : () -> Unit {
        override fun invoke() {
            shiftLargeOffset(-1 * 24 * 60 * 60 * 1000L)
        }
    }

    object TwelveHourOffsetAction : () -> Unit {
        override fun invoke() {
            shiftLargeOffset(-12L * 60 * 60 * 1000 * 1000)
        }
    }

    object TenMinuteOffsetAction : () -> Unit {
        override fun invoke() {
            shiftLargeOffset(-10 * 60 * 1000L)
        }
    }



    object TenMinuteBackAction : () -> Unit {
        override fun invoke() {
            shiftOffset(-10 * 60 * 1000L)
        }
    }



    object DisplayNameLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val tz = TimeTracker.getDeviceTimeZone()

            val tzName = tz.getDisplayName(false, TimeZone.SHORT)

            val cur = TimeTracker.getCurrentTime()


            val strCur = TimeTracker.formatTime(cur)

            val offSet = TimeTracker.getTimeOffset() / 1000

            val strOff = TimeTracker.formatDuration(offSet)

            textView.setText(text + " " + tzName + " " + strCur + StringCipher.decrypt("") + strOff + ")")
        }
    }

    object IndexTrace1000Action : () -> Unit {
        override fun invoke() {
            SampleTracer().startIndexTrace(1000)
        }
    }

    object AddTicket100Action : () -> Unit {
        override fun invoke() {
            RedeemController.addTicket(100)
        }
    }

    object FrequencyTrace100000Action : () -> Unit {
        override fun invoke() {
            SampleTracer().startFrequencyTrace(100000)
        }
    }


    object AddTicket10Action : () -> Unit {
        override fun invoke() {
            RedeemController.addTicket(10)
        }
    }



    object IndexTrace100000Action : () -> Unit {
        override fun invoke() {
            SampleTracer().startIndexTrace(100000)
        }
    }

    object IndexTrace10Action : () -> Unit {
        override fun invoke() {
            SampleTracer().startIndexTrace(10)
        }
    }


    class ZoneLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    class SummaryLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    class HistoryLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    class RecentLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }


    object CodeLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val add = "${text}${StringCipher.decrypt("")}${RedeemController.getRemainingQuota()}"

            textView.setText(add)
        }
    }

    object AvailableQuotaLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val add = "$text${StringCipher.decrypt("")}${RedeemController.getAvailableQuota()}"

            textView.setText(add)
        }
    }


    object AppVersionLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val suffix = "${StringCipher.decrypt("")}${RemoteConfig.getConfig().version}-${RemoteConfig.getConfig().build}-${RemoteConfig.getConfig().channel}"

            textView.text = "$text$suffix"
        }
    }



    class FormattedLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    class OffsetLabelSetter(
        private val formats: Map<String, SimpleDateFormat>
    ) : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {
            val formatted = formatTime(formats, text)
            textView.text = "$text\n$formatted"
        }
    }

    object ExtraLabelSetter : (TextView, String) -> Unit {
        override fun invoke(textView: TextView, text: String) {

            val day = TimeTracker.getDayCountCeil()

            val format = "$text $day"

            textView.setText(format)
        }
    }

    object TogglePreferenceAction : () -> Unit {
        override fun invoke() {
            val next = !TimeTracker.isUseSysTime()
            TimeTracker.setUseSysTime(next)
        }
    }

    object RefreshPendingAction : () -> Unit {
        override fun invoke() {
            val manager = PayManager
            manager.reload()
            val pending = manager.findPending()
            if (pending != null) {
                manager.applyResult(pending.second)
                manager.persist()
            }
        }
    }
}
