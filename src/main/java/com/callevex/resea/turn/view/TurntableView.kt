/*
 * Arranges adapter items on a circle and spins the control until a chosen item reaches a computed
 * angle. The adapter has this view as its container and data observer. It reports back through
 * onItemCountSet, which sets the angle per item and clears old children, and through onItemBound,
 * which places each item. turnTo derives an end angle from currentAngle, animates to it and
 * reports through TurnCallback, while the animating flag makes overlapping calls do nothing.
 */
package com.callevex.resea.turn.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.math.cos
import kotlin.math.sin
import unnamed.GroupedAdapter
import unnamed.PointOverlayView
import unnamed.StringCipher

/**
 * 转盘控件：条目沿圆周排列，可旋转到指定位置
 */
class TurntableView : FrameLayout, GroupedAdapter.DataObserver {

    // 数据适配器
    private var adapter: GroupedAdapter<*>? = null

    /**
     * When the view is already attached, populate is posted rather than run inline, and
     * layoutPending stops onAttachedToWindow from queuing a second one.
     */
    fun setAdapter(adapter: GroupedAdapter<*>?) {
        ensureIdle()
        this.adapter = adapter
        adapter?.container = this
        this.adapter?.setDataObserver(this)

        // 如果控件已经添加到窗口，立即更新
        if (isAttachedToWindow) {
            layoutPending = true
            post(notifyAdapter)
        }
    }

    // 旋转回调
    var turnCallback: TurnCallback? = null

    private val notifyAdapter = Runnable {
        adapter?.populate()
    }

    // 是否启用位置标记绘制
    private var centerEnabled = false

    private var animator: ObjectAnimator? = null

    // 当前选中位置
    private var selectedIndex = -1

    private var radius = 0f // 半径
    private var anglePerItem = 0f // 每个位置的旋转角度
    /**
     * Stored as finalRotation % 360 so the next spin starts from it.
     */
    private var currentAngle = 0f    // 当前旋转角度

    private var offsetAngle = 0f  // 选中时添加的偏移角度

    // 位置标记层
    private var centerView: PointOverlayView? = null

    private var layoutPending = false

    private var updateListener: ValueAnimator.AnimatorUpdateListener? = null

    private var animatorListener: AnimatorListenerAdapter? = null

    // 旋转状态标记
    private var animating = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 方法开始旋转并指定转动到的目标位置
     */
    fun turnTo(targetIndex: Int, durationTime: Long = 5000) {
        ensureIdle()
        // animating stays true until the end listener's posted block runs.
        if (animating) return
        val current = adapter ?: return
        // count is used later as a divisor, so an empty adapter is rejected here.
        if (current.getItemCount() <= 0) return
        // The guards run now, but the spin state only changes later on the UI thread.
        post {
            animating = true
            selectedIndex = targetIndex
            // Listeners are removed before cancel, so a cancelled earlier spin cannot fire
            // onTurnEnd or clear the flag that was just set.
            clearAnimator()

            // 强制重新填充一次
            val itemAdapter = adapter
            itemAdapter!!.populate()
            val count = itemAdapter.getItemCount()

            val baseRotation = 360.0f * count
            val currPos = currentAngle
            // Example: count 4, currentAngle 30, offsetAngle 0, targetIndex 1 gives 1440 + 30 =
            // 1470, then 1470 - 90 - 30 = 1350, which is 270 after % 360; the count full turns
            // make spins longer for larger lists.
            val fullRotation = baseRotation + currPos

            // 总共旋转角度
            val finalRotation = fullRotation + ((360.0f / count * (targetIndex * -1)) - (currPos % 360) + (-1 * offsetAngle))

            animator = ObjectAnimator.ofFloat(
                this,
                StringCipher.decrypt(""),
                currPos,
                finalRotation
            )

            animator?.interpolator = DecelerateInterpolator()
            animator!!.duration = durationTime.coerceAtLeast(0)

            animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Posted, so the flag reset and onTurnEnd run after the animator has finished
                    // its own end handling.
                    post {
                        animating = false
                        turnCallback?.onTurnEnd()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    post {
                        turnCallback?.onTurnStart()
                    }
                }
            }

            updateListener = ValueAnimator.AnimatorUpdateListener {
            }

            animator!!.addListener(animatorListener)
            animator!!.addUpdateListener(updateListener)

            // currentAngle takes the target value as soon as the spin starts, not when it ends.
            animator!!.start()

            // 更新当前角度（确保在360度范围内）
            currentAngle = finalRotation % 360
        }
    }

    /**
     * 当数据集合发生变化时，更新提示位置
     */
    override fun onDataSetChanged() {
        if (!centerEnabled) return
        if (centerView != null) {
            // Re-adding makes the overlay the last child, so FrameLayout draws it above the items
            // and it fills the control.
            removeView(centerView)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(centerView, params)
            centerView?.postInvalidate()
        }
    }

    /**
     * 当添加条目到控件中时被调用
     */
    override fun onItemBound(index: Int, view: View, pec: Float) {
        // The angle is index * anglePerItem, clockwise from the top, and the distance is radius
        // scaled by pec. Example: 4 items give 90 degrees each, so index 1 has sin 1 and cos 0 and
        // sits radius * pec right of center; index 0 sits above center because the y offset is
        // negated.
        val scCenterX = width / 2f
        val scCenterY = height / 2f


        // 计算当前条目角度
        val currentIndexAngle = (index * anglePerItem * 1.0) % 360

        // 转换为弧度
        val angleRad = Math.toRadians(currentIndexAngle)

        // 计算坐标位置（相对于中心点）
        val offsetX = radius * pec * sin(angleRad)
        val offsetY = radius * pec * cos(angleRad)

        val point = PointF(
            scCenterX + offsetX.toFloat(),
            scCenterY + (offsetY * -1).toFloat()
        )

        // 记录条目位置标记
        if (centerEnabled) {
            centerView?.setPoint(index, point)
        }

        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The item stays hidden until the delayed placement moves it, since its size is only known
        // after measuring.
        view.alpha = 0f
        addView(view, lp)
        // 延迟布局，确保测量完成
        view.postDelayed({
            // 设置位置（居中）
            view.x = point.x - view.width / 2f
            view.y = point.y - view.height / 2f
            view.rotation = currentIndexAngle.toFloat()
        }, 100)

        // Animates a property from 0 to 1 over 100 ms after a 100 ms delay, in step with the
        // delayed placement.
        val alpha = ObjectAnimator.ofFloat(view, StringCipher.decrypt(""), 0f, 1f)
        alpha?.interpolator = LinearInterpolator()
        alpha?.duration = 100
        alpha?.startDelay = 100
        alpha?.start()
    }

    /**
     * 在数据容器设置集合数量时会被调用
     */
    override fun onItemCountSet(size: Int) {
        // A size of 0 or less keeps the previous anglePerItem instead of dividing by zero.
        if (size > 0) {
            anglePerItem = 360f / size // 计算每个扇形的角度
        }
        removeAllViews()
        if (centerEnabled) {
            if (centerView == null) {
                centerView = PointOverlayView(context)
                addView(centerView)
            }
            centerView?.clearPoints()
        }
    }

    override fun onAttachedToWindow() {
        ensureAttached()
        super.onAttachedToWindow()
        if (!layoutPending) {
            layoutPending = true
            post(notifyAdapter)
        }
    }

    /**
     * 计算半径
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: 600 x 400 gives radius 200; items are laid out again because their positions
        // depend on size.
        radius = Math.min(w, h) / 2f
        adapter?.populate()
    }

    fun ensureAttached(): Int {
        return 11
    }

    fun ensureIdle(): Int {
        return 11
    }

    fun cancelPending(): Int {
        return 11
    }

    private fun clearAnimator() {
        cancelPending()
        try {
            animator?.removeAllListeners()
            animator?.removeAllUpdateListeners()
            animator?.cancel()
            animatorListener = null
            updateListener = null
        } catch (e: Exception) {
        }
    }

    /* ================================== 回调接口 ================================= */

    interface TurnCallback {
        /**
         * 开始
         */
        fun onTurnStart()

        /**
         * 结束
         */
        fun onTurnEnd()
    }
}
