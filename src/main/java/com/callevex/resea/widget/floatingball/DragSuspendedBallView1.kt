/*
 * Provides a draggable floating ball that adds itself to the given container, follows the finger
 * once a move passes a threshold, and on release glides horizontally to the left or right edge.
 * Subclasses supply the layout id and wire up the inflated views in initView, which runs inside
 * this constructor before any subclass property initializer. dispatchTouchEvent writes the shared
 * down and raw coordinates that updatePosition reads. snapToEdge picks a side, and moveToSide
 * turns it into an animated or direct change of x. Screen size and bar heights are read once at
 * construction from ScreenInfo.
 */
package com.callevex.resea.widget.floatingball

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs
import unnamed.AnimatorFactory
import com.lannotia.ropzlnblvknesea.wopzlnblvknidget.fopzlnblvknloatingball.DragSuspendedBallView
import unnamed.ScreenInfo
import unnamed.WindowInsetsHelper

// 拖拽的 悬浮球
abstract class DragSuspendedBallView1(context: Context, private val lifecycle: Lifecycle, parentContainer: ViewGroup) :
    RelativeLayout(context), LifecycleEventObserver {
    // 初始化布局id
    @get:LayoutRes
    abstract val layoutId: Int

    // 左
    /** 左  */
    val LEFT = 0

    /** 右  */
    val RIGHT = 1

    // 左边界
    /** 左边界 */
    private var LEFT_BOUNDARY = 0

    // 右边界
    /** 右边界 */
    private var RIGHT_BOUNDARY = 0

    // 顶部边距
    /** 顶部边距  */
    private var topMargin = 0

    // 底部边距
    /** 底部边距 */
    private var bottomMargin = 0

    private var modeHide = 3
    private var modeDock = 4
    /**
     * Reset to true on every press and cleared on release when the pointer's view-local position
     * changed at all, so subviews can tell a tap from a drag.
     */
    var canClickSubView = true
    /** 悬浮球接收touch事件  */
    var onDispatchTouchEventListener: DragSuspendedBallView.TouchEventListener? = null

    // 控件触摸当前点x
    private var downX = 0f
    // 控件触摸当前点y
    private var downY = 0f
    // 触摸原始x
    private var downRawX = 0f
    // 触摸原始y
    private var downRawY = 0f
    // 触摸原始x
    private var rawTouchX = 0f
    // 触摸原始y
    private var touchRawY = 0f
    // 状态栏高度
    private var statusBarHeight = 0
    /**
     * Side the ball last snapped to; read by isSnappedLeft and isSnappedRight and changed only by
     * moveToSide.
     */
    private var currentDirection = LEFT
    // 半边隐藏宽度占比
    var weltHideWidthRatio = 0f
        set(weltHideWidthRatio) {
            // Storing a new ratio first shifts x outward on the current side by width times the
            // ratio, then re-snaps; for example, with width 120 and ratio 0.5 a left-docked ball
            // moves 60 px further left.
            field = weltHideWidthRatio
            if (isSnappedLeft) {
                x -= (width * field).toInt()
            }
            if (isSnappedRight) {
                x += (width * field).toInt()
            }
            snapToEdge()
        }

    // 是否正在拖动
    private var isDragging = false
    // 最小有效拖拽位移 10px
    private val touchSlop = 10
    // 动画持续时间 300毫秒
    open val weltAnimDuration: Long
        get() = 300L

    /**
     * Called from onStateChanged when the lifecycle reports ON_DESTROY; empty by default.
     */
    open fun onDestroy() {}

    fun show() {
        if (isShown) return
        visibility = VISIBLE
    }

    /**
     * Created lazily by the first animateToX call and reused for later moves.
     */
    private var animator: ValueAnimator? = null
    private var navBarHeight = 0

    private var screenHeightBackup = 0
    private var screenWidthBackup = 0

    init {
        parentContainer.clipChildren = false
        clipChildren = false
        // ScreenInfo is initialised before attachToParent and getScreenAtt so that its sizes are
        // ready for them.
        ScreenInfo.init(context)
        // Runs the subclass initView, whose subclass property initializers have not executed yet
        // at this point.
        attachToParent(parentContainer)
        getScreenAtt()
    }

    private fun attachToParent(parentContainer: ViewGroup) {
        // Inflating with this as root attaches the layout as this view's child and returns this
        // view itself, so initView receives the container and not the layout root.
        val view = LayoutInflater.from(context)
            .inflate(layoutId, this)
        parentContainer.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        initView(view)
    }

    abstract fun initView(view: View)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener sees every event, including ones later treated as drags, before any
        // handling here.
        if (onDispatchTouchEventListener != null) {
            onDispatchTouchEventListener!!.onTouchDispatched(ev)
        }
        // 获取触摸点原始坐标
        rawTouchX = ev.rawX
        touchRawY = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                canClickSubView = true
                resetAnimation()
                // 记录触摸点坐标
                downX = ev.x
                downY = ev.y
                // 记录触摸点原始坐标
                downRawX = rawTouchX
                downRawY = touchRawY
            }

            MotionEvent.ACTION_MOVE -> {
                // A move counts as a drag only when both the horizontal and the vertical raw
                // distance reach touchSlop; a move of 30 px across and 3 px down stays below the
                // threshold and leaves the ball in place.
                val isDrag = !(abs(rawTouchX - downRawX) < touchSlop || abs(touchRawY - downRawY) <  touchSlop)
                if (isDrag){
                    // 更新控件位置
                    updatePosition(ev)
                    isDragging = true  // 手指移动超过阈值，标记为拖动状态
                }
            }

            MotionEvent.ACTION_UP -> {
                //缓冲贴边
                if (isDragging) {
                    // Only a drag that crossed the threshold triggers the edge snap; a plain tap
                    // leaves x unchanged.
                    snapToEdge()
                }
                // Any change of the view-local coordinates between down and up, even one under
                // touchSlop, marks the gesture as not a click.
                val b = (abs(downY - ev.y) > 0
                        || abs(downX - ev.x) > 0)
                if (b) {
                    canClickSubView = false
                }
                downX = 0f
                downY = 0f
                requestDisallowInterceptTouchEvent(true)
                return super.dispatchTouchEvent(ev)
            }
        }
        // DOWN and MOVE always report the event as consumed, whatever the children return, so the
        // rest of the gesture keeps arriving here.
        super.dispatchTouchEvent(ev)
        return true
    }

    // 更新控件位置的方法
    private fun updatePosition(ev: MotionEvent) {
        // 更新位置
        x = rawTouchX - downX
        // downX and downY hold the finger's offset inside the view, so subtracting them keeps the
        // same point of the ball under the finger.
        y = touchRawY - downY - statusBarHeight // 还需要减去状态栏高度
        postInvalidate()
    }

    private fun getScreenAtt() {
        val mapInfo = ScreenInfo
        mapInfo.init(context)
        // Values are read only here, so later size changes reach screenWidth and screenHeight only
        // if a caller sets them.
        screenHeight = mapInfo.getHeightPx()
        screenWidth = mapInfo.getWidthPx()
        screenHeightBackup = screenHeight
        screenWidthBackup = screenWidth
        statusBarHeight = mapInfo.getWidthDp()
        navBarHeight = mapInfo.getStatusBarHeight()
    }

    open fun resetAnimation() {}
    private fun snapToEdge() {
        // Compares the on-screen left edge with screenWidth / 2 - width / 2, which compares the
        // ball's centre with the screen centre; with a 1080 px screen and a 100 px ball, a left
        // edge below 490 docks left.
        val location = IntArray(2)
        // 获取view在屏幕上的坐标
        getLocationOnScreen(location)
        // 获取view左侧相对于屏幕左侧的距离
        if (location[0] < screenWidth / 2 - width / 2) {
            moveToSide(LEFT)
        } else {
            moveToSide(RIGHT)
        }
    }

    /** 限制控件位置在边界内  */
    private fun clampPosition() {
        // f is how far the ball may extend past each side boundary, the same hidden amount that
        // moveToSide applies.
        val f = (width * weltHideWidthRatio).toInt()
        if (x < LEFT_BOUNDARY - f) {
            x = (LEFT_BOUNDARY - f).toFloat()
        }
        if (x > (screenWidth - width - RIGHT_BOUNDARY + f)) {
            x = (screenWidth - width - RIGHT_BOUNDARY + f).toFloat()
        }
        // 限制顶部位置
        if (y < topMargin) {
            y = topMargin.toFloat()
        }
        // Lowest allowed y, further reduced by navBarHeight when WindowInsetsHelper reports a
        // navigation bar.
        var i = (screenHeight - statusBarHeight - height - bottomMargin)
        if (WindowInsetsHelper.hasNavigationBar(context)) {//是否有虚拟导航条
            i -= navBarHeight
        }
        if (y >= i) {
            // 限制底部位置
            y = i.toFloat()
        }
    }


    /** 动画移动X  */
    open fun animateToX(startX: Int, endX: Int) {
        // The first call builds the animator with these endpoints, the duration read at that
        // moment and a per-frame callback that parses animatedValue as a string into an Int for
        // moveX. Later calls run resetAnimation and retarget the same animator.
        if (animator == null) {
            animator = AnimatorFactory.createAnimator(
                startX,
                endX,
                weltAnimDuration
            ) { animation: ValueAnimator ->
                moveX(
                    animation.animatedValue.toString().toInt()
                )
            }
        } else {
            resetAnimation()
            animator!!.setIntValues(startX, endX)
        }
        animator!!.start()
    }

    fun moveY(y: Int) {
        this.y = y.toFloat()
    }

    private fun moveX(x: Int) {
        this.x = x.toFloat()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }

    fun hide() {
        visibility = GONE
    }

    val isSnappedLeft: Boolean
        get() = currentDirection == LEFT
    val isSnappedRight: Boolean
        get() = currentDirection == RIGHT
    val currentY: Int
        get() = y.toInt()
    var screenWidth = 0
    var screenHeight = 0

    fun setTopBoundaryMargin(topBoundaryMargin: Int) {
        topMargin = topBoundaryMargin
    }

    fun setBottomBoundaryMargin(bottomBoundaryMargin: Int) {
        bottomMargin = bottomBoundaryMargin
    }


    /**
     * Move to side.
     *
     * @param isShowAnim true 动画贴边
     */
    fun moveToSide(direction: Int, isShowAnim: Boolean = true) {
        // The direction is recorded first, so isSnappedLeft and isSnappedRight report the target
        // side even while the animation runs.
        currentDirection = direction
        // 根据方向设置起始和终点位置
        var endX = 0
        // The left target is LEFT_BOUNDARY, and the right target puts the ball's right edge
        // RIGHT_BOUNDARY inside screenWidth; any other direction value leaves endX at 0.
        if (direction == LEFT) {
            endX = LEFT_BOUNDARY
        } else if (direction == RIGHT) {
            endX = this.screenWidth - width - RIGHT_BOUNDARY
        }
        //检查范围
        clampPosition()
        if (weltHideWidthRatio != 0f) {//有缓冲贴边
            // Shifts the target outward by the hidden part; a 100 px ball with ratio 0.4 ends 40
            // px past the boundary on its side.
            val w = (width * weltHideWidthRatio).toInt()
            if (direction == LEFT) {
                endX -= w
            } else if (direction == RIGHT) {
                endX += w
            }
        }
        // 确保位置在屏幕范围内 边界内
        if (endX < 0) {
            endX = 0
        } else if (endX >= 1080) {
            endX = 1080
        }
        // With animation off, x jumps straight to endX and no animator is created or reused.
        if (isShowAnim) {
            animateToX((x.toInt()), endX)
        } else {
            x = endX.toFloat()
        }
    }


}
