/*
 * Target of notification taps. It collapses the notification panel and finishes at once for
 * intents that NotificationRouter does not mark as auto-open. For the rest, unless the target
 * extra equals one decoded value, it cancels the originating notification and reports a click. It
 * then dispatches on the target to a NotificationRouter entry point or to a direct package launch.
 * The finally block ends the activity on every path, including a target that matches no branch.
 */
package com.android.mdl.notification.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.LogFactory
import unnamed.LogUtil
import unnamed.NotificationRouter
import unnamed.OfferDialogManager
import unnamed.SceneReporter
import unnamed.StringDecoder2

/**
 * Target of notification intents. Routes by the action extra of the intent
 * and finishes itself.
 */
class NotificationJumpActivity : AppCompatActivity() {
    private val sceneReporter = SceneReporter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationRouter.collapsePanels(this)
        // Returns before any extra is read, so non-auto-open intents cause no cancel, report or
        // launch.
        if (!NotificationRouter.isAutoOpen(intent)) {
            finish()
            return
        }
        val target = intent.getStringExtra(StringDecoder2.decrypt(""))
        // A missing target extra also passes this check and is reported as an empty string.
        if (target != StringDecoder2.decrypt("")) {
            // This call sits outside the try below, so an exception it throws leaves onCreate
            // without reaching the finish in finally.
            cancelCurrentNotification()
            val notificationId = NotificationRouter.readIntExtra(intent)
            sceneReporter.reportClick(
                notificationId,
                target ?: "",
                1,
            )
        }
        // Routing exceptions are printed and swallowed. A when with no matching branch simply does
        // nothing.
        try {
            when (target) {
                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchFromNotification(this)
                }

                StringDecoder2.decrypt("") -> {
                    // Reads the offer id (default 0) and the package (default empty).
                    // launchPackage catches its own errors, so the offer is marked done whether or
                    // not the launch succeeded.
                    val bundle = intent.extras
                    val offerId = bundle?.getInt(StringDecoder2.decrypt(""), 0) ?: 0
                    val pkg = bundle?.getString(StringDecoder2.decrypt("")) ?: ""
                    launchPackage(this, pkg)
                    OfferDialogManager.markOfferDone(offerId)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    LogFactory.createTaggedLogger(StringDecoder2.decrypt("")).flush()
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchFromDeepLink(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchFromShortcut(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchFromWidget(this)
                }

                StringDecoder2.decrypt("") -> {
                    NotificationRouter.launchTarget(this)
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        } finally {
            finish()
        }
    }

    /**
     * On a successful start, the package name is added to OfferDialogManager.shownOfferIds. A
     * missing launch intent and a thrown error are only logged, each with the package name
     * appended to the message.
     */
    private fun launchPackage(context: Context, pkgName: String) {
        checkState()
        try {
            val intent = context.packageManager?.getLaunchIntentForPackage(pkgName)
            if (intent != null) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                LogUtil.logDebugParts(
                    StringDecoder2.decrypt(""),
                    StringDecoder2.decrypt(""),
                    StringDecoder2.decrypt("") + pkgName
                )
                OfferDialogManager.shownOfferIds.add(
                    pkgName
                )
            } else {
                LogUtil.logErrorParts(
                    StringDecoder2.decrypt(""),
                    StringDecoder2.decrypt(""),
                    StringDecoder2.decrypt("") + pkgName
                )
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            LogUtil.logErrorParts(
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt("") + pkgName
            )
        }
    }

    /**
     * Throws NullPointerException when the system service is unavailable. An id of -1 from
     * readIntExtra means there is no notification to cancel.
     */
    private fun cancelCurrentNotification() {
        checkState()
        val service =
            getSystemService(StringDecoder2.decrypt("")) as NotificationManager?
                ?: throw NullPointerException(StringDecoder2.decrypt(""))
        val notificationId = NotificationRouter.readIntExtra(intent)
        if (notificationId != -1) {
            service.cancel(notificationId)
        }
    }

    fun checkState(): Int = 11
}
