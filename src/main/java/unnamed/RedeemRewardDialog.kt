/*
 * Full-screen dialog that shows a redeem code and its reward. The user can copy the code or close
 * the dialog. A companion flag, set in show and cleared in dismiss, allows only one instance on
 * screen through show3. Each show and button press sends a tagged log event carrying the redeem
 * id.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.bounty.wall.plus.rush.R

class RedeemRewardDialog(
    context: Context,
    private val redeemId: Long,
    private val redeemCode: String,
    private val reward: String
) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    private val binding by lazy {
        DialogBinding2.inflate(LayoutInflater.from(context), null, false)
    }

    companion object {
        /**
         * Shared by all instances. It is true from show until dismiss.
         */
        private var visible = false

        /**
         * Returns true while an instance is already showing, which makes show3 refuse to open
         * another one.
         */
        fun canShow(): Boolean {
            return visible
        }

        /**
         * Returns false without showing anything if a dialog is already visible or the context is
         * null. Otherwise it logs the event, shows the dialog and returns true.
         */
        fun show3(context: Context?, redeemId: Long, redeemCode: String, reward: String): Boolean {
            if (canShow()) {
                return false
            }
            if (context == null) {
                return false
            }
            val dialog = RedeemRewardDialog(context, redeemId, redeemCode, reward)

            LogFactory.createTaggedLogger(StringCipher.decrypt("")).event("$redeemId")
            .send()

            dialog.show()
            return true
        }
    }


    /**
     * Throws NullPointerException if the clipboard service is unavailable. On success it confirms
     * the copy with a toast.
     */
    private fun copyToClipboard(text: String) {
        val clipboard =
            context.getSystemService(StringCipher.decrypt("")) as android.content.ClipboardManager?
                ?: throw java.lang.NullPointerException(StringCipher.decrypt(""))

        val clipData: android.content.ClipData =
            android.content.ClipData.newPlainText(StringCipher.decrypt(""), text)
        clipboard.setPrimaryClip(clipData)
        Toast.makeText(
            context,
            context.resources.getString(R.string.dyl_ep_qzyfz),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun bindViews() {
        binding.tvCode.text =
            context.resources.getString(R.string.gxd_ly_cmyil) + StringCipher.decrypt("") + redeemCode
        binding.tvReward.text = reward
        binding.tvCopy.setOnClickListener(this)
        binding.tvLater.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        visible = false
    }

    /**
     * Copy puts the code on the clipboard and logs with setCount(2). Later and close only log. All
     * three buttons dismiss the dialog, which clears the visible flag.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.tvCopy -> {
                copyToClipboard(redeemCode)
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).event("$redeemId")
                    .setCount(2)
                .send()
                dismiss()
            }

            binding.tvLater, binding.ivClose -> {
                LogFactory.createTaggedLogger(StringCipher.decrypt("")).event("$redeemId")
                .send()
                dismiss()
            }
        }
    }



    /**
     * Content is set and the window is stretched to match_parent in both directions before
     * super.onCreate. Views are bound afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.getRoot())
        window!!.setGravity(Gravity.FILL)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        super.onCreate(savedInstanceState)
        bindViews()
    }

    override fun show() {
        super.show()
        visible = true
    }
}
