/*
 * Produces content only after a success report. reportInvite(true) sets a flag shared through the
 * companion, and buildContent consumes it, so each report enables at most one content build; later
 * builds return null until another success arrives.
 */
package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Tells that an invite succeeded (reported through reportInvite). Shown once per success.
 */
class SilentNotification(config: PlacementRule, notificationId: Int = 1002) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "SilentNotification"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        if (!inviteSucceeded) return null
        inviteSucceeded = false
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_invite_title),
            context.getString(R.string.notif_invite_content),
            context.getString(R.string.notif_invite_button),
            R.mipmap.vsh_gz_tjjrw
        )
    }

    companion object {
        @Volatile
        private var inviteSucceeded = false

        @JvmStatic
        fun reportInvite(isInviteSuccess: Boolean) {
            // A false report leaves an earlier success that has not been consumed in place.
            if (isInviteSuccess) {
                inviteSucceeded = true
            }
        }
    }
}
