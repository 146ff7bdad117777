/*
 * Builds the collapsed and expanded RemoteViews for a non-persistent notification from
 * currentShowInfo, which must already be set before either create method runs, or the non-null
 * assertions throw. Both layouts fill an icon, text and an optional picture through the shared
 * setters, and attach a click intent to R.id.rl_info. Only the expanded layout adds a button label
 * and a close intent. No heads-up layout is supplied.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toBitmap
import com.bounty.wall.plus.rush.R

abstract class BaseNotificationView(
    pushControlConfig: PlacementRule,
    notificationId: Int,
    channelId: String,
    channelName: String
) : AbstractNotificationHandler(pushControlConfig, notificationId, channelId, channelName) {

    init {
        persistent = false
    }

    override fun createContentView(context: Context): RemoteViews {
        val contentView = createRemoteViews(context, R.layout.notification_normal)
        // The normal layout reads only normalInfo, so bigInfo may be null here.
        val launchInfo = currentShowInfo!!
        val normalInfo = launchInfo.normalInfo

        setIconView(
            contentView,
            R.id.iv_icon,
            normalInfo.icon,
            normalInfo.iconDrawable
        )
        contentView.setTextViewText(R.id.tv_title, normalInfo.title)
        contentView.setTextViewText(R.id.tv_content, normalInfo.content)
        setPicView(contentView, R.id.iv_pic, normalInfo.pic)
        createClickIntent(contentView, context, currentShowInfo!!, R.id.rl_info)
        return contentView
    }

    /**
     * A picture id of 0 means no picture: the view is set to GONE so it takes no space. Any other
     * id, such as a real drawable resource, makes the view VISIBLE and loads that resource.
     */
    protected fun setPicView(view: RemoteViews, viewId: Int, @DrawableRes picId: Int) {
        if (picId == 0) {
            view.setViewVisibility(viewId, View.GONE)
        } else {
            view.setViewVisibility(viewId, View.VISIBLE)
            view.setImageViewResource(viewId, picId)
        }
    }

    override fun createBigContentView(context: Context): RemoteViews {
        val contentView = createRemoteViews(context, R.layout.notification_big)

        val launchInfo = currentShowInfo!!
        // The expanded layout requires bigInfo, and this assertion throws if the show info carries
        // none.
        val bigInfo = launchInfo.bigInfo!!

        setIconView(
            contentView,
            R.id.iv_icon,
            bigInfo.icon,
            bigInfo.iconDrawable
        )
        contentView.setTextViewText(R.id.tv_name, bigInfo.name)
        setPicView(contentView, R.id.iv_pic, bigInfo.pic)
        contentView.setTextViewText(R.id.tv_content, bigInfo.content)
        // A null button label is shown as empty text instead of leaving the layout's default
        // label.
        contentView.setTextViewText(R.id.btn_cash, bigInfo.positiveBtnName ?: "")

        createClickIntent(contentView, context, currentShowInfo!!, R.id.rl_info)
        // Only the expanded layout wires R.id.btn_cancel to a close intent.
        createCloseBtnClickIntent(contentView, context, currentShowInfo!!, R.id.btn_cancel)
        return contentView
    }

    /**
     * The drawable is preferred and rendered to a bitmap. The resource id is used only when the
     * drawable is null or the bitmap step throws. If the fallback also throws, the error is
     * swallowed and the image view keeps whatever the layout set.
     */
    protected fun setIconView(
        view: RemoteViews,
        viewId: Int,
        @DrawableRes icon: Int,
        iconDrawable: Drawable?
    ) {
        var setSuccess = false
        if (iconDrawable != null) {
            try {
                view.setImageViewBitmap(viewId, iconDrawable.toBitmap())
                setSuccess = true
            } catch (_: Exception) {
            }
        }
        if (!setSuccess) {
            try {
                view.setImageViewResource(viewId, icon)
            } catch (_: Exception) {
            }
        }
    }

    override fun createHeadsUpContentView(context: Context): RemoteViews? {
        // Returning null means no custom heads-up layout is provided.
        return null
    }
}
