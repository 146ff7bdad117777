/*
 * Supplies the multiplier notice at most once per setDispatching(true): buildContent returns
 * content only while the shared flag is set and the stored multiple is above zero, then clears the
 * flag.
 */
package unnamed

import android.content.Context
import com.bounty.wall.plus.rush.R

/**
 * Tells that the withdrawal multiplier went up. NotificationDispatcher.onEntityUpdated stores the
 * new multiplier and calls setDispatching(true); the next round shows it once.
 */
class NotificationSender(config: PlacementRule, notificationId: Int = 1001) :
    SceneNotification(config, notificationId) {

    override fun getTypeName(): String = "NotificationSender"

    override fun buildContent(context: Context, scene: String): SceneLaunchInfo? {
        if (!dispatching) return null
        val multiple = counterStore.getMultiple()
        if (multiple <= 0f) return null
        // Cleared only after both checks pass, so a multiple of 0 returns null and keeps the flag
        // for a later round.
        dispatching = false
        val multipleText = MoneyFormatter.formatPlain(multiple)
        return sceneInfo(
            context, scene,
            context.getString(R.string.notif_multiple_title),
            context.getString(R.string.notif_multiple_content, multipleText),
            context.getString(R.string.notif_multiple_button),
            R.mipmap.vsh_gz_tjjrw
        )
    }

    companion object {
        /**
         * Lives in the companion, so one flag serves every instance.
         */
        @Volatile
        private var dispatching = false

        @JvmStatic
        fun setDispatching(dispatching: Boolean) {
            this.dispatching = dispatching
        }
    }
}
