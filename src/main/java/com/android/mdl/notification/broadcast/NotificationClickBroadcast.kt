/*
 * Handles a tap on a notification action by first collapsing the notification shade. Only when the
 * intent passes two router checks does it go on to cancel the shown notification and report a
 * click with click type 2. The int read by NotificationRouter.readIntExtra is used both as the id
 * to cancel and as the reported notification id. Any exception in that part is caught and printed.
 */
package com.android.mdl.notification.broadcast

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.NotificationRouter
import unnamed.SceneReporter
import unnamed.StringCipher

/**
 * 通知栏点击广播：
 * 负责处理通知按钮点击事件，取消通知并上报统计数据。
 */
class NotificationClickBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val actionIntent = intent ?: return

        NotificationRouter.collapsePanels(context)

        // The shade is already collapsed by this point, so intents that stop here still close it.
        if (!NotificationRouter.isAutoOpen(actionIntent)) return

        try {
            if (!NotificationRouter.readBooleanExtra(actionIntent)) return

            // 取消原通知
            cancelNotification(context, actionIntent)

            // 上报点击统计
            val pkg = actionIntent.getStringExtra(StringCipher.decrypt(""))
            SceneReporter().reportClick(
                notificationId = NotificationRouter.readIntExtra(actionIntent),
                scene = pkg ?: "",
                clickType = 2
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消当前正在展示的通知消息。
     */
    private fun cancelNotification(context: Context, intent: Intent) {
        fixedCode()
        val mgr = context.getSystemService(StringCipher.decrypt("")) as NotificationManager
        val id = NotificationRouter.readIntExtra(intent)
        // When readIntExtra returns -1, no cancel call is made.
        if (id != -1) mgr.cancel(id)
    }

    // 固定返回值，无其他作用
    fun fixedCode(): Int = 11
}
