/*
 * Builds and posts an Android notification whose layouts come from RemoteViews supplied by
 * subclasses. show gets the NotificationManager and calls buildNotification. That calls
 * createBuilder, which on API 26+ creates and registers a high-importance channel before making
 * the builder, then applies the icon, the persistent settings, the customizeBuilder hook and the
 * content views. After build, the ongoing flag is added when persistent is set, the post-build
 * hook runs, and the result is stored and posted under notificationId. Set persistent before show,
 * since only later builds read it.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

/**
 * 通知基类
 *
 * @property notificationId 通知ID
 * @property channelId 通知渠道ID
 * @property channelName 通知渠道名称
 * @property persistent 是否为持久通知（ongoing），默认true
 */
abstract class BaseNotification(
        val notificationId: Int,
        private val channelId: String,
        private val channelName: String,
) {

    /**
     * Holds the last notification built by show, replaced on every call.
     */
    private var notification: Notification? = null

    /**
     * Read both while configuring the builder and after build, so changing it affects only the
     * next show call.
     */
    var persistent = true

    private fun buildNotification(context: Context, manager: NotificationManager): Notification {
        val builder = createBuilder(context, manager)
        val notification = builder.build()
        if (persistent) {
            // 加上 FLAG_ONGOING_EVENT，保留构造器设置的其他标志
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
        }
        // Runs after the flags are final, so the hook sees the notification as it will be posted.
        onNotificationBuilt(context, notification)
        return notification
    }

    private fun createBuilder(context: Context, manager: NotificationManager): NotificationCompat.Builder {
        // On API 26+ the channel goes through onChannelCreated before it is registered, and the
        // builder is bound to that channel's id.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH))
                    .also { onChannelCreated(context, it) }
                    .also { manager.createNotificationChannel(it) }
                    .let { NotificationCompat.Builder(context, it.id) }
        } else {
            // Below API 26 there are no channels, so the builder is made without an id.
            NotificationCompat.Builder(context)

        }

        // runCatching swallows any failure from using the application's icon as the small icon.
        runCatching { result.setSmallIcon(context.applicationInfo.icon) }

        // A persistent notification is public on the lock screen, alerts only on its first post,
        // and is marked ongoing.
        if (persistent) {
            result.setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
        }

        // The hook runs before the custom views are set, so any content view it sets is replaced
        // by createContentView's result.
        customizeBuilder(context, result)

        // API 24+ uses setCustomContentView, and older releases use setContent; both get a fresh
        // createContentView result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result.setCustomContentView(createContentView(context))
        } else {
            result.setContent(createContentView(context))
        }
        // The big and heads-up views are optional and are applied only when the subclass returns
        // non-null.
        createBigContentView(context)?.let { result.setCustomBigContentView(it) }
        createHeadsUpContentView(context)?.let { result.setCustomHeadsUpContentView(it) }

        return result
    }

    /**
     * 自定义通知构造
     */
    open fun customizeBuilder(context: Context, builder: NotificationCompat.Builder) {

    }

    /**
     * 创建通知栏的通知内容
     */
    abstract fun createContentView(context: Context): RemoteViews

    /**
     * 创建通知栏下拉显示的通知内容
     */
    abstract fun createBigContentView(context: Context): RemoteViews?

    /**
     * 创建悬浮通知的内容
     */
    abstract fun createHeadsUpContentView(context: Context): RemoteViews?

    /**
     * 渠道创建完成的回调
     */
    fun onChannelCreated(context: Context, channel: NotificationChannel) {}

    /**
     * 创建新的通知渠道
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(channelId: String, channelName: String, importance: Int): NotificationChannel {
        // The channel bypasses Do Not Disturb, uses a blue light, is private on the lock screen,
        // and shows no badge and no vibration.
        return NotificationChannel(channelId, channelName, importance).apply {
            setBypassDnd(true)
            lightColor = Color.BLUE
            enableLights(true)
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            setShowBadge(false)
            enableVibration(false)
        }
    }

    /**
     * 通知构造完成的回调
     */
    fun onNotificationBuilt(context: Context, notification: Notification) {

    }

    /**
     * 构造 RemoteViews
     */
    protected fun createRemoteViews(context: Context, @LayoutRes layoutId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, layoutId)
        return views
    }

    fun show(context: Context) {
        // A null NotificationManager raises NullPointerException instead of returning silently.
        val manager = context.getSystemService(StringDecoder2.decrypt("")) as NotificationManager? ?: throw NullPointerException(StringDecoder2.decrypt(""))
        val notification = buildNotification(context, manager)
        // The notification is stored before notify, so the field is set even if posting fails.
        this.notification = notification
        manager.notify(notificationId, notification)
    }

    /**
     * Subclasses may override this; on Android 12+ the immutability flag is combined with
     * FLAG_UPDATE_CURRENT.
     */
    open fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 额外加上 FLAG_IMMUTABLE
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
