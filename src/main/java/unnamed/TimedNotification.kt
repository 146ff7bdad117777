package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Reminder that the free lucky-wheel spin is ready. Shown whenever the scene's interval has passed.
 */
class TimedNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "TimedNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_spin_title),
            context.getString(R.string.notif_spin_content),
            context.getString(R.string.notif_spin_button),
            R.mipmap.ptv_ja_gwbeu
        )
    }
}
