package unnamed

import android.app.Dialog

/** Short "coins received" pulse on the window of the given dialog. */
object CoinEffect {

    fun show(dialog: Dialog) {
        val view = dialog.window?.decorView ?: return
        view.animate().cancel()
        view.animate().scaleX(1.03f).scaleY(1.03f).setDuration(120L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
        }.start()
    }
}
