package unnamed

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.graphics.drawable.toBitmap
import com.bounty.wall.plus.rush.R

/**
 * 根据开关状态显示或取消的常驻通知
 */
class PersistentNotification(
    /**
     * 是否开启
     */
    private val isOpen: Boolean,
    /**
     * 通知id
     */
    notificationId: Int = 1000
) : AbstractNotificationHandler(PlacementRule(StringCipher.decrypt("")), notificationId, notificationId.toString(), StringCipher.decrypt("")) {

    init {
        persistent = true
    }

    /**
     * 显示图标
     */
    private fun setIconImage(views : RemoteViews, @IdRes id : Int, @DrawableRes res : Int, drawable : Drawable?){
        var isSuccess = false
        if (drawable != null){
            try {
                views.setImageViewBitmap(id, drawable.toBitmap())
                isSuccess = true
            } catch (e: Exception) {
            }
        }
        if (!isSuccess) {
            try {
                views.setImageViewResource(id, res)
            } catch (e: Exception) {
            }
        }
    }


   private fun showPromotion(context: Context, show: PlacementRule){
       val promotionTitle : String
       val promotionDesc : String
       if (FlagManager.isEnabled()) {
           promotionTitle = context.getString(R.string.old_vy_ttjvc)
           promotionDesc = context.getString(R.string.jpk_ie_szvsp)
       } else {
           promotionTitle = context.getString(R.string.hsf_cs_tsora)
           promotionDesc = context.getString(R.string.xqv_vq_wgine)
       }
       updateInfo(context, SceneLaunchInfo(show.scene, normalInfo = NotificationPayload(icon =  R.mipmap.plu_db_ueuuv, title = promotionTitle, content = promotionDesc,
           pic = if (FlagManager.isEnabled()) R.mipmap.ptv_ja_gwbeu else 0)))
   }

    private fun setPicVisibility(views : RemoteViews, @IdRes id : Int, @DrawableRes res : Int) {
        if (res != 0) {
            views.setViewVisibility(id, View.VISIBLE)
            views.setImageViewResource(id, res)
        } else {
            views.setViewVisibility(id, View.GONE)
        }
    }

    override fun buildShowInfo(context: Context, status : PlacementRule, show : Boolean): SceneLaunchInfo? {
        if (LAST_STATUS == isOpen){
            DebugRunner.runIfDebug { logAction(this) }
            if (isOpen) {
                showPromotion(context,status)
            }
            return null
        }
        LAST_STATUS = isOpen
        // 试图关闭
        if (!isOpen){
            OpenEventEncoder.create(StringCipher.decrypt("")).setResult(2).setReason(3).report()
            DebugRunner.runIfDebug { logShown(this) }
            (context.getSystemService(StringCipher.decrypt("")) as NotificationManager).cancel(notificationId)
            return null
        }
        // 未开启，就不展示啦
         if (!isEnabled) {
             OpenEventEncoder.create(StringCipher.decrypt("")).setResult(2).setReason(2).report()
             DebugRunner.runIfDebug { logCancel(this) }
             return null
         }
        showPromotion(context,status)

        OpenEventEncoder.create(StringCipher.decrypt("")).setResult(1).setReason(1).report()
        return currentShowInfo
    }

    override fun createContentView(context: Context) : RemoteViews {
        val remoteViews = createRemoteViews(context, R.layout.bzx_mf_pnlnf)
        val promotionState = currentShowInfo!!.normalInfo
        setIconImage(remoteViews, R.id.iv_icon, promotionState.icon, promotionState.iconDrawable)
        remoteViews.setTextViewText(R.id.tv_title, promotionState.title)
        remoteViews.setTextViewText(R.id.tv_content, promotionState.content)
        setPicVisibility(remoteViews, R.id.iv_pic, promotionState.pic)
        // 设置跳转
        createClickIntent(remoteViews, context, currentShowInfo!!, R.id.rl_info)
        return remoteViews
    }

    override fun getTypeName(): String = StringCipher.decrypt("")

    override fun createBigContentView(context: Context): RemoteViews {
        return createContentView(context)
    }

    override fun createHeadsUpContentView(context: Context): RemoteViews? {
        return null
    }

    companion object {

        /**
         * 上次状态
         */
        private var LAST_STATUS : Boolean? = null

        private fun logCancel(status: PersistentNotification) {
            LogUtil.logDebug(StringCipher.decrypt(""), "[" + status.getTypeName() + StringCipher.decrypt(""))
        }

        private fun logShown(status: PersistentNotification) {
            LogUtil.logDebug(StringCipher.decrypt(""), "[" + status.getTypeName() + StringCipher.decrypt(""))
        }

        private fun logAction(status: PersistentNotification) {
            LogUtil.logDebug(StringCipher.decrypt(""), "[" + status.getTypeName() + StringCipher.decrypt(""))
        }
    }


}
