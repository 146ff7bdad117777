/*
 * Shows a full-screen prize-wheel dialog whose outcome is chosen before the spin. Catalog supplies
 * the prizes, the spin counts and a pending prize, and the wheel is turned to that prize's index.
 * show wires the listeners, starts the light blink and the fade-in, then loadData posts
 * refreshData to fill the wheel and the button. A spin click sets isBusy and turns the wheel, and
 * the stopped flag is set in onTurnStart and cleared in onTurnEnd. onTurnEnd opens RewardDialog
 * after 1.5 s, and its onRewarded path reloads the data so a next spin can start.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity
import com.callevex.resea.turn.view.TurntableView

class SpinDialog(context: Context) : BaseDialog(context, R.style.transparent_dialog), View.OnClickListener, TurntableView.TurnCallback {

    private val logTag: String = StringCipher.decrypt("")

    companion object {

        // Blocks a second dialog: it is set true in onCreate, cleared in dismiss, and shared by
        // every instance.
        private var isShown = false

        // Opens a new dialog unless one has already reached onCreate and has not yet been
        // dismissed.
        fun show4(context: Context) {
            if (isShown) {
                return
            }
            val dialog = SpinDialog(context)
            dialog.show()
        }

        private fun fadeIn(kp: SpinDialog) {
            try {
                // Starts a 100 ms animation on the root, which onCreate left at alpha 0.
                val alpha = android.animation.ObjectAnimator.ofFloat(kp.binding.root, StringCipher.decrypt(""), 0f, 1f)
                alpha?.setInterpolator(LinearInterpolator())
                alpha?.setDuration(100)
                alpha?.start()
            } catch (e: Exception) {
                // If the animator can't be built, the root is made fully opaque so the dialog
                // isn't left invisible.
                kp.binding.root.alpha = 1f
            }
        }

        private fun refreshData(kp: SpinDialog) {
            val vfp = Catalog
            // first = spins used, second = spins allowed
            val usage = vfp.spinUsage()
            // The label shows remaining over allowed spins: with 2 used of 5 allowed, it ends in
            // (3/5).
            kp.binding.btnSpin.text = "${kp.binding.btnSpin.resources.getString(R.string.lmt_fd_dfufv)}(${usage.second - usage.first}/${usage.second})"
            // The button starts in its disabled look and is switched only at the end, once canSpin
            // is settled.
            kp.updateSpinButton(false)
            kp.binding.tvMsg.visibility = View.GONE
            // This may be null. The wheel then keeps its previous items, and canSpin keeps its
            // previous value unless the limit check below clears it.
            val data = vfp.wheelPrizes()
            if (data != null) {
                val list = data.first
                kp.prizes.clear()
                kp.prizes.addAll(list)
                kp.pendingPrize = data.second
                // The wheel lands on index 0 unless the pending prize's id matches an entry; the
                // first match wins.
                kp.selectedIndex = 0
                if (kp.pendingPrize != null) {
                    for (m in list.withIndex()) {
                        if (m.value.id == kp.pendingPrize!!.id) {
                            kp.selectedIndex = m.index
                            break
                        }
                    }
                }
                // The adapter gets wrapped entries built from the same list that fills prizes, so
                // their indexes line up with selectedIndex.
                val items = list.map { ads -> AdConfigSummary(ads) }.toMutableList()
                kp.adapter.setItems(items)
                kp.canSpin = usage.first < usage.second
            }
            // This runs even when data is null, so a used-up allowance always disables spinning
            // and shows the message.
            if (usage.first >= usage.second) {
                kp.canSpin = false
                kp.binding.tvMsg.visibility = View.VISIBLE
            }
            kp.updateSpinButton(kp.canSpin)
        }

        private fun showResult(prize: PlaylistData.TurnConfig, dialog: SpinDialog) {
            // The resolved type only picks which debug line is logged; the reward dialog is built
            // from the resolved prize in every case.
            val wres = Catalog.resolvePrize(prize)
            if (Logger.isLoggable()) {
                when (wres.type) {
                    1 -> {
                        Logger.logDebug(dialog.logTag, StringCipher.decrypt(""))
                    }
                    2 -> {
                        Logger.logDebug(dialog.logTag, StringCipher.decrypt(""))
                    }
                    else -> {
                        Logger.logDebug(dialog.logTag, StringCipher.decrypt(""))
                    }
                }
            }
            val rwd = RewardDialog(dialog, dialog.context, AdConfigSummary(wres), object : RewardDialog.Callback2 {
                // Closing the reward dialog also closes the wheel and moves the main screen to its
                // redeem tab.
                override fun onClosed() {
                    dialog.dismiss()
                    MainActivity.getInstance().showRedeemTab()
                }

                override fun onRewarded() {
                    dialog.binding.root.post {
                        try {
                            // This plays a 2.2 s animation on the background with the values 1, 0,
                            // 1; if that fails, the background is set opaque.
                            val bgAnim = android.animation.ObjectAnimator.ofFloat(dialog.binding.bg, StringCipher.decrypt(""), 1f, 0f, 1f)
                            bgAnim?.setInterpolator(LinearInterpolator())
                            bgAnim?.setDuration(2200)
                            bgAnim?.start()
                        } catch (e: Exception) {
                            dialog.binding.bg.alpha = 1f
                        }
                    }
                    // The reload starts after 500 ms while the background animation is still
                    // running; loadData clears isBusy, so another spin is allowed.
                    dialog.binding.root.postDelayed({
                        dialog.loadData()
                    }, 500)
                }

            })
            rwd.show()
        }
    }

    /**
     * Inflated with no parent on first access; onCreate makes its root the content view.
     */
    private val binding: SpinWheelBinding by lazy {
        SpinWheelBinding.inflate(LayoutInflater.from(context), null, false)
    }
    private val adapter: ItemAdapter by lazy { ItemAdapter() }

    /**
     * True from a spin click until loadData runs again; it blocks both close and spin.
     */
    private var isBusy: Boolean = false
    /**
     * Set by refreshData from the spin usage; a spin also needs Catalog.remainingSpins() above 0.
     */
    private var canSpin: Boolean = false
    private var selectedIndex: Int = 0
    private var pulseAnimator: android.animation.ObjectAnimator? = null
    private var prizes: MutableList<PlaylistData.TurnConfig> = mutableListOf()
    /**
     * The prize the spin will land on, taken from Catalog before spinning; when it is null,
     * onTurnEnd dismisses without a reward.
     */
    private var pendingPrize: PlaylistData.TurnConfig? = null

    /**
     * True from onTurnStart until onTurnEnd, while the wheel is turning.
     */
    private var stopped = false

    private var blinkOn = true
    private var delay = 500L

    // Alternates the two top lights every [delay] ms
    private val blinkRunnable = object : Runnable {
        override fun run() {
            try {
                blinkOn = !blinkOn
                binding.topLightOne.visibility = if (blinkOn) View.VISIBLE else View.GONE
                binding.topLightTwo.visibility = if (blinkOn) View.GONE else View.VISIBLE
                // The repost is inside the try, so any exception ends the blink cycle for good.
                binding.root.postDelayed(this, delay)
            } catch (e: Exception) {
            }
        }
    }

    override fun onTurnEnd() {
        if (Logger.isLoggable()) {
            Logger.logDebug(logTag, StringCipher.decrypt(""))
        }
        // Clearing stopped alone doesn't re-enable clicks, because isBusy stays set until the
        // reward flow reloads the data.
        stopped = false
        Catalog.onSpinEnd()
        togglePulse(true)
        playLottie()
        val prize = pendingPrize
        if (prize != null) {
            // Waits 1.5 s so the light pulse and the animation can play before the reward dialog
            // appears.
            binding.root.postDelayed({
                showResult(prize, this)
            }, 1500)
        } else {
            if (Logger.isLoggable()) {
                Logger.logDebug(logTag, StringCipher.decrypt(""))
            }
            dismiss()
        }
    }

    override fun onTurnStart() {
        if (Logger.isLoggable()) {
            Logger.logDebug(logTag, StringCipher.decrypt(""))
        }
        stopped = true
        Catalog.onSpinStart()
        // The button goes to its disabled look and the pulse light is hidden while the wheel
        // turns.
        updateSpinButton(false)
        togglePulse(false)
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing isShown lets show4 open a fresh dialog; the running animations are cancelled
        // along with it.
        isShown = false
        pulseAnimator?.cancel()
        binding.animTie?.cancelAnimation()
    }

    override fun onClick(v: View) {
        if (v == binding.close) {
            // Close is ignored while the wheel is turning or a spin is pending.
            if (stopped) {
                return
            }
            if (isBusy) {
                return
            }
            if (Logger.isLoggable()) {
                Logger.logDebug(logTag, StringCipher.decrypt(""))
            }
            // Records a close event with the spin number, the date string, the current time and
            // the stored time zone id.
            LogFactory.createLogger(StringCipher.decrypt(""))
                .addNumber(Catalog.spinNumber())
                .addString(StringCipher.decrypt(""), TurntableStore.getDateString())
                .addNumeric(StringCipher.decrypt(""), TimeTracker.getCurrentTime())
                .addString(StringCipher.decrypt(""), TimeTracker.getStoredTimeZone().id)
                .finish()
            dismiss()
        } else if (v == binding.btnSpin) {
            if (stopped) {
                return
            }
            if (isBusy) {
                return
            }
            if (Logger.isLoggable()) {
                Logger.logDebug(logTag, StringCipher.decrypt("") + binding.btnSpin.text)
            }
            // Both the local flag and Catalog's current count must allow a spin; otherwise only a
            // toast is shown.
            if (canSpin && Catalog.remainingSpins() > 0) {
                isBusy = true
                // The wheel is turned to the precomputed index, so the result is fixed before the
                // animation starts.
                binding.turn.turnTo(selectedIndex)
                LogFactory.createLogger(StringCipher.decrypt(""))
                    .addNumber(Catalog.spinNumber())
                    .addString(StringCipher.decrypt(""), TurntableStore.getDateString())
                    .addNumeric(StringCipher.decrypt(""), TimeTracker.getCurrentTime())
                    .addString(StringCipher.decrypt(""), TimeTracker.getStoredTimeZone().id)
                    .finish()
            } else {
                Toast.makeText(context, R.string.zbm_ug_yiyqq, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate, and the window is stretched to fill the
        // screen.
        setContentView(binding.root)
        window!!.setGravity(Gravity.FILL)
        val lp: WindowManager.LayoutParams = window!!.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        super.onCreate(savedInstanceState)
        // The back key and outside touches can't close the dialog, so the close button is the
        // user's way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Set here rather than in show4, so the guard holds only after the first show has run
        // onCreate.
        isShown = true
        updateSpinButton(false)
        binding.turnLight.visibility = View.GONE
        // Hidden here so that fadeIn, posted from show, can reveal it.
        binding.root.alpha = 0f
    }

    override fun show() {
        super.show()
        if (Logger.isLoggable()) {
            Logger.logDebug(logTag, StringCipher.decrypt(""))
        }
        LogFactory.createLogger(StringCipher.decrypt(""))
            .addNumber(Catalog.spinNumber())
            .addString(StringCipher.decrypt(""), TurntableStore.getDateString())
            .addNumeric(StringCipher.decrypt(""), TimeTracker.getCurrentTime())
            .addString(StringCipher.decrypt(""), TimeTracker.getStoredTimeZone().id)
            .finish()
        // The listeners and the adapter are attached on every show, after super.show has run
        // onCreate the first time.
        binding.turn.turnCallback = this
        binding.close.setOnClickListener(this)
        binding.btnSpin.setOnClickListener(this)
        binding.root.post(blinkRunnable)
        binding.turn.setAdapter(adapter)
        binding.root.post {
            fadeIn(this)
        }
        loadData()
    }

    @SuppressLint("")
    private fun loadData() {
        isBusy = false
        // Posted to the root's queue, so refreshData runs after the current UI work, such as
        // attaching the adapter in show.
        binding.root.post {
            refreshData(this)
        }
    }

    private fun togglePulse(show: Boolean) {
        if (show) {
            binding.turnLight.visibility = View.VISIBLE
            pulseAnimator?.cancel()
            binding.turnLight.clearAnimation()
            // The animator is built once and reused: its values flash from 0 to 1 four times
            // within 500 ms, with no repeat.
            if (pulseAnimator == null) {
                pulseAnimator = android.animation.ObjectAnimator.ofFloat(binding.turnLight, StringCipher.decrypt(""), 0f, 1f, 0f, 1f, 0f, 1f, 0f, 1f)
                pulseAnimator?.setInterpolator(LinearInterpolator())
                pulseAnimator?.setRepeatCount(0)
                pulseAnimator?.setDuration(500)
            }
            pulseAnimator?.start()
        } else {
            binding.turnLight.visibility = View.GONE
            pulseAnimator?.cancel()
        }
    }

    private fun updateSpinButton(canSpin: Boolean) {
        // The parameter shadows the canSpin field and only picks between the two button drawables.
        binding.btnSpin.setBackgroundResource(if (canSpin) R.drawable.yvu_mw_lnuwu else R.drawable.chs_hr_gcnzy)
    }

    private fun playLottie() {
        // Called from onTurnEnd; dismiss cancels this animation.
        binding.animTie.playAnimation()
    }
}
