/*
 * Builds a floating turntable ball on the draggable base. It binds the inflated layout, forwards
 * button clicks to a settable Runnable, and keeps the lavTurn animation playing or paused
 * according to canSpin. The canSpin setter defers the start or pause with post. An update listener
 * reassigns canSpin when a playback reaches its end, so the same setter path decides whether to
 * replay.
 */
package com.callevex.resea.widget.floatingball

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bounty.wall.plus.rush.R
import unnamed.TurntableBinding

class TurntableDragView(context: Context, lifecycle: Lifecycle, parentContainer: ViewGroup) :
    DragSuspendedBallView1(context, lifecycle, parentContainer) {
    // 布局id
    override val layoutId: Int
        get() = R.layout.zlo_zl_kkbls

    // 属性设置
    var canSpin: Boolean = true  // 是否允许旋转
        set(value) {
            field = value
            // post runs the change later from the view's message queue instead of touching the
            // animation inside the setter.
            post {
                if (value) {
                    startSpin()
                } else {
                    pauseSpin()
                }
            }
        }


    // 回调属性
    private var onClickAction: Runnable? = null


    val loopFrame: Int
        get() = 11

    // 事件监听器
    /** 转盘点击事件监听器  */
    var onClickListener: Runnable?
        get() = onClickAction
        set(action) {
            onClickAction = action
        }


    private lateinit var binding: TurntableBinding

    override fun initView(view: View) {
        // 第一个子View才是转盘本体
        val unReadView = getChildAt(0)
        binding = TurntableBinding.bind(unReadView)
        // 绑定点击事件
        binding.btnTurntable.setOnClickListener {
            onClickAction?.run()
        }

        // 设置动画监听
        setupAnimatorListener()

        // Applies the current canSpin value directly, without the post used by the setter.
        if (canSpin) {
            startSpin()
        } else {
            pauseSpin()
        }
    }

    /**
     * 设置动画监听器，处理动画播放完成后的逻辑
     */
    private fun setupAnimatorListener() {
        binding.lavTurn.addAnimatorUpdateListener { animation: ValueAnimator ->
            if (animation.animatedFraction == 0f) {
                return@addAnimatorUpdateListener
            }
            // 动画播放完成时，按当前状态重新开始或暂停
            if (animation.animatedFraction == 1f) {
                // Self-assignment runs the setter, which posts a replay when canSpin is true or a
                // pause otherwise.
                this@TurntableDragView.canSpin = this@TurntableDragView.canSpin
            }
        }
    }

    /**
     * 启动转盘动画
     */
    private fun startSpin() {
        // Starts playback only when none is running.
        if (!binding.lavTurn.isAnimating
        ) {
            binding.lavTurn.playAnimation()
        }
    }

    /**
     * 暂停动画并停在第1帧
     */
    private fun pauseSpin() {
        // Does nothing when the animation is not running, so a stopped animation keeps the frame
        // it ended on.
        if (binding.lavTurn.isAnimating) {
            binding.lavTurn.setFrame(1) // 停在第1帧
            binding.lavTurn.pauseAnimation() // 暂停动画
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


}
