/*
 * Shows the user's token count with an icon and text that depend on a feature flag, and animates
 * the count toward values reported through onProgress. Each instance observes RewardStore and
 * FlagManager from construction until unregister, and register makes it the current instance that
 * the companion's show uses as the confetti target. Tapping it opens the redeem tab when the host
 * is MainActivity.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.core.widget.TextViewCompat

import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

class TokenCounterView(val activity: Activity, private val binding: TokensLayoutBinding) : DelayedShowCallback,
    View.OnClickListener,
    PermissionListener {

    // 飞屏动画
    private var animator: ValueAnimator? = null

    /**
     * The shared current reference is cleared only while it still points here, so unregistering an
     * older view does not drop a newer registered one.
     */
    fun unregister() {
        marker()
        if (current == this) {
            current = null
        }
        RewardStore.removeObserver(this)
        FlagManager.removeObserver(this)
    }

    private var targetTokens = RewardStore.getScore()
    /**
     * Every assignment redraws the icon and text for the current flag state and reapplies uniform
     * auto-sizing, so any count change reaches the screen only through this setter.
     */
    private var displayedTokens: Int = 0
        set(value) {
            marker()
            field = value
            val enabled = FlagManager.isEnabled()
            if (enabled) {
                imageView.setImageResource(R.mipmap.fjt_nm_urnwe)
            } else {
                imageView.setImageResource(R.mipmap.tby_xl_itoji)
            }
            textView.text = if (enabled) {
                val coins = MoneyFormatter.formatCoins(field, true)
                SpanBuilder().append(MoneyFormatter.formatPlain(field)).append(StringDecoder.decode("") + coins).build()
            } else {
                String.format(StringDecoder.decode(""), MoneyFormatter.formatPlain(field))
            }

            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }

    fun register() {
        marker()
        current = this
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    private val textView by lazy {
        binding.textView
    }
    private val imageView by lazy {
        binding.imageView
    }


    /**
     * The assignment below runs the setter, which reads textView and imageView; their lazy
     * delegates are declared above this block, and moving init above them would leave them
     * uninitialised when the setter runs.
     */
    init {
        displayedTokens = targetTokens
        binding.root.setOnClickListener(this)

        RewardStore.addObserver(this)
        FlagManager.addObserver(this)
    }

    override fun onDelayed(delay: Long) {
        super.onDelayed(delay)
    }

    /**
     * @param delay  飞屏时间
     */
    override fun onProgress(total: Int, progress: Int, delay: Long) {
        ThreadUtils.post {
            // 主线程

            targetTokens = progress

            // targetTokens changes at once, while the animation starts only after delay
            // milliseconds.
            binding.root.postDelayed({ animate(progress) }, delay)
        }
    }

    fun marker(): Int {
        return 11
    }

    override fun onResult(isAllow: Boolean) {
        // 数量更新.
        displayedTokens = targetTokens
    }


    override fun onClick(v: View?) {
        val host = activity
        if (host is MainActivity) {
            host.showRedeemTab()
        }
    }

    private fun animate(progress: Int) {

        // A new animation starts only when none is running, and a run in progress picks up later
        // targets in its end listener. For example, while animating 100 to 150 a new target of 200
        // starts no animator; the run reaches 150 and the end listener then sets 200 directly.
        if (animator?.isRunning != true) {
            animator?.cancel()

            animator = ValueAnimator.ofInt(displayedTokens, targetTokens).apply {


                duration = 1000L
                // 设置更新回调
                addUpdateListener {
                    // 更新显示.
                    displayedTokens = it.animatedValue as Int
                }
                addListener(object : AnimatorListenerAdapter() {
                    // 动画结束
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The final value is skipped once the activity is finishing, so a closing
                        // screen gets no further update.
                        if (!activity.isFinishing) {
                            // 直接设置,不要动画.
                            displayedTokens = targetTokens
                        }
                    }
                })
                // 启动
                start()
            }
        }

        if (animator == null) {
            // 动画启动失败,兜底
            displayedTokens = progress
        }
    }


    companion object {


        // 当前显示
        @SuppressLint("StaticFieldLeak")
        private var current: TokenCounterView? = null

        /**
         * @param from 来自的View
         */
        fun show(dialog: Dialog? = null, from: View? = null) {

            // Confetti plays only when the flag is enabled and a counter is registered, flying
            // from the from view to that counter's icon, over the dialog when one is given and
            // otherwise over the counter's activity.
            val showConfetti = FlagManager.isEnabled()
            val count = currentView
            val iconRes = if (showConfetti) {
                R.mipmap.vua_xs_gufpk
            } else {
                R.mipmap.ytm_et_epppe
            }
            if (showConfetti && count != null) {
                if (dialog != null) {
                    ConfettiBurst.playOnDialogPair(dialog, iconRes, from, count.imageView)
                } else {
                    ConfettiBurst.playOnActivity(count.activity, iconRes, from, count.imageView)
                }
            }
        }

        private val currentView: TokenCounterView?
            get() = current
    }


}
