/*
 * Full-screen, non-cancelable queued dialog whose confirm and close buttons both dismiss it and
 * then run the supplied callback.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bounty.wall.plus.rush.R

class DismissDialog(context: Context, private val onClickDismiss: () -> Unit) :
    QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    /**
     * Resolved on first use, which must come after setContentView in onCreate; the !! throws if
     * the layout lacks the view.
     */
    private val confirmButton by lazy { findViewById<View>(R.id.btn)!! }
    private val closeButton by lazy { findViewById<View>(R.id.close)!! }

    override fun onClick(v: View) {
        if (v == confirmButton || v == closeButton) {
            dismiss()
            // The callback runs only after dismiss has been requested.
            onClickDismiss();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.sxb_he_yfnum)
        val window = window;
        window!!.setGravity(Gravity.CENTER)
        val attributes = window.attributes
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        attributes.width = -1
        attributes.height = -1
        window.attributes = attributes
        super.onCreate(savedInstanceState)
        // The back key and outside touches cannot close it, so only the two buttons can.
        setCancelable(false);
        confirmButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        LogFactory.createLogger(StringCipher.decrypt("")).start();
    }

}
