package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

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
}
