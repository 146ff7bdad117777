/*
 * A non-cancellable transparent dialog holds a progress spinner. The holder returned by
 * showLoading closes it when dismiss is called or when the main-thread timer fires, whichever
 * comes first.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import com.bounty.wall.plus.rush.R

// A blocking loading indicator shown over an activity while a request runs; closes itself after the timeout.
class BindingHolder private constructor(private val dialog: Dialog) {
    private val handler = Handler(Looper.getMainLooper())

    fun dismiss() {
        // Dropping the pending timer first keeps it from firing after a manual dismiss. The
        // isShowing check makes a second dismiss do nothing.
        handler.removeCallbacksAndMessages(null)
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun showLoading(activity: Activity?, timeoutMillis: Long): BindingHolder? {
            // Returns null for a missing, finishing or destroyed activity, so callers must check
            // the result.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            val dialog = Dialog(activity, R.style.transparent_dialog)
            dialog.setContentView(ProgressBar(activity))
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            val holder = BindingHolder(dialog)
            holder.handler.postDelayed({ holder.dismiss() }, timeoutMillis)
            return holder
        }
    }
}
