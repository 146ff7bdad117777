/*
 * Supplies the content of a recurring task reminder, and the base class decides when to show it.
 * buildContent fills the shared layout for whatever scene it receives.
 */
package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Repeated reminder of the day's tasks. Shown whenever the scene's interval has passed.
 */
class RepeatingNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "RepeatingNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        // Title, text and button label all come from string resources, so translations apply.
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_task_title),
            context.getString(R.string.notif_task_content),
            context.getString(R.string.notif_task_button),
            R.mipmap.tmn_br_tmkpx
        )
    }
}
