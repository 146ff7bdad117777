/*
 * Turns a status code into a user-facing message from string resources and shows it as a short
 * toast. Codes without a dedicated message fall back to the code's own name. showToast skips the
 * toast when the resulting text is empty.
 */
package unnamed

import android.widget.Toast
import com.bounty.wall.plus.rush.R
import com.callevex.app.MainApp

object ToastHelper {

    fun getMessage(code: StatusCode): String {
        val resources = MainApp.getInstance().resources
        var message = ""
        // Each branch matches through StatusCode.equals, so only the integer code decides which
        // message is chosen.
        when (code) {
            StatusCode.code3 -> {
                message = resources.getString(R.string.aca_fg_ysdcs)
            }
            StatusCode.code4 -> {
                message = resources.getString(R.string.bbh_vn_xmrhp)
            }
            StatusCode.code5 -> {
                message = resources.getString(R.string.bbh_vn_xmrhp)
            }
            StatusCode.code6 -> {
                message = resources.getString(R.string.bbh_vn_xmrhp)
            }
            StatusCode.code7 -> {
                // Code 7 joins two strings with a space and lowercases the second, giving a result
                // of the form "First second".
                message = resources.getString(R.string.bbh_vn_xmrhp) + " " +
                        resources.getString(R.string.ier_yx_caawd).lowercase()
            }
            StatusCode.code8 -> {
                // Code 8 is the only case whose text depends on FlagManager.isEnabled() at call
                // time.
                if (FlagManager.isEnabled()) {
                    message = resources.getString(R.string.sxm_bi_otvsq)
                } else {
                    message = resources.getString(R.string.hix_hr_wvrez)
                }
            }
            StatusCode.unknown -> {
                message = code.name
            }
            else -> {
            }
        }
        // This covers the else branch and any resource string that resolved to empty. For unknown,
        // whose name is empty, the result stays empty.
        if (message.isEmpty()) {
            message = code.name
        }
        return message
    }

    fun showToast(code: StatusCode) {
        val msg: CharSequence = getMessage(code)
        // An empty message, such as the one for unknown, shows no toast.
        if (msg.isNotEmpty()) {
            Toast.makeText(MainApp.getInstance(), msg, Toast.LENGTH_SHORT).show()
        }
    }
}
