package unnamed

import android.content.Context

/** Level-up dialog: shows the level reached. */
class LevelDialog(
    context: Context,
    private val level: Int
) : TextPanelDialog(context) {

    override fun message(): String =
        "Lv.$level"
}
