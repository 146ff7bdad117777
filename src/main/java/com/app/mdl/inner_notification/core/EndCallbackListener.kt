/*
 * Animation listener that runs the given Runnable on each animation end and ignores start and
 * repeat.
 */
package com.app.mdl.inner_notification.core

import android.view.animation.Animation

/**
 * 一个简单的动画监听器，仅在动画结束时执行一个 Runnable。
 */
class EndCallbackListener internal constructor(private val onEnd: Runnable) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) = onEnd.run()
    override fun onAnimationRepeat(animation: Animation) {}
}
