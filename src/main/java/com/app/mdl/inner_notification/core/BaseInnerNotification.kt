/*
 * Shows a notification view over the host activity's decor view and removes it when the host
 * lifecycle is destroyed. Each constructor registers the object as a lifecycle observer. show()
 * inflates the layout on first use and passes its root to onViewCreated, adds it to the decor
 * view, then calls onViewAttached and plays the show animation. hide() plays the hide animation
 * and sets the view GONE when it ends; later show() calls reuse that view unless isForceAdd is
 * set. callback receives true when a show animation ends and false when hiding finishes.
 */
package com.app.mdl.inner_notification.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bounty.wall.plus.rush.R

/**
 * 内部通知的抽象基类。
 * 封装了显示、隐藏、动画和生命周期管理等通用逻辑。
 * 具体的通知样式需要继承此类并实现相应的abstract方法。
 */
abstract class BaseInnerNotification : LifecycleEventObserver {

    /**
     * The notification is added directly to the host window's decor view, so it sits above the
     * activity content. The Fragment constructor uses requireActivity(), so the fragment must be
     * attached when it is constructed.
     */
    private val parentView: ViewGroup

    /**
     * Null until the first show(). It is kept after hide(), so a later show() only makes it
     * visible again.
     */
    private var notificationView: View? = null

    /** 显示动画，延迟加载 */
    private var showAnimation: Animation? = null

    /** 隐藏动画，延迟加载 */
    private var hideAnimation: Animation? = null

    /** 显示/隐藏动画的结果回调 */
    var callback: ((Boolean) -> Unit)? = null

    /**
     * 构造函数
     * @param activity 宿主Activity
     */
    constructor(activity: FragmentActivity) {
        parentView = activity.window.decorView as ViewGroup
        observe(activity.lifecycle)
    }

    /**
     * 构造函数
     * @param fragment 宿主Fragment
     */
    constructor(fragment: Fragment) {
        parentView = fragment.requireActivity().window.decorView as ViewGroup
        observe(fragment.lifecycle)
    }

    // region --- Lifecycle and View Management ---

    private fun observe(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * 显示通知。
     * @param isForceAdd 是否强制重新创建并添加视图。
     */
    fun show(isForceAdd: Boolean = false) {
        // With isForceAdd the old view is detached before a new one is inflated, so onViewCreated
        // runs again on the new root.
        if (notificationView == null) {
            inflateNotificationView()
        } else if (isForceAdd) {
            removeNotificationView()
            inflateNotificationView()
        }

        val view = notificationView ?: return

        // -1 means the view is not yet a child, which happens on first show or after re-creation.
        // Otherwise it was set GONE by hide() and is only made visible again.
        if (parentView.indexOfChild(view) == -1) {
            // The default is full width and content height. FrameLayout.LayoutParams is a
            // MarginLayoutParams, so applyMargins always runs on it.
            val params = createLayoutParams() ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (params as? ViewGroup.MarginLayoutParams)?.let { applyMargins(it) }
            parentView.addView(view, params)
        } else {
            setVisible(true)
        }

        // This runs on every show, not only the first, so subclasses rebind their data each time.
        onViewAttached(view)
        startShowAnimation(view)
    }

    /**
     * 隐藏通知。
     */
    fun hide() {
        // Does nothing if show() has never created a view.
        notificationView?.let { startHideAnimation(it) { hideFinished() } }
    }

    /**
     * 监听自身生命周期，在Destroy时自动销毁。
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The observer is removed and the view detached before the subclass hook runs, so
        // onDestroyed sees the view already out of the parent.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelAnimations()
            source.lifecycle.removeObserver(this)
            removeNotificationView()
            onDestroyed()
        }
    }

    private fun setVisible(isShow: Boolean) {
        notificationView?.let { it.visibility = if (isShow) View.VISIBLE else View.GONE }
    }

    private fun inflateNotificationView() {
        // With a null root, the layout's own root layout params are not applied; the params built
        // in show() take their place.
        notificationView = LayoutInflater.from(context).inflate(layoutResId(), null)
        onViewCreated(notificationView!!)
    }

    private fun removeNotificationView() {
        notificationView?.let { parentView.removeView(it) }
    }

    // endregion

    // region --- abstract methods for subclasses ---

    /**
     * [LifecycleObserver] 的销毁事件回调。
     */
    protected open fun onDestroyed() {}

    /**
     * 自定义布局参数，默认返回 null，此时使用宽度MatchParent、高度WrapContent。
     */
    protected fun createLayoutParams(): ViewGroup.LayoutParams? = null

    /**
     * 调整外边距，默认不做修改。
     */
    protected open fun applyMargins(layoutParams: ViewGroup.MarginLayoutParams) {}

    /**
     * 在视图被添加到视图树之后调用，用于数据绑定和事件监听。
     * @param view 已创建并已添加到 ViewGroup 中的视图。
     */
    protected abstract fun onViewAttached(view: View)

    /**
     * 返回通知视图的布局资源 ID。
     */
    @LayoutRes
    protected abstract fun layoutResId(): Int

    /**
     * 返回显示动画的资源 ID，不需要则返回 null。
     */
    @AnimRes
    protected open fun showAnimRes(): Int? = R.anim.gxe_sp_ysdnk

    /**
     * 返回隐藏动画的资源 ID，不需要则返回 null。
     */
    @AnimRes
    protected open fun hideAnimRes(): Int? = R.anim.uyq_gq_ihxvn

    /**
     * 视图创建后回调，常用于 ViewBinding 的初始化。
     * @param root inflate 方法返回的根视图。
     */
    protected abstract fun onViewCreated(root: View)

    // endregion

    // region --- Animation Logic ---

    private fun startShowAnimation(view: View) {
        // With no show animation, any running animation is cleared, and callback never receives
        // true.
        val animRes = showAnimRes() ?: run {
            cancelAnimations()
            return
        }
        // Returns early while the view's current animation reports it has started, so a show
        // during that animation starts nothing new.
        if (view.animation?.hasStarted() == true) return

        // Loaded once and reused on every show; its listener reports true to callback on each end.
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(context, animRes)
            showAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    callback?.invoke(true)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        view.startAnimation(showAnimation)
    }

    private fun startHideAnimation(view: View, onFinished: Runnable) {
        // With no hide animation, hiding finishes at once through onFinished.
        val animRes = hideAnimRes() ?: run {
            cancelAnimations()
            onFinished.run()
            return
        }
        if (view.animation?.hasStarted() == true) return

        // The listener is bound only on the first load, so the onFinished captured then runs for
        // every later hide.
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(context, animRes)
            hideAnimation!!.setAnimationListener(EndCallbackListener(onFinished))
        }

        view.startAnimation(hideAnimation)
    }

    private fun cancelAnimations() {
        // The listener is detached before cancel, because cancelling a started animation fires
        // onAnimationEnd, which would otherwise call callback or hideFinished.
        notificationView?.animation?.setAnimationListener(null)
        notificationView?.animation?.cancel()
        notificationView?.clearAnimation()
    }

    private fun hideFinished() {
        // Only GONE, not removed, so show() takes the visibility branch and reuses the view.
        setVisible(false)
        callback?.invoke(false)
    }

    // endregion

    /** 获取宿主上下文。 */
    protected val context: Context
        get() = parentView.context
}
