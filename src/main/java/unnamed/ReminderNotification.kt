package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bounty.wall.plus.rush.R
import com.callevex.app.MainApp

/**
 * Come-back reminder with the current balance. Shown whenever the scene's interval has passed.
 */
class ReminderNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "ReminderNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        val balance = MoneyFormatter.formatCoins(RewardStore.getScore())
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_reminder_title),
            context.getString(R.string.notif_reminder_content, balance),
            context.getString(R.string.notif_reminder_button),
            R.mipmap.vsh_gz_tjjrw
        )
    }

    companion object {
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Shows [target] after [delay] ms and then again every [period] ms, [repeats] times in all (RepeatingTask).
         * Each show still goes through the scene's checks (interval, daily count, permission).
         */
        @JvmStatic
        fun scheduleRepeating(target: ReminderNotification, delay: Long, period: Long, repeats: Int) {
            if (repeats <= 0) return
            handler.postDelayed({
                target.canShowNotification(MainApp.app, false)
                scheduleRepeating(target, period, period, repeats - 1)
            }, delay)
        }
    }
}
