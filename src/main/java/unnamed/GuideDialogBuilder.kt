/*
 * Shows a full-screen translucent dialog over the host screen. A mask view draws a dimmed layer, a
 * rounded-rect drawable marks the target view's bounds, and an optional inflated layout sits on
 * top with one chosen child moved over the target. The setters only record options; show() posts
 * showNow() to the main thread, which builds the views and the dialog. On every later global
 * layout it recomputes the target rectangle and moves the highlight and the click view. dismiss()
 * sets a flag that stops a pending show, the timeout and skip handling; onSkip runs on timeout, or
 * on a mask tap unless enableMask was called.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * 新手引导浮层：全屏遮罩，在目标 View 处挖出高亮区域，并把引导布局（其中 id 为
 * clickViewId 的 View 盖在目标上）显示在遮罩之上。
 *
 * 回调：点击高亮区域 -> [ClickListenerBase.onSelect]；布局加载后 -> [ScreenTransitionCallback.onRender]；
 * 超时或点击遮罩（未 enableMask 时）-> [SimpleCallback.onEvent]。
 */
class GuideDialogBuilder private constructor(
    private val context: Context?,
    private val hostActivity: Activity?
) {

    /**
     * The activity serves both as the context for the views and as the host whose finishing or
     * destroyed state showNow checks before showing.
     */
    constructor(activity: Activity?) : this(activity, activity)

    /** 在已显示的对话框之上引导 */
    constructor(dialog: Dialog) : this(dialog.context, dialog.ownerActivity)

    /**
     * Passed to the mask view in showNow; setThreshold clamps it to 0..1.
     */
    private var maskAlpha = 0.75f
    /**
     * Applied to the highlight drawable; setAlpha clamps it to 0..1.
     */
    private var holeAlpha = 1f
    @LayoutRes
    private var layoutRes = 0
    /**
     * With the default View.NO_ID, findViewById returns null, so no view is placed over the target
     * and no onSelect click is wired.
     */
    private var clickViewId = View.NO_ID
    /**
     * Required: showNow returns without showing anything when this is null or not attached to a
     * window.
     */
    private var target: View? = null
    /**
     * Added on every side in targetRect, so a padding of 10 grows a 100x40 target to a 120x60
     * highlight.
     */
    private var padding = 0
    /**
     * A positive radius wins over roundRect; with radius 0 and roundRect set, the corners use 8dp
     * converted by DensityUtils; otherwise the corners are square.
     */
    private var radius = 0
    private var roundRect = false
    /**
     * Set by enableMask; when true, the root's click listener does nothing, so taps outside the
     * click view never skip.
     */
    private var modal = false
    private var clickCallback: ClickListenerBase? = null
    private var layoutCallback: ScreenTransitionCallback? = null
    private var skipCallback: SimpleCallback? = null
    /**
     * In milliseconds; show() uses postDelayed only when this is above 0.
     */
    private var showDelay = 0L
    /**
     * In milliseconds; when above 0, the timeout is scheduled only after the dialog has shown
     * successfully.
     */
    private var duration = 0L
    /** Extra guide components built with ViewBuilder.build(). */
    private val builders = mutableListOf<ViewBuilder>()

    /**
     * Set just before show(); cleared by dismiss or by a failed show, and read by isShowing.
     */
    private var dialog: Dialog? = null
    /**
     * Nothing resets this, so once dismiss has run, this builder never shows again and ignores
     * timeouts and skips.
     */
    private var dismissed = false
    /**
     * The main-looper handler makes showNow and the timeout run on the UI thread. dismiss removes
     * only the timeout; a pending showNow is stopped by the dismissed flag instead.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so that dismiss can remove the same Runnable instance that showNow
     * scheduled.
     */
    private val timeoutRunnable = Runnable { onSkip() }

    /** 遮罩透明度 */
    fun setThreshold(alpha: Float) = apply { maskAlpha = alpha.coerceIn(0f, 1f) }

    fun setLayout(@LayoutRes layout: Int) = apply { layoutRes = layout }

    fun setClickViewId(id: Int) = apply { clickViewId = id }

    fun setTarget(view: View?) = apply { target = view }

    /** 高亮区域在目标四周扩出的像素 */
    fun setPadding(px: Number) = apply { padding = px.toInt() }

    fun setRadius(px: Int) = apply { radius = px }

    /** 高亮区域使用圆角矩形 */
    fun roundRect() = apply { roundRect = true }

    /** 高亮区域的透明程度（1 = 完全透出目标） */
    fun setAlpha(alpha: Float) = apply { holeAlpha = alpha.coerceIn(0f, 1f) }

    /** 点击遮罩不关闭引导 */
    fun enableMask() = apply { modal = true }

    fun setClickCallback(callback: ClickListenerBase?) = apply { clickCallback = callback }

    fun setLayoutCallback(callback: ScreenTransitionCallback?) = apply { layoutCallback = callback }

    fun setSkipCallback(callback: SimpleCallback?) = apply { skipCallback = callback }

    fun setShowDelay(delay: Long) = apply { showDelay = delay }

    /** 引导允许展示的时间，超时后按跳过处理；0 表示不限 */
    fun setDuration(time: Long) = apply { duration = time }

    fun addBuilder(builder: ViewBuilder) = apply { builders.add(builder) }

    /**
     * Even with no delay, the call is posted rather than run directly, so showNow runs on the main
     * thread after the current message.
     */
    fun show() {
        if (showDelay > 0) {
            handler.postDelayed({ showNow() }, showDelay)
        } else {
            handler.post { showNow() }
        }
    }

    /**
     * The dialog reference is cleared before dismissing, so isShowing reports false even if
     * Dialog.dismiss throws; such exceptions are printed and swallowed.
     */
    fun dismiss() {
        dismissed = true
        handler.removeCallbacks(timeoutRunnable)
        val d = dialog ?: return
        dialog = null
        try {
            if (d.isShowing) d.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    /**
     * When a skip callback is set, it decides whether to dismiss; without one, a skip dismisses at
     * once.
     */
    private fun onSkip() {
        if (dismissed) return
        val callback = skipCallback
        if (callback != null) {
            callback.onEvent(this)
        } else {
            dismiss()
        }
    }

    /**
     * Each guard below returns silently, with no callback, when the builder was dismissed, there
     * is no context, the host is finishing or destroyed, or the target is missing or detached.
     */
    private fun showNow() {
        if (dismissed) return
        val ctx = context ?: return
        val activity = hostActivity
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        val anchor = target ?: return
        if (!anchor.isAttachedToWindow) return

        // The FrameLayout stacks its children in order, so the mask is drawn under the inflated
        // content.
        val root = FrameLayout(ctx)
        val mask = SpotlightMaskView(ctx)
        mask.setMaskAlpha(maskAlpha)
        root.addView(mask, FrameLayout.LayoutParams(MATCH, MATCH))

        // The bounds start empty and are set only in the layout listener, once the target has a
        // nonzero size.
        val hole = RoundRectDrawable(0, 0, 0, 0)
        hole.setAlpha(holeAlpha)
        hole.setCornerRadius(if (radius > 0) radius else if (roundRect) DensityUtils.dpToPx(8f) else 0)
        mask.setDrawListener(object : SpotlightMaskView.OverlayListener {
            override fun drawOverlay(canvas: Canvas) {
                hole.draw(canvas)
            }

            override fun onOverlayTouch(ev: MotionEvent): Boolean = false
        })

        var content: View? = null
        if (layoutRes != 0) {
            // Root is passed so the layout's own params are generated, but attaching is left to
            // the explicit addView with full size.
            content = LayoutInflater.from(ctx).inflate(layoutRes, root, false)
            root.addView(content, FrameLayout.LayoutParams(MATCH, MATCH))
        }
        // This is null when no layout was set or when no view has clickViewId.
        val clickView: View? = content?.findViewById(clickViewId)
        // A tap here only calls onSelect; the guide stays open unless the callback dismisses it.
        clickView?.setOnClickListener {
            clickCallback?.onSelect(this)
        }
        // Taps that the content layout does not consume fall through to this listener.
        root.setOnClickListener {
            if (!modal) onSkip()
        }

        // onPrepare runs before the dialog exists; onBind runs only when the inflated content is a
        // ViewGroup.
        layoutCallback?.onPrepare(this)
        if (content is ViewGroup) {
            clickCallback?.onBind(this, content)
        }

        // The dialog cannot be cancelled with back, and its window dim is cleared, so only the
        // mask darkens the screen.
        val d = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)
        d.setContentView(root)
        d.setCancelable(false)
        d.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(MATCH, MATCH)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog = d

        // This listener is never removed and runs on every layout pass of root. Placing the click
        // view changes its layout params, which triggers another pass; comparing against the last
        // rectangle stops that from looping.
        root.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            private var last = Rect()
            override fun onGlobalLayout() {
                // This is null while the target has no size, so the highlight waits for a later
                // pass.
                val rect = targetRect(anchor, root) ?: return
                if (rect == last) return
                // A copy is stored so that a later rectangle is compared by value.
                last = Rect(rect)
                hole.setBounds(rect.left, rect.top, rect.width(), rect.height())
                if (clickView != null) placeClickView(clickView, rect)
                mask.invalidate()
            }
        })

        // If show throws, for example because the window token is no longer valid, the dialog is
        // dropped and neither onRender nor the timeout happen.
        try {
            d.show()
        } catch (e: Exception) {
            e.printStackTrace()
            dialog = null
            return
        }
        // onRender gets the inflated layout when it is a ViewGroup, and the bare root frame
        // otherwise.
        if (content is ViewGroup) {
            layoutCallback?.onRender(this, content)
        } else {
            layoutCallback?.onRender(this, root)
        }
        if (duration > 0) {
            handler.postDelayed(timeoutRunnable, duration)
        }
    }

    /** 目标在浮层坐标系中的位置（含边距） */
    private fun targetRect(anchor: View, root: View): Rect? {
        // A zero-sized target has not been laid out or is gone, so there is nothing to highlight
        // yet.
        if (anchor.width <= 0 || anchor.height <= 0) return null
        val a = IntArray(2)
        val r = IntArray(2)
        anchor.getLocationOnScreen(a)
        root.getLocationOnScreen(r)
        // Screen positions are subtracted to get root coordinates. For example, an anchor at
        // screen (300,500) sized 100x40, a root at (0,72) and padding 8 give left 292, top 420,
        // right 408 and bottom 476.
        val left = a[0] - r[0] - padding
        val top = a[1] - r[1] - padding
        return Rect(left, top, left + anchor.width + padding * 2, top + anchor.height + padding * 2)
    }

    /** 把可点击的引导 View 盖在目标上，布局里依附它的其余 View 随之移动 */
    private fun placeClickView(view: View, rect: Rect) {
        // The click view can only be moved when it has a ViewGroup parent.
        val parent = view.parent as? ViewGroup ?: return
        val params = view.layoutParams ?: ViewGroup.LayoutParams(rect.width(), rect.height())
        params.width = rect.width()
        params.height = rect.height()
        // The view is constrained to all four parent edges, so the bias alone positions it. With a
        // parent 1080 wide, a rect 120 wide and left 292, freeX is 960 and the bias is about
        // 0.304, which puts the left edge at 292.
        if (params is ConstraintLayout.LayoutParams) {
            params.setMargins(0, 0, 0, 0)
            params.startToStart = ConstraintSet.PARENT_ID
            params.endToEnd = ConstraintSet.PARENT_ID
            params.topToTop = ConstraintSet.PARENT_ID
            params.bottomToBottom = ConstraintSet.PARENT_ID
            val freeX = parent.width - rect.width()
            val freeY = parent.height - rect.height()
            params.horizontalBias = if (freeX > 0) rect.left / freeX.toFloat() else 0f
            params.verticalBias = if (freeY > 0) rect.top / freeY.toFloat() else 0f
            view.layoutParams = params
        } else {
            view.layoutParams = params
            view.x = rect.left.toFloat()
            view.y = rect.top.toFloat()
        }
        // Only called when the rectangle changed, with the new top edge in root coordinates.
        clickCallback?.onPositionChanged(this, rect.top)
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
