/*
 * A full-screen dialog that cannot be dismissed by the back key or by touching outside it. It
 * reports an analytics event each time it is created. The retry button appears only when the
 * constructor flag asks for it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.bounty.wall.plus.rush.R

class RetryDialog(context: Context, isShowRetryBtn: Boolean) :
    QueuedDialog(context, R.style.transparent_dialog) {
    var onRetry: (() -> Unit)? = null
    private val showRetryButton: Boolean = isShowRetryBtn


    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set first so the window exists before its gravity and size are
        // changed.
        setContentView(R.layout.xom_iv_fjame)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        super.onCreate(savedInstanceState)
        // Without a retry button, the dialog has no button here to close it.
        setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        if (showRetryButton) {
            ReportHelper.event(vQZWLV9.Dj2fj3d8("")).report()
            val retryButton = findViewById<AppCompatTextView>(R.id.btn_retry)!!
            retryButton.visibility = View.VISIBLE
            retryButton.setOnClickListener {
                ReportHelper.event(vQZWLV9.Dj2fj3d8("")).report()
                // onRetry runs before dismiss, so the callback sees the dialog still showing.
                onRetry?.let { it() }
                dismiss()
            }
        } else {
            ReportHelper.event(vQZWLV9.Dj2fj3d8("")).report()
        }
    }
}
