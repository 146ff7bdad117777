/*
 * A full-screen transparent dialog that shows a message with an icon and closes when its single
 * button is tapped. It is opened through the companion's show6, which does nothing when the
 * context is null.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.DrawableRes
import com.bounty.wall.plus.rush.R

internal class MessageDialog(
    context: Context,
    private val message: String,
    @DrawableRes private val iconRes: Int
) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener, PermissionListener {

    private val binding by lazy {
        ContentBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // The window is centred and stretched to match the parent in both directions. This is done
        // before super.onCreate, right after the content view is set.
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        super.onCreate(savedInstanceState)
        onResult(isAllow = FlagManager.isEnabled())

        binding.button.setOnClickListener(this)

        // 绑定数据
        bindContent()
    }

    private fun bindContent() {
        binding.contentText.text = message
        // If setImageResource throws, for example on a bad resource id, the image is cleared so
        // the dialog still shows the message.
        try {
            binding.image.setImageResource(iconRes)
        } catch (e: Exception) {
            binding.image.setImageDrawable(null)
        }
    }

    override fun onResult(isAllow: Boolean) {

    }

    override fun onClick(v: View) {
        if (v == binding.button) {
            dismiss()
        }
    }

    companion object MessageDialogLauncher {
        /**
         * The icon defaults to a bundled mipmap when the caller passes none.
         */
        fun show6(context: Context?, msg: String, @DrawableRes iconRes: Int = R.mipmap.hdu_gp_ensua) {
            if (context != null) {
                MessageDialog(context, msg, iconRes).show()
            }
        }
    }
}
