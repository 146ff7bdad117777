/*
 * Holds the icon, title, content and picture of a notification; icon and pic default to 0 and
 * iconDrawable to null.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

data class NotificationPayload(
    @DrawableRes
    val icon: Int = 0,
    val iconDrawable: Drawable? = null,
    val title: CharSequence,
    val content: CharSequence,
    @DrawableRes
    val pic: Int = 0
)
