/*
 * Shows a full-screen, non-cancelable rating dialog with five options. The companion's
 * showIfEligible shows it only when no reward claim is recorded and a JSON config flag equals 1.
 * Tapping an option marks every option up to it as selected, logs the value and locks further
 * choices. The submit button then sends feedback mail after options 1 to 4, or opens the market
 * page after option 5. Either submit path records the reward claim and dismisses. The close button
 * appears 5 seconds after show, logs an event and dismisses.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.bounty.wall.plus.rush.R

class RatingDialog(context: Context, private val source: Int) : QueuedDialog(context, R.style.transparent_dialog), View.OnClickListener {

    /**
     * Set to false after the first option tap, which locks the choice for the rest of this dialog
     * instance.
     */
    private var clickable = true
    /**
     * Inflated on first access, which is setContentView in onCreate; every view field below reads
     * from this one binding.
     */
    private val binding by lazy { DialogBinding.inflate(LayoutInflater.from(context)) }
    private val option1 by lazy { binding.option1 }
    private val option2 by lazy { binding.option2 }
    private val option3 by lazy { binding.option3 }
    private val option4 by lazy { binding.option4 }
    private val option5 by lazy { binding.option5 }
    private val title by lazy { binding.title }
    private val submit by lazy { binding.submit }
    private val footer by lazy { binding.footer }
    private val close by lazy { binding.close }

    /**
     * Picks the submit branch: true after options 1 to 4 leads to feedback mail, false after
     * option 5 leads to the market page.
     */
    private var positive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // The window is centered and given MATCH_PARENT in both dimensions, so the
        // transparent-style dialog fills the screen.
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not dismiss, so only submit or close end the dialog.
        setCancelable(false)

        option1.setOnClickListener(this)
        option2.setOnClickListener(this)
        option3.setOnClickListener(this)
        option4.setOnClickListener(this)
        option5.setOnClickListener(this)
        submit.setOnClickListener(this)
        close.setOnClickListener(this)

        title.setText(R.string.xhy_cr_lnkhs)
        loop()
    }

    private fun loop() {
        getClickCode()
        // Footer elevation follows its visibility: 2 when visible, 0 otherwise. The animation then
        // starts in both cases.
        if (footer.visibility == View.VISIBLE) {
            footer.elevation = 2F
        } else {
            footer.elevation = 0F
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.nro_yd_zjskg)
        footer.startAnimation(animation)
    }

    /**
     * Unless close is already visible, it is revealed after 5000 ms. Each call also logs a shown
     * event tagged with source.
     */
    override fun show() {
        super.show()
        // The close button only appears after a delay
        if (close.visibility != View.VISIBLE)
            close.postDelayed({ close.visibility = View.VISIBLE }, 5000)
        LogFactory.createLogger(StringCipher.decrypt(""))
            .withSource(source)
            .send()
    }

    override fun onClick(v: View) {
        if (v === option1 || v === option2 || v === option3 || v === option4 || v === option5) {
            // Once a choice is made, later option taps return here with no effect.
            if (!clickable) {
                return
            }
            getAnimationCode()
            // Holds the 1-based index of the tapped option. For example, tapping option3 sets it
            // to 3, selects options 1 to 3 and clears 4 and 5.
            var thresholdTemp = 0
            if (v === option1) {
                thresholdTemp = 1
                option1.isSelected = true
                option2.isSelected = false
                option3.isSelected = false
                option4.isSelected = false
                option5.isSelected = false
            } else if (v === option2) {
                thresholdTemp = 2
                option1.isSelected = true
                option2.isSelected = true
                option3.isSelected = false
                option4.isSelected = false
                option5.isSelected = false
            } else if (v === option3) {
                thresholdTemp = 3
                option1.isSelected = true
                option2.isSelected = true
                option3.isSelected = true
                option4.isSelected = false
                option5.isSelected = false
            } else if (v === option4) {
                thresholdTemp = 4
                option1.isSelected = true
                option2.isSelected = true
                option3.isSelected = true
                option4.isSelected = true
                option5.isSelected = false
            } else if (v === option5) {
                thresholdTemp = 5
                option1.isSelected = true
                option2.isSelected = true
                option3.isSelected = true
                option4.isSelected = true
                option5.isSelected = true
            }

            // One title string is used for option 5, and a different one for options 1 to 4.
            if (thresholdTemp == 5) {
                title.setText(R.string.ibl_ov_uhizv)
            } else if (thresholdTemp in 1..4) {
                title.setText(R.string.vtp_zd_fjqhf)
            }

            // Hiding the footer and clearing its animation ends the animation that loop started.
            footer.visibility = View.INVISIBLE
            footer.animation = null

            // Logs the chosen value as the action, for example 4 after option4.
            LogFactory.createLogger(StringCipher.decrypt(""))
                .withSource(source)
                .withAction(thresholdTemp)
                .send()

            // Option 5 removes close, so only submit can end the dialog. Options 1 to 4 show close
            // at once, even before the 5-second delay ends.
            if (v === option5) {
                getAnimationCode()
                submit.visibility = View.VISIBLE
                close.visibility = View.GONE
                positive = false
                submit.setText(R.string.xrh_sk_cczrk)
                clickable = false
            } else {
                getRatingCode()
                submit.visibility = View.VISIBLE
                close.visibility = View.VISIBLE
                submit.setText(R.string.cwi_vq_xugjv)
                positive = true
                clickable = false
            }

        } else if (v === submit) {
            // Logs action 1 on the feedback path and action 2 on the market path. Both paths
            // record the claim, so later showIfEligible calls return false.
            if (positive) {
                FeedbackMailer.sendFeedbackMail(context)

                LogFactory.createLogger(StringCipher.decrypt(""))
                    .withSource(source)
                    .withAction(1)
                    .send()

                RewardStore.setRewardClaimed()

            } else {
                // The market target is a decrypted prefix followed by this app's package name.
                MarketLauncher.open(
                    context,
                    StringCipher.decrypt("") + context.packageName,
                    true
                )

                LogFactory.createLogger(StringCipher.decrypt(""))
                    .withSource(source)
                    .withAction(2)
                    .send()

                RewardStore.setRewardClaimed()
            }

            dismiss()
        } else if (v === close) {
            // Logs without source or action. No claim is recorded, so the dialog can be shown
            // again later.
            LogFactory.createLogger(StringCipher.decrypt(""))
                .send()

            dismiss()
        }
    }

    fun getAnimationCode() = 11
    fun getRatingCode() = 11
    fun getClickCode() = 11

    companion object {
        /**
         * Returns true only when a dialog was created and shown.
         */
        fun showIfEligible(context: Context, source: Int): Boolean {
            if (RewardStore.isRewardClaimed()) {
                return false
            }

            val json = AppCore.getInstance().getJsonConfig(StringCipher.decrypt(""))
            // A missing config, or a flag value other than 1, prevents showing.
            if (json == null || json.optInt(StringCipher.decrypt("")) != 1) {
                return false
            }

            val dialog = RatingDialog(context, source)
            dialog.show()
            return true
        }
    }
}
