package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Reminder to withdraw the balance before the reward expires. Shown whenever the scene's interval has passed.
 */
class ExpiringNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "ExpiringNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_expire_title),
            context.getString(R.string.notif_expire_content),
            context.getString(R.string.notif_expire_button),
            R.mipmap.vsh_gz_tjjrw
        )
    }
}
