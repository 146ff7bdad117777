/*
 * A draggable floating view placed through WindowManager that follows the finger and snaps to the
 * nearer side when released. dispatchTouchEvent records raw coordinates, and each move sets
 * layoutParams from the raw point minus the touch offset inside the view. clampPosition then holds
 * the view within side, top and bottom limits, and updateLayout pushes the params to the window.
 * On release snapToEdge picks left or right, and animateTo slides x there with one reused
 * ValueAnimator, leaving a share of the ball off screen per weltHideWidthRatio. windowManager and
 * layoutParams are lateinit, so any layout update before they are assigned throws.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget.fopzlnblvknloatingball

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.AnimatorFactory
import unnamed.ScreenInfo
import unnamed.WindowInsetsHelper

abstract class DragSuspendedBallView : RelativeLayout, LifecycleEventObserver {
    private lateinit var windowManager: WindowManager
    var LEFT = 0
        private set
    var RIGHT = 1
        private set
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it from raw screen coordinates keeps
     * that same point under the finger while dragging.
     */
    private var downY = 0f
    private var downX: Float = 0f
    private var rightMargin: Int = 0
    var fullScreen = false
        set(isFull) {
            if (field == isFull) {
                return
            }
            field = isFull
            // Full screen swaps the stored normal sizes: with a normal size of 1080x2340,
            // screenWidth becomes 2340 and screenHeight 1080; turning it off restores them.
            if (isFull) {
                screenHeight = normalScreenWidth
                screenWidth = normalScreenHeight
            }else{
                screenHeight = normalScreenHeight
                screenWidth = normalScreenWidth
            }
            layoutParams.y = screenHeight / yDivisor
            snapToEdge()
            onFullScreenChangeListener?.let {
                // The listener is read again inside the posted block, so one cleared before the
                // block runs is not called.
                post {
                    onFullScreenChangeListener?.onFullScreenChanged(isFull)
                }
            }
        }

    var onFullScreenChangeListener: FullScreenChangeListener? = null

    val currentY: Int
        get() = layoutParams.y

    /**
     * Setting either margin re-clamps and moves the window at once.
     */
    var topBoundaryMargin: Int = 0
        set(topMargin) {
            field = topMargin
            updateLayout()
        }


    var bottomBoundaryMargin: Int = 0
        set(bottomMargin) {
            field = bottomMargin
            updateLayout()
        }

    /**
     * Clamps before every window update, so moves, animation frames and margin changes all respect
     * the same limits.
     */
    fun updateLayout() {
        clampPosition()
        windowManager.updateViewLayout(this, layoutParams)
    }

    private var normalScreenHeight = 0
    private var normalScreenWidth = 0
    var screenHeight = 0
    var screenWidth = 0

    /**
     * 拖动过程中最大水平边界
     */
    private val rightBoundary: Int
        get() = screenWidth - width - rightMargin
    private var leftBoundary = 0
    /**
     * Starts at 0, the value of LEFT, so isSnappedLeft is true before any snap.
     */
    private var currentDirection = 0
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var rawY = 0f
    private var rawX = 0f
    private var statusBarHeight = 0
    private var navBarHeight = 0
    /**
     * Set by any ACTION_MOVE since the last ACTION_DOWN; only then does ACTION_UP snap to an edge.
     */
    private var moved = false
    @LayoutRes
    abstract fun getLayoutId():Int
    private var animator: ValueAnimator? = null

    protected constructor() : super(null)

    open fun getWeltAnimDuration()= 300L

    /**
     * True from ACTION_DOWN; ACTION_UP clears it if the touch point inside the view moved at all,
     * e.g. down at (10,10) and up at (10,11).
     */
    var canClickSubView = false

    open fun cancelAnimation() {
        animator?.cancel()
    }

    // Touches outside the ball pass through and it never takes focus; without detection it may also leave the screen limits
    private var boundaryDetection: Boolean = false
        set(isBoundaryDetection) {
            field = isBoundaryDetection
            // The flags are replaced, not combined, so any other flags set on layoutParams earlier
            // are dropped.
            layoutParams.flags = if (isBoundaryDetection) {
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            } else {
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            }
        }

    private var yDivisor = 0
    /**
     * Stores ScreenInfo's pixel size as both the current and the normal dimensions, the pair the
     * fullScreen setter swaps between.
     */
    private fun getScreenAtt() {
        ScreenInfo.init(context)
        screenHeight = ScreenInfo.getHeightPx()
        screenWidth = ScreenInfo.getWidthPx()
        normalScreenHeight = screenHeight
        normalScreenWidth = screenWidth
        statusBarHeight = ScreenInfo.getWidthDp()
        navBarHeight = ScreenInfo.getStatusBarHeight()
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeBall()
        }
    }

    var onDispatchTouchEventListener: TouchEventListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        onDispatchTouchEventListener?.onTouchDispatched(ev)
        // Saved before the switch because updatePosition reads these fields.
        rawX = ev.rawX
        rawY = ev.rawY

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                canClickSubView = true
                // Stops a running snap so it does not fight the finger.
                cancelAnimation()
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                updatePosition()
                moved = true
            }

            MotionEvent.ACTION_UP -> {
                if (moved) {
                    snapToEdge()
                }
                if (Math.abs(downY - ev.y) > 0 || Math.abs(downX - ev.x) > 0) {
                    canClickSubView = false
                }
                downX = 0f
                downY = downX
            }
        }
        // Children still receive the event, but it is always reported as not consumed
        super.dispatchTouchEvent(ev)
        return false
    }

    /**
     * Example: raw (500, 800) with the touch offset at (40, 30) gives x = 460 and y = 770 minus
     * statusBarHeight.
     */
    private fun updatePosition() {
        layoutParams.x = (rawX - downX).toInt()
        layoutParams.y = (rawY - downY - statusBarHeight).toInt()
        updateLayout()
    }

    private fun clampPosition() {
        // The ball may pass a side boundary by hideWidth: a width of 120 and a ratio of 0.5 let x
        // range from -60 to rightBoundary + 60.
        val hideWidth = (width * weltHideWidthRatio).toInt()
        if (layoutParams.x < leftBoundary - hideWidth) {
            layoutParams.x = leftBoundary - hideWidth
        }
        if (layoutParams.x > rightBoundary + hideWidth) {
            layoutParams.x = rightBoundary + hideWidth
        }

        if (layoutParams.y < topBoundaryMargin) {
            layoutParams.y = topBoundaryMargin
        }
        var bottomY = screenHeight - statusBarHeight - height - bottomBoundaryMargin
        if (WindowInsetsHelper.hasNavigationBar(context)) {
            bottomY -= navBarHeight
        }
        // The top check runs first, so if bottomY is less than topBoundaryMargin the bottom limit
        // wins.
        if (layoutParams.y >= bottomY) {
            layoutParams.y = bottomY
        }
    }

    private fun snapToEdge() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // Compares the view's left edge with the centre line: with a screen width of 1080 and a
        // view width of 120, the threshold is 480, so 479 snaps left and 480 snaps right.
        if (location[0] < screenWidth / 2 - width / 2) {//左边
            snapToDirection(LEFT)
        } else {
            snapToDirection(RIGHT)
        }
    }

    fun snapToDirection(direction: Int) {
        currentDirection = direction
        // A direction other than LEFT or RIGHT targets x = 0 with no hide offset.
        var finalX = if (direction == LEFT) {
            leftBoundary
        } else if (direction == RIGHT) {
            rightBoundary
        } else {
            0
        }
        // Clamps the current x first because it becomes the animation's start value; finalX itself
        // is not clamped here, but each frame is clamped by updateLayout.
        clampPosition()
        //在当前位置：正常显示，闪现到目标位置时一次性隐藏一部分【停留在屏幕边缘时只显示一部分】
        if (weltHideWidthRatio != 0f) {
            // Example: a width of 120 and a ratio of 0.25 give 30, so LEFT ends at x = -30 and
            // RIGHT at rightBoundary + 30.
            val hideWidth = (width * weltHideWidthRatio).toInt()
            if (direction == LEFT) {
                finalX -= hideWidth
            } else if (direction == RIGHT) {
                finalX += hideWidth
            }
        }
        animateTo(layoutParams.x, finalX)
    }

    /**
     * The first call builds the animator with the duration from getWeltAnimDuration; later calls
     * cancel it and reuse it with new end values, so that duration is read only once.
     */
    open fun animateTo(startValue: Int, endValue: Int) {
        if (animator == null) {
            animator = AnimatorFactory.createAnimator(
                startValue = startValue, endValue = endValue,
                duration = getWeltAnimDuration()
            ) {
                // The animated value is parsed through its string form, which expects whole-number
                // values.
                updateX(it.animatedValue.toString().toInt())
            }
        } else {
            cancelAnimation()
            animator!!.setIntValues(startValue, endValue)
        }
        animator!!.start()
    }

    private fun updateX(newX: Int) {
        layoutParams.x = newX
        updateLayout()
    }


    open fun removeBall() {
        // Cancelled first so no animation frame updates the window after it is removed.
        cancelAnimation()
        hide()
        windowManager.removeViewImmediate(this)
    }


    fun hide() {
        visibility = View.GONE
    }


    var weltHideWidthRatio: Float = 0f
        set(weltHideWidthRatio) {
            // Shifts x outward by the full new hide width, not by the change from the old ratio,
            // then snaps again to recompute the target.
            field = weltHideWidthRatio

            if (isSnappedLeft()) {
                val hideWidth = (width * weltHideWidthRatio).toInt()
                layoutParams.x -= hideWidth
            }
            if (isSnappedRight()) {
                layoutParams.x += (width * weltHideWidthRatio).toInt()
            }
            snapToEdge()
        }


    /**
     * @return 吸附在左边
     */
    fun isSnappedLeft() = currentDirection == LEFT

    /**
     * @return 吸附在右边
     */
    fun isSnappedRight() = currentDirection == RIGHT

    /**
     * Declared as fun interfaces so callers can pass lambdas.
     */
    fun interface FullScreenChangeListener {
        fun onFullScreenChanged(isFullScreen: Boolean)
    }

    fun interface TouchEventListener {
        fun onTouchDispatched(ev: MotionEvent)
    }
}
