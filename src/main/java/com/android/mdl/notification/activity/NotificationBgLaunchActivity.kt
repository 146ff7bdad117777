/*
 * Reads a notification id, a target package and an offer id from the intent extras, then, on the
 * io scope, starts that package's launch intent in a new task. It reports the outcome through
 * NotificationDispatcher and then schedules offer-dialog dismissal. Separately, the activity
 * finishes itself 200 ms after onCreate on the main thread, whether or not the coroutine has
 * completed.
 */
package com.android.mdl.notification.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import unnamed.NotificationDispatcher
import unnamed.AppScopes
import unnamed.EmptyContextProvider
import unnamed.OfferDialogManager
import unnamed.StringDecoder2
import kotlinx.coroutines.launch

/**
 * Starts the app named in the intent extras, reports the launch result
 * and closes itself after a short delay.
 */
class NotificationBgLaunchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EmptyContextProvider.launch(AppScopes.ioScope) {
            val notificationId = intent?.getIntExtra(StringDecoder2.decrypt(""), 0) ?: 0
            val target = intent?.getStringExtra(StringDecoder2.decrypt("")) ?: ""
            val offerId = intent?.getIntExtra(StringDecoder2.decrypt(""), 0) ?: 0

            var success = false
            // Stays 0 on success or on an empty target, in which case success is false. It becomes
            // 3 when no launch intent exists and 2 when starting throws.
            var errorStage: Int = 0

            try {
                if (target.isNotEmpty()) {
                    val intent = packageManager?.getLaunchIntentForPackage(target)
                    if (intent == null) {
                        errorStage = 3
                    } else {
                        // Assigning flags replaces any flags the launch intent already carried.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        success = true
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                success = false
                errorStage = 2
            }

            NotificationDispatcher.reportLaunchResult(
                notificationId,
                target,
                offerId,
                success,
                errorStage
            )

            OfferDialogManager.scheduleDismiss()
        }

        // The no-argument Handler uses the current thread's looper, which here is the main thread
        // because onCreate runs on it.
        Handler().postDelayed({
            try {
                finish()
            } catch (_: Throwable) {
            }
        }, 200)
    }
}
