/*
 * Shows a full-screen transparent dialog with privacy policy, terms of use and feedback-mail
 * actions, plus a tappable area that closes it. The companion's show method measures the anchor
 * view's screen rectangle and returns early while the shared showing flag is set. onCreate sets
 * that flag and dismiss clears it. onCreate also positions the icon in the layout from the
 * anchor's size and the icon's own screen position.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.bounty.wall.plus.rush.R
import com.wonder_time.web.WebViewActivity

class PopupDialog(context: Context, private val anchorRect: Rect?) :
    QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {
    /**
     * Inflated once with no parent, so onCreate and onClick share the same views and the
     * comparisons in onClick match them.
     */
    private val binding: ContactFooterBinding by lazy {
        ContactFooterBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Clearing the flag after the base dismiss lets the companion open a new dialog later.
     */
    override fun dismiss() {
        super.dismiss()
        showing = false
    }

    /**
     * Each action opens its target with the dialog's context and then dismisses, and a null or
     * unmatched view does nothing.
     */
    override fun onClick(v: View?) {

        when (v) {
            binding.bottomClick -> {
                dismiss()
            }

            binding.btnPrivacyPolicy -> {
                WebViewActivity.openPrivacyPolicy(context)
                dismiss()
            }

            binding.btnTermOfUse -> {
                WebViewActivity.openTermsOfUse(context)
                dismiss()
            }

            binding.btnContactUs -> {

                FeedbackMailer.sendFeedbackMail(context)
                dismiss()
            }

        }

    }

    /**
     * The window is made to fill the screen in both dimensions before the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        window!!.setGravity(
            Gravity.FILL
        )
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes

        super.onCreate(savedInstanceState)
        showing = true
        // show always passes a non-null Rect, which is all zeros when the anchor view was null.
        anchorRect?.apply {
            val location = IntArray(2)
            binding.fromIcon.getLocationOnScreen(location)
            // Example: an anchor 200 px wide and an icon at screen x 40 give 200 / 2.0 - 40 = 60.
            val marginStart = (width() / 2.0f - location[0]).toInt()

            // Calculate top margin
            val marginTop  = height() -  location[1]

            // The cast throws ClassCastException if the icon's parent is not a ConstraintLayout.
            val params = binding.fromIcon.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = marginStart
            try{
                val hostContext = context
                if(hostContext is Activity) StatusBarUtils.getStatusBarHeight(hostContext) else
                    if(hostContext is ContextWrapper) {
                        val baseContext = hostContext.baseContext
                        if (baseContext is Activity) StatusBarUtils.getStatusBarHeight(baseContext)
                    }
            }catch(e: Exception){
                // Do nothing
            }
            // Example: an anchor 80 px tall and an icon at screen y 30 give a top margin of 50.
            params.topMargin = marginTop
            binding.fromIcon.layoutParams = params

        }

        setCanceledOnTouchOutside(true)

        // bottomClick goes through the same listener, so tapping it closes the dialog.
        binding.bottomClick.setOnClickListener(this)
        binding.btnPrivacyPolicy.setOnClickListener(this)
        binding.btnTermOfUse.setOnClickListener(this)
        binding.btnContactUs.setOnClickListener(this)

    }

    companion object {
        /**
         * Shared across instances, and true from onCreate until dismiss.
         */
        private var showing = false

        fun getShowing(): Boolean {
            return showing
        }

        /**
         * Open dialog near the anchor view
         *
         * @param context Context
         * @param anchorView Anchor view
         */
        fun show(context: Context, anchorView: View?) {
            // Keeps only one dialog open, so repeated taps are ignored.
            if (getShowing()) return
            val rect = Rect()
            anchorView?.apply {
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                // The rectangle spans from the view's top-left screen point to that point plus its
                // width and height.
                rect.set(
                    location[0],
                    location[1],
                    location[0] + anchorView.width,
                    location[1] + anchorView.height)
            }
            val dialog = PopupDialog(context, rect)
            dialog.show()

        }
    }
}
