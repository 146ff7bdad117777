package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Reminder to share the app with friends (share channels). Shown whenever the scene's interval has passed.
 */
class ChannelNotification(config: PlacementRule, notificationId: Int = 1001) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "ChannelNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_share_title),
            context.getString(R.string.notif_share_content),
            context.getString(R.string.notif_share_button),
            R.mipmap.vsh_gz_tjjrw
        )
    }
}
