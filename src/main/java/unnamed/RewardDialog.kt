/*
 * Shows a full-screen reward popup for an AdConfigSummary and pays the reward out once. Type 1
 * shows an amount with two buttons, and type 2 shows a token count. A null reward or any other
 * type dismisses itself after 100 ms. The binding is inflated in onCreate, and show() sets the
 * visible layouts and click listeners. Most button paths end in claim2L, which uses the claimed
 * flag to guard against repeats. It then plays an animation in the outer dialog, notifies the
 * callback and dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

/**
 * The dialog parameter is a second, outer Dialog that hosts the claim animations. This popup is
 * itself the QueuedDialog that is shown and dismissed.
 */
class RewardDialog(
    private val dialog: Dialog,
    context: Context,
    private val reward: AdConfigSummary?,
    private val callback: Callback2?
) :
    QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener
{
    // claim2L fires onRewarded. closeDialog fires onClosed, and only the type 1 action button
    // reaches closeDialog.
    interface Callback2 {
        fun onRewarded()
        fun onClosed()
    }

    // Inflated lazily with no parent, so the first access in onCreate creates the view tree that
    // setContentView installs.
    private val binding: SpinRewardBinding by lazy {
        SpinRewardBinding.inflate(LayoutInflater.from(context),null,false)
    }

    // dialogLevel, getPriority and getRequestCode each return the constant 11.
    val dialogLevel: Int
        get() {
            return 11
        }

    private val logTag = StringDecoder2.decrypt("")

    // Set once in claim2L and never reset, so each instance pays out at most once, whichever
    // buttons are tapped.
    private var claimed = false

    fun getPriority(): Int {
        return 11
    }

    fun getRequestCode(): Int {
        return 11
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialogLevel
        setContentView(binding.root)
        // 0x77 is Gravity.FILL and -1 is MATCH_PARENT, so the transparent-styled window covers the
        // whole screen.
        window!!.setGravity(0x77)
        val lp = window!!.attributes
        lp.width = -0x1
        lp.height = -0x1
        window!!.attributes = lp
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the popup. Only the buttons or the delayed
        // auto-dismiss end it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The type-specific debug lines are built only when LogUtil reports logging is on.
        if (LogUtil.isLoggable()) {
            if ((reward == null)) {
                LogUtil.logDebug(logTag, StringDecoder2.decrypt(""))
            } else {
                when (reward.type) {
                    1 -> {
                        LogUtil.logDebug(logTag, StringDecoder2.decrypt(""))
                    }
                    2 -> {
                        LogUtil.logDebug(logTag, StringDecoder2.decrypt(""))
                    }
                    else -> {
                        LogUtil.logDebug(logTag, StringDecoder2.decrypt(""))
                    }
                }
            }
        }

        // Listeners are attached on every show() call. Each one routes into onClick.
        binding.closeButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)

        // The labelled do-while(false) runs exactly once. break@ui leaves it after a reward type
        // has set up its views.
        ui@ do {
            // All optional sections start hidden, and each reward type turns on only its own.
            binding.amountLayout.visibility = View.GONE
            binding.tokenLayout.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
            binding.extraView.visibility = View.GONE


            // No reward means nothing to display. The popup closes after 100 ms and neither
            // callback is invoked.
            if ((reward == null)) {
                // Nothing to show: close shortly after appearing
                binding.root.postDelayed({
                    dismiss()
                }, 100)
            } else {
                when (reward.type) {

                    1 -> {
                        // Records an event carrying the PayManager user id, the TurntableStore
                        // date string, the current time and the stored time zone id. The same
                        // chain is repeated at every logging point below.
                        LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                            StringDecoder2.decrypt(""),
                            TurntableStore.getDateString()
                        ).addNumeric(
                            StringDecoder2.decrypt(""),
                            TimeTracker.getCurrentTime()
                        ).addString(
                            StringDecoder2.decrypt(""),
                            TimeTracker.getStoredTimeZone().id
                        ).finish()

                        // The resource string is formatted with reward.value, wrapped in spans by
                        // SpanBuilder, and converted through context.toSpanned.
                        binding.messageText.setText(
                            context.toSpanned(
                                context.resources.getString(R.string.mbl_rp_hfvrr),
                                SpanBuilder()
                                    .append(reward.value.toString()).build()
                            )
                        )
                        binding.amountLayout.visibility = View.VISIBLE
                        binding.amountText.text = reward.value
                        binding.actionButton.text = binding.actionButton.resources.getString(R.string.imm_gp_vypce)
                        // The secondary button and extra view appear only for type 1, so the
                        // secondaryButton branch of onClick is reachable only there.
                        binding.secondaryButton.visibility = View.VISIBLE
                        binding.extraView.visibility = View.VISIBLE
                        break@ui
                    }

                    2 -> {
                        LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                            StringDecoder2.decrypt(""),
                            TurntableStore.getDateString()
                        ).addNumeric(
                            StringDecoder2.decrypt(""),
                            TimeTracker.getCurrentTime()
                        ).addString(
                            StringDecoder2.decrypt(""),
                            TimeTracker.getStoredTimeZone().id
                        ).finish()

                        binding.tokenLayout.visibility = View.VISIBLE
                        binding.tokenText.text = reward.value
                        binding.actionButton.text = binding.actionButton.resources.getString(R.string.rmu_ch_pfxaa)
                        break@ui
                    }
                    else -> {
                        // An unrecognised type is treated like a null reward and auto-closes with
                        // no callback.
                        binding.root.postDelayed({
                            dismiss()
                        }, 100)

                    }
                }
            }
        } while (false)
    }

    // This is the only path that reports onClosed. It dismisses without claiming, so onRewarded is
    // never sent.
    private fun closeDialog() {
        dialogLevel
        dismiss()
        callback?.onClosed()
    }


    override fun onClick(v: View?) {
        // Closing still claims. After a per-type event, the close button goes through claim2L like
        // the other buttons.
        if ((v == binding.closeButton)) {
            when (reward?.type) {
                1 -> {
                    LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                        StringDecoder2.decrypt(""),
                        TurntableStore.getDateString()
                    ).addNumeric(
                        StringDecoder2.decrypt(""),
                        TimeTracker.getCurrentTime()
                    ).addString(
                        StringDecoder2.decrypt(""),
                        TimeTracker.getStoredTimeZone().id
                    ).finish()
                }
                2 -> {
                    LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                        StringDecoder2.decrypt(""),
                        TurntableStore.getDateString()
                    ).addNumeric(
                        StringDecoder2.decrypt(""),
                        TimeTracker.getCurrentTime()
                    ).addString(
                        StringDecoder2.decrypt(""),
                        TimeTracker.getStoredTimeZone().id
                    ).finish()
                }
            }
            claim2L()
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(logTag, StringDecoder2.decrypt(""))
            }
        } else if ((v == binding.actionButton)) {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(logTag, StringDecoder2.decrypt("") + binding.actionButton.text)
            }
            // Disabled before branching, so a second tap cannot re-enter this path while dismissal
            // is pending.
            binding.actionButton.isEnabled = false
            if ((reward?.type == 1)) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                    StringDecoder2.decrypt(""),
                    TurntableStore.getDateString()
                ).addNumeric(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getCurrentTime()
                ).addString(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getStoredTimeZone().id
                ).finish()
                // For type 1 the action button closes without paying out. Only the close and
                // secondary buttons claim an amount reward.
                closeDialog()
                return
            }

            if ((reward?.type == 2)) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                    StringDecoder2.decrypt(""),
                    TurntableStore.getDateString()
                ).addNumeric(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getCurrentTime()
                ).addString(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getStoredTimeZone().id
                ).finish()
            }

            // Reached for type 2, null or any other type. claim2L then takes its non-amount
            // branch.
            claim2L()
        } else if ((v == binding.secondaryButton)) {
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(logTag, StringDecoder2.decrypt("") + binding.secondaryButton.text)
            }

            if ((reward?.type == 1)) {
                LogFactory.createLogger(StringDecoder2.decrypt("")).withUser(PayManager.userId()).addString(
                    StringDecoder2.decrypt(""),
                    TurntableStore.getDateString()
                ).addNumeric(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getCurrentTime()
                ).addString(
                    StringDecoder2.decrypt(""),
                    TimeTracker.getStoredTimeZone().id
                ).finish()
            }

            claim2L()
        }
    }

    // Renders the view into a bitmap and scales it by the given factor
    private fun captureViewBitmap(view: View, scale: Float): Bitmap {
        getPriority()
        // Bitmap.createBitmap throws when the view has zero width or height. That exception is
        // caught in claim2L, which falls back to showShowFromDialog.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Colour 0 is fully transparent, so areas the view does not paint stay clear.
        canvas.drawColor(0)
        view.draw(canvas)
        val matrix = Matrix()
        // The scale is applied to both axes. For example, a 300x120 view at 0.5 yields a 150x60
        // bitmap.
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun claim2L() {
        getRequestCode()
        // The reward is handed out only once
        if (claimed) return
        claimed = true
        if (reward != null && reward.type == 1) {
            // If the redeem target view is null, no animation plays, but the callback and dismiss
            // below still run.
            val redeemView = MainActivity.getInstance().getRedeemEnterView()
            if (redeemView != null) {
                try {
                    // The overlay is hosted in the outer dialog, which is not dismissed here,
                    // rather than in this popup, which is dismissed at the end.
                    val dialogHost = ViewOverlayHost(dialog)
                    val source =
                        captureViewBitmap(binding.amountLayout, 0.5f)
                    // Flies the half-size snapshot from the centre of the amount layout to the
                    // centre of the redeem view.
                    ConfettiBurst.queueBurst(
                        dialogHost, source,
                        ConfettiBurst.centerOf(binding.amountLayout),
                        ConfettiBurst.centerOf(redeemView),
                        1
                    )
                } catch (e: Exception) {
                    // The fallback animates a fixed mipmap image between the same two views. If it
                    // also fails, the error is ignored.
                    try {
                        ConfettiBurst.showFromDialog(
                            dialog, R.mipmap.nkw_ue_qnzcl,
                            binding.amountLayout,
                            redeemView, 1
                        )
                    } catch (ignored: Exception) {
                    }
                }

            }
        } else {
            try {
                // Any reward that is not type 1, including null, shows the token counter from the
                // token layout. Failures are ignored.
                TokenCounterView.show(dialog, binding.tokenLayout)
            } catch (e: Exception) {
            }
        }
        // Runs whether or not an animation started, and before this popup is dismissed.
        callback?.onRewarded()
        dismiss()
    }

}
