/*
 * Builds the expanded notification view from the big-info part of the current show info. It fills
 * the icon, name, picture, title, content and button text, then attaches a click action to the
 * info area and a close action to the cancel button.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.bounty.wall.plus.rush.R

/**
 * Description：远程推送视图基类
 */
abstract class BaseRemoteNotification(
    pushControlConfig: PlacementRule,
    notificationId: Int,
    channelId: String,
    channelName: String

) : BaseNotificationView(pushControlConfig, notificationId, channelId, channelName) {

    override fun createBigContentView(context: Context): RemoteViews {
        val bigView = createRemoteViews(context, R.layout.hqq_oo_szlbl)
        // Both currentShowInfo and its bigInfo must be set before the system asks for this view,
        // since a null in either throws here.
        val pw = currentShowInfo!!
        val rl = pw.bigInfo!!
        setIconView(bigView, R.id.iv_icon, rl.icon, rl.iconDrawable)
        bigView.setTextViewText(R.id.tv_name, rl.name)

        setPicView(bigView, R.id.iv_pic, rl.pic)
        bigView.setTextViewText(R.id.tv_title, rl.title)
        bigView.setTextViewText(R.id.tv_content, rl.content)
        val cashText = rl.positiveBtnName
        // When no positive button name is given, the label is set to an empty string instead of
        // keeping the layout's own text.
        bigView.setTextViewText(
            R.id.btn_cash,
            if (cashText != null) {
                cashText
            } else {
                ""
            }
        )

        val pw1 = currentShowInfo!!
        createClickIntent(bigView, context, pw1, R.id.rl_info)
        val pw2 = currentShowInfo!!
        createCloseBtnClickIntent(bigView, context, pw2, R.id.btn_cancel)
        return bigView
    }

}
