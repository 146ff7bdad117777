/*
 * Sends the user into the app from notifications, shortcuts, deep links and widgets, and turns the
 * extras on MainActivity's intent into tab switches, dialogs, an offer click or the share detail
 * screen. launchTarget picks the target activity and copies the incoming extras onto it.
 * handleIntentAction reads those extras and records currentScene. One of its actions arms the
 * dismissed flag, which showPending later consumes. showPending therefore only acts after that
 * action has been handled. The object also cancels notifications by scene code.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.app.mdl.share.ui.activity.ShareDetailActivity
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity
import com.lannotia.ropzlnblvknesea.sopzlnblvknplash.SopzlnblvkntartActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotificationRouter {
    /**
     * Used as the log tag in the debug branch of handleIntentAction.
     */
    private val channelId = StringDecoder2.decrypt("")

    private var launchPending = false

    /**
     * Written only by handleIntentAction and read by showPending to decide whether the share
     * detail screen should open.
     */
    var currentScene: String? = null
        private set

    /**
     * Starts true, so showPending does nothing until a handled action sets it to false;
     * showPending sets it back to true when it opens the screen, so each arming leads to at most
     * one showing.
     */
    private var dismissed = true

    /**
     * Looked up again on every access; it is null until MainApp is initialized, so callers must
     * use safe calls.
     */
    private val notificationManager: NotificationManager?
        get() {
            if (MainApp.isInitialized) {
                return MainApp.app
                    .getSystemService(StringDecoder2.decrypt("")) as NotificationManager
            }
            return null
        }

    /**
     * All four launch entry points behave identically and just delegate to launchTarget.
     */
    fun launchFromNotification(activity: Activity) {
        launchTarget(activity)
    }

    fun launchFromShortcut(activity: Activity) {
        launchTarget(activity)
    }

    fun launchFromDeepLink(activity: Activity) {
        launchTarget(activity)
    }

    fun launchFromWidget(activity: Activity) {
        launchTarget(activity)
    }

    /**
     * Starts the main activity, or the app's launch intent (falling back to the start
     * activity), passing on the extras of the given activity's intent.
     */
    fun launchTarget(activity: Activity) {
        val launchIntent = activity.intent
        // Stores the string extra, or null if it is absent, for OfferDialogManager before the
        // target activity starts.
        OfferDialogManager.pendingMessage =
            launchIntent.getStringExtra(StringDecoder2.decrypt(""))

        var targetIntent: Intent
        // Availability comes from whether MainActivity.getInstance throws; when it does not throw,
        // MainActivity is started directly with reset-task flags.
        if (isMainActivityAvailable()) {
            targetIntent = Intent(activity, MainActivity::class.java)
            targetIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            // Without MainActivity, the package's launch intent is used; if that lookup yields
            // null, the start activity is used instead.
            val target = getLaunchIntent(activity, activity.packageName)
            if (target == null) {
                targetIntent = Intent(activity, SopzlnblvkntartActivity::class.java)
                targetIntent.flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                targetIntent = target
            }
        }
        // Copies every extra of the incoming intent onto the target, so the started activity sees
        // the same keys.
        targetIntent.putExtras(launchIntent)

        activity.startActivity(targetIntent)
    }

    /**
     * The checks and the reset of dismissed run under the object's lock, so two concurrent callers
     * cannot both start the screen for one arming.
     */
    @Synchronized
    fun showPending(context: Context) {
        if (!ShareDetailActivity.isActivityDestroyed) {
            return
        }

        if (dismissed) {
            return
        }

        // If the scene does not match, dismissed stays false, so a later call can still open the
        // screen.
        if (currentScene == StringDecoder2.decrypt("")) {
            dismissed = true
            ShareDetailActivity.start(context, 3)
            return
        }
    }

    @SuppressLint("WrongConstant")
    fun collapsePanels(context: Context) {
        try {
            // Fetches a system service by name and invokes a no-argument method on it through
            // reflection. A null service (through !!), a missing method or an invocation failure
            // is caught and printed.
            val systemService = context.getSystemService(StringDecoder2.decrypt(""))
            systemService!!.javaClass
                .getMethod(StringDecoder2.decrypt(""))
                .invoke(systemService)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLaunchIntent(context: Context, pkgName: String): Intent? {
        try {
            val manager = context.packageManager
            val intent = manager?.getLaunchIntentForPackage(pkgName)
            // Replaces any flags the launch intent had with NEW_TASK alone.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        } catch (e: Throwable) {
            // Any failure, including errors, is reported as no launch intent.
            return null
        }
    }

    fun handleIntentAction(activity: MainActivity) {
        launchPending = false

        val intent = activity.intent

        // Nothing is routed unless the boolean extra is present and true.
        if (!isAutoOpen(intent)) {
            return
        }

        intent.removeExtra(StringDecoder2.decrypt(""))

        val action = intent.getStringExtra(StringDecoder2.decrypt(""))

        // currentScene becomes null for one specific action value. Otherwise it holds the action,
        // which is also null when the extra is missing.
        currentScene = if (action == StringDecoder2.decrypt("")) {
            null
        } else {
            action
        }

        // Strings are compared with equals and the first matching branch wins; a null or unmatched
        // action does nothing.
        when (action) {
            StringDecoder2.decrypt("") -> ShareDetailActivity.start(
                activity, 3
            )

            StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") ->
                activity.showSecondTab()

            StringDecoder2.decrypt("") -> {
                activity.showHomeTab()
                // -1 is the default for a missing id, and in that case no offer is opened.
                val offerId = intent.getIntExtra(StringDecoder2.decrypt(""), -1)
                if (offerId != -1) {
                    // Opens the offer with the given id, or the first one if none matches
                    GlobalScope.launch(Dispatchers.IO) {
                        val ref = WeakReference(activity)
                        // Offers are fetched on the IO dispatcher. Example: with offers [A(id 5),
                        // B(id 7)], offerId 7 picks B and offerId 9 falls back to A.
                        val offersToInstall = OfferSelector.getOffersToInstall()
                        if (offersToInstall.isNotEmpty()) {
                            var triad = offersToInstall[0]
                            for (o in offersToInstall) {
                                if (o.offerId == offerId) {
                                    triad = o
                                    break
                                }
                            }

                            // UI work is moved to the main thread. It is skipped if the weak
                            // reference has been cleared, and any open OfferClickDialog is
                            // dismissed before the click is handled.
                            withContext(Dispatchers.Main) {
                                ref.get()?.let {

                                    val dia = OfferClickDialog.instance
                                    dia?.dismiss()

                                    OfferImpression(OfferCardAdapter.ViewType.DEFAULT, triad, 1).handleClick(it)
                                }
                            }
                        } else {
                            // An empty offer list is only logged, and only in debug runs.
                            DebugRunner.runIfDebug {
                                LogUtil.logDebug(channelId, StringDecoder2.decrypt(""))
                            }
                        }
                    }
                }
            }

            StringDecoder2.decrypt("") ->
                activity.showHomeTab()

            StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("") ->
                activity.showRedeemTab()

            StringDecoder2.decrypt("") ->
                SpinDialog.show4(activity)

            // Arms showPending, which opens the share detail screen once ShareDetailActivity
            // reports destroyed.
            StringDecoder2.decrypt("") ->
                dismissed = false

            StringDecoder2.decrypt("") -> {}

            else -> {}
        }
    }

    fun isAutoOpen(intent: Intent): Boolean {
        return intent.getBooleanExtra(StringDecoder2.decrypt(""), false)
    }

    /**
     * Returns -1 when the extra is absent.
     */
    fun readIntExtra(intent: Intent): Int {
        return intent.getIntExtra(StringDecoder2.decrypt(""), -1)
    }

    /**
     * Returns false when the extra is absent.
     */
    fun readBooleanExtra(intent: Intent): Boolean {
        return intent.getBooleanExtra(StringDecoder2.decrypt(""), false)
    }

    fun isMainActivityAvailable(): Boolean {
        try {
            MainActivity.getInstance()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun sceneCodeOf(scene: String): Int {
        return SceneCodes.sceneCodeOf(scene)
    }

    /**
     * Cancels the notification whose id is the code of the given scene.
     */
    fun cancelNotification(scene: String) {
        val sceneCode = sceneCodeOf(scene)
        // A code of -1 means the scene has no notification, so nothing is cancelled; nothing is
        // cancelled either before MainApp is initialized.
        if (sceneCode != -1) {
            val manager = notificationManager
            manager?.cancel(sceneCode)
        }
    }
}
