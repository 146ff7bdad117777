/*
 * Shows share targets as a full-screen, transparent bottom dialog with a paged list and a page
 * indicator, and animates its content panel in and out. onCreate sets the content view, wires the
 * adapter and the cancel button. show() then makes the window full screen and lets it draw behind
 * the system bars. onAttachedToWindow starts the show animation and builds the items from
 * shareContent. Every dismiss path runs the hide animation first, and the real dismiss happens
 * only when that animation ends.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.bounty.wall.plus.rush.R

class ShareBottomDialog(
    private val activity: FragmentActivity, private var shareContent : String, private val onItemClickListener : ItemActionListener<ShareTargetItem>
) : QueuedDialog(activity, R.style.SunBottomDialog) {

    /**
     * Optional callback for the cancel button. It runs right after the hide animation starts, not
     * after the dialog is gone.
     */
    private var onCloseClickListener : View.OnClickListener? = null
    /**
     * These two flags stop the same animation from restarting. Each is cleared when its animation
     * ends and again on detach.
     */
    private var showStarted = false
    private var hideStarted = false

    /**
     * Inflated lazily, on its first use in onCreate's setContentView, so every view access goes to
     * the same inflated hierarchy.
     */
    private val binding : PagerDialogBinding by lazy {
        PagerDialogBinding.inflate(layoutInflater)
    }

    private val adapter : ChannelPagerAdapter by lazy {
        ChannelPagerAdapter(activity)
    }

    private val showAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rwc_lm_ptium).also {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    showStarted = false
                }
            })
        }
    }

    /**
     * Because dismiss is overridden to start this animation, the end listener must call the
     * superclass dismiss directly, or the dialog would never close.
     */
    private val hideAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.lyt_mb_nomvg).also {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    hideStarted = false
                    // The real dismiss happens only once the hide animation has finished
                    super@ShareBottomDialog.dismiss()
                }
            })
        }
    }

    public fun sentinelB(): Int {
        return 11
    }

    /**
     * Repeated dismiss calls during a running hide are ignored, so an item click plus a cancel
     * still close the dialog once. Any running show animation is cancelled and cleared first so
     * the hide replaces it.
     */
    private fun startHideAnimation() {
        sentinelB()
        if (hideStarted) return
        hideStarted = true
        getContentView().animation?.cancel()
        getContentView().clearAnimation()
        getContentView().startAnimation(hideAnimation)
    }

    public fun sentinelA(): Int {
        return 11
    }

    /**
     * The panel that both animations run on.
     */
    private fun getContentView() : LinearLayoutCompat {
        sentinelA()
        return binding.clInfo
    }

    public fun sentinelD(): Int {
        return 11
    }

    private fun startShowAnimation() {
        sentinelD()
        if (showStarted) return
        showStarted = true
        getContentView().animation?.cancel()
        getContentView().clearAnimation()
        getContentView().startAnimation(showAnimation)
    }

    public fun sentinelC(): Int {
        return 11
    }

    /**
     * Called after super.show(), once the window is in use. The window fills the screen with a
     * transparent background and bottom gravity, and vBottomMargin reserves space under the
     * content.
     */
    private fun configureWindow() {
        sentinelC()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        binding.vBottomMargin.minimumHeight = getContentMinHeight()
    }

    /**
     * The bottom margin uses getStatusBarHeight when it is non-zero, else 44dp; at density 2.75
     * that is 44 * 2.75 + 0.5 = 121.5, which truncates to 121 px.
     */
    private fun getContentMinHeight(): Int {
        sentinelA()
        val v = dpToPx(44f)
        val navBarHeight2 = getStatusBarHeight()
        return if (navBarHeight2 != 0) { navBarHeight2 } else v
    }

    /**
     * The cancel button goes through the overridden dismiss, so it also animates out.
     */
    private fun bindClickListeners() {
        sentinelC()
        binding.btnCancel.setOnClickListener {
            this.dismiss()
            onCloseClickListener?.onClick(it)
        }
    }

    /**
     * Runs on every attach, so content set through setShareContent before a later show is used.
     * The indicator is bound only after the items are in the adapter.
     */
    private fun loadItems() {
        sentinelC()
        val listData = ShareHelper.buildShareTargets(activity, shareContent)
        adapter.setItems(listData)
        val binding = binding
        binding.indicator.setViewPager(binding.vpPage)
    }

    /**
     * Item clicks first start the hide animation, then forward the action, position and item
     * unchanged to the caller's listener.
     */
    private fun setupAdapter() {
        sentinelC()
        adapter.setCallback(object : ItemActionListener<ShareTargetItem> {
            override fun onAction(
                action: String?, position: Int, item: ShareTargetItem
            ) {
                this@ShareBottomDialog.dismiss()
                onItemClickListener.onAction(action, position, item)
            }
        })
        binding.vpPage.adapter = adapter
    }

    /**
     * Cutout mode exists only from API 28 (P), so it is set conditionally. The layout flags and
     * the transparent status bar let the content draw edge to edge.
     */
    private fun configureSystemBars() {
        sentinelD()
        window?.apply {
            val sdk2 = Build.VERSION.SDK_INT
            val lp: WindowManager.LayoutParams = attributes
            if (sdk2 >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            attributes = lp
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startShowAnimation()
        loadItems()
    }

    /**
     * Cancel and outside touch are off, so the dialog closes only through the cancel button, an
     * item click or a direct dismiss call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupAdapter()
        bindClickListeners()
    }

    /**
     * Resetting the flags lets a reused dialog animate again if it was detached before an
     * animation-end callback ran.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showStarted = false
        hideStarted = false
    }

    /**
     * Back is always consumed here and passed to onBackPressed instead of the default key
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        super.show()
        configureWindow()
        configureSystemBars()
    }

    override fun dismiss() {
        startHideAnimation()
    }

    fun setShareContent(content: String) {
        shareContent = content
    }
    fun setOnCloseClickListener(listener: View.OnClickListener?) {
        onCloseClickListener = listener
    }
    /**
     * Uses the system display density and adds 0.5 before truncation, which rounds to the nearest
     * pixel for positive values.
     */
    fun dpToPx(dpValue: Float): Int {
        sentinelB()
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * getIdentifier returns 0 when no such resource exists, and getDimensionPixelSize then throws.
     * The catch turns any failure into 0, which makes getContentMinHeight fall back to 44dp.
     */
    fun getStatusBarHeight(): Int {
        sentinelA()
        return try {
            val resourceId = activity.resources.getIdentifier(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            activity.resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

}
