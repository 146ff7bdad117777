/*
 * Builds two scene messages and hands them to senders. Each method formats a coin figure, puts it
 * into a string resource and colours that figure inside a SpannableString. It then wraps the same
 * styled text in a compact payload and a larger dialog description. Both travel as one
 * SceneLaunchInfo to a handler built from a PlacementRule for the scene: NotificationSender for
 * the reminder, RewardNotificationHandler for the countdown.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.bounty.wall.plus.rush.R

class NotificationHelper {

    fun showReminderNotification(context: Context) {
        getRequestCode()
        val sceneName = StringCipher.decrypt("")
        // The fixed 1000-coin figure is formatted once and reused, so colorizeText searches for
        // exactly the text put into the resource string.
        val amount = MoneyFormatter.formatCoins(1000)
        val content = context.getString(R.string.rnb_hr_wcqml, amount)
        val span = SpannableString(content)
        val spanColor = ContextCompat.getColor(context, R.color.color_notification_content)
        SpanUtils.colorizeText(span, amount, spanColor)
        val title = context.getString(R.string.clt_ww_nuhpt)
        val payload = NotificationPayload(
            icon = R.mipmap.plu_db_ueuuv,
            title = title,
            content = span,
            pic = R.mipmap.vsh_gz_tjjrw
        )
        // The dialog reuses the payload's span and picture, and its button label is the same
        // string as the notification title.
        val dialogParams = DialogParams(
            icon = R.mipmap.plu_db_ueuuv,
            name = context.getString(R.string.app_name),
            content = span,
            pic = R.mipmap.vsh_gz_tjjrw,
            positiveBtnName = context.getString(R.string.clt_ww_nuhpt),
        )
        val showInfo = SceneLaunchInfo(sceneName, normalInfo = payload, bigInfo = dialogParams)
        NotificationSender(PlacementRule(sceneName)).updateInfo(context, showInfo)
    }

    fun showCountdownNotification(context: Context) {
        getNotificationId()
        val sceneName = StringCipher.decrypt("")
        val countdownCoins = 600
        // The same 600 coins appear twice, as a plain coin figure and as a cash amount, and each
        // piece is coloured on its own below.
        val coinsDes = MoneyFormatter.formatPlain(countdownCoins)
        val cashAmount = MoneyFormatter.formatAmount(countdownCoins)
        val lastOneContent = context.getString(R.string.cnf_eh_usmgq, coinsDes, cashAmount)
        val span = SpannableString(lastOneContent)
        val spanColor = ContextCompat.getColor(context, R.color.color_notification_content)
        SpanUtils.colorizeText(span, coinsDes, spanColor)
        SpanUtils.colorizeText(span, cashAmount, spanColor)
        val title = context.getString(R.string.vhr_th_provv)
        val payload = NotificationPayload(
            icon = R.mipmap.plu_db_ueuuv,
            title = title,
            content = span,
            pic = R.mipmap.tmn_br_tmkpx
        )
        val button = context.getString(R.string.kzl_hm_satpy)
        val dialogParams = DialogParams(
            icon = R.mipmap.plu_db_ueuuv,
            name = context.getString(R.string.app_name),
            title = context.getString(R.string.vhr_th_provv),
            content = span,
            pic = R.mipmap.tmn_br_tmkpx,
            positiveBtnName = button
        )
        val showInfo = SceneLaunchInfo(sceneName, normalInfo = payload, bigInfo = dialogParams)
        RewardNotificationHandler(PlacementRule(sceneName)).updateInfo(context, showInfo)
    }

    /**
     * Returns the constant 11, as getNotificationId does.
     */
    fun getRequestCode(): Int {
        return 11
    }

    fun getNotificationId(): Int {
        return 11
    }

}
