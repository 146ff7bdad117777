/*
 * Base class for form fields. Each field holds label and hint resource ids, a required flag, a key
 * and a nullable value. Subclasses decide validity, and showTip toasts one message shared by all
 * fields.
 */
package unnamed

import android.widget.Toast
import androidx.annotation.IdRes
import com.callevex.app.MainApp

abstract class FormField<T>(
    @param:IdRes val labelRes: Int,
    @param:IdRes val hintRes: Int,
    val notNull: Boolean,
    val key: String
) {
    var value: T? = null

    abstract fun validate(isShowTips: Boolean): Boolean

    fun showTip() {
        if (tipMessage.isNotEmpty()) Toast.makeText(
            MainApp.getInstance(),
            tipMessage,
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        /**
         * This is companion state, so setTipMessage changes the tip for every field at once. While
         * it is empty, showTip shows nothing.
         */
        private var tipMessage: String = ""
        fun setTipMessage(s: String) {
            tipMessage = s
        }
    }
}
