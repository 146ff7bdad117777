/*
 * Shows a full-screen dialog that cannot be cancelled. It fills its title, message and reward text
 * from the constructor strings and reports button presses to listeners set through chainable
 * setters. onCreate sets the lazily inflated layout, sizes the window, blocks back-key and
 * outside-touch cancelling, then fills the text and wires the three buttons. The listeners are
 * read only when a button is clicked, so the setters may be called before or after the dialog is
 * shown. The click handler never dismisses the dialog itself.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bounty.wall.plus.rush.R

class ConfirmDialog(context: Context, private val title: String, private val content: String, private val cash: String) : QueuedDialog(context, R.style.transparent_dialog) {
    /**
     * Inflated on first use, which is normally setContentView in onCreate; calling an apply method
     * earlier inflates it at that point instead.
     */
    private val binding: DialogRewardBinding by lazy { DialogRewardBinding.inflate(LayoutInflater.from(context), null, false) }
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * Replaces any earlier positive listener and returns this so calls can be chained.
     */
    fun setPositiveListener(listener: DialogInterface.OnClickListener): ConfirmDialog {
        val dialogV: Int = versionCode
        positiveListener = listener
        return this
    }

    fun setNegativeListener(listener: DialogInterface.OnClickListener): ConfirmDialog {
        val dialogV: Int = versionCode
        negativeListener = listener
        return this
    }

    val versionCode: Int
        get() = 11

    private fun configureWindow(){
        val dialogV: Int = versionCode
        window!!.setGravity(Gravity.FILL)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }

    private fun bindClickListeners(){
        val dialogV: Int = versionCode
        // Later and close both report BUTTON_NEGATIVE and OK reports BUTTON_POSITIVE; with no
        // listener set, the click does nothing.
        val listener = View.OnClickListener { v ->
            if (v == binding.laterButton || v == binding.closeButton) negativeListener?.onClick(this@ConfirmDialog, DialogInterface.BUTTON_NEGATIVE)
            else if (v == binding.okButton) positiveListener?.onClick(this@ConfirmDialog, DialogInterface.BUTTON_POSITIVE)
        }
        binding.okButton.setOnClickListener(listener)
        binding.laterButton.setOnClickListener(listener)
        binding.closeButton.setOnClickListener(listener)
    }

    private fun applyContent(){
        val dialogV: Int = versionCode
        applyTitle(title)
        applyBody(content)
        applyCash(cash)
    }

    fun applyTitle(title: String){
        val dialogV: Int = versionCode
        binding.titleText.text = title
    }

    fun applyCash(cash: String){
        val dialogV: Int = versionCode
        binding.rewardText.text = cash
    }

    fun applyBody(content: String){
        val dialogV: Int = versionCode
        binding.messageText.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        configureWindow()
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        applyContent()
        bindClickListeners()
    }
}
