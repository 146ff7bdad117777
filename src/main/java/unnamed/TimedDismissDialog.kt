package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bounty.wall.plus.rush.R

class TimedDismissDialog private constructor(context: Context, private val durationMillis: Long) :
    BaseDialog(context, R.style.transparent_dialog), View.OnClickListener {

    private val bindingLazy = lazy {
        DialogTimedBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    override fun dismiss() {
        super.dismiss()
        isVisible = false
        instance = null
    }
    private var dismissArmed = false
    private val binding: DialogTimedBinding by bindingLazy

    override fun onClick(v: View?) = Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        window!!.setGravity(Gravity.FILL)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isVisible && dismissArmed) {
            dismiss()
        }
    }
    fun setDismissArmed(armed: Boolean) {
        dismissArmed = armed
    }

    override fun show() {
        super.show()
        isVisible = true
        val ui = this
        // Closes the dialog on its own once the timeout has passed.
        binding.root.postDelayed({
            runCatching {
                ui.dismiss()
            }
        }, durationMillis.coerceAtLeast(0L))
    }

    companion object {
        private var instance: TimedDismissDialog? = null
        private var isVisible = false
        fun showOnce(context: Context, durationMillis: Long): TimedDismissDialog? {
            if (isVisible) {
                return instance
            }
            instance = TimedDismissDialog(context, durationMillis)
            instance?.show()
            return instance
        }
    }
}
