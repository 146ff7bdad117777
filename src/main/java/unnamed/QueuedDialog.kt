/*
 * Dialog that hides and later reappears on ad-manager signals: when adState turns true, a showing
 * instance is dismissed and parked in a shared list, and when sdkReady turns true every parked
 * dialog is shown and the list cleared. Observers bind to the first tracked activity in onCreate,
 * are re-added in onStart, and are removed in onStop unless the dialog is parked. While the ad
 * manager is queueing, show is deferred through runWhenReady.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

open class QueuedDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(
    context, themeResId
) {
    private val tag = StringDecoder2.decrypt("")
    private val adStateObserver = androidx.lifecycle.Observer { t: Boolean -> dismissAndQueue(t) }
    private val sdkReadyObserver = androidx.lifecycle.Observer { t: Boolean -> showPending(t) }
    private var observerOwner: LifecycleOwner? = null

    /**
     * Unwraps only one ContextWrapper layer, so a more deeply wrapped activity gives null and the
     * finishing checks are skipped.
     */
    private val hostActivity: Activity?
        /**
         * 尝试解析宿主 Activity（Dialog 的 Context 可能是包装了 Activity 的 ContextWrapper）
         */
        get() {
            val ctx = context
            if (ctx is Activity) {
                return ctx
            }
            if (ctx is ContextWrapper) {
                val base = ctx.baseContext
                if (base is Activity) {
                    return base
                }
            }
            return null
        }

    override fun dismiss() {
        // 宿主 Activity 正在结束时不再关闭弹窗
        val activity = hostActivity
        if (activity != null && activity.isFinishing) {
            return
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tracker = VisibleActivityTracker
        // With no tracked activity no owner is set, so this dialog never observes and onStart
        // returns early.
        if (tracker.activities != null && tracker.activities!!.size > 0) {
            val obj = BigoAdManager
            // The cast throws if the first tracked activity is not a LifecycleOwner.
            observerOwner = tracker.activities!![0] as LifecycleOwner
            obj.adState.observe(observerOwner!!, adStateObserver)
            obj.sdkReady.observe(observerOwner!!, sdkReadyObserver)
        }
    }

    override fun onStart() {
        super.onStart()
        // onCreate runs once per dialog: one shown again observes again (a no-op while still observing)
        val owner = observerOwner ?: return
        BigoAdManager.adState.observe(owner, adStateObserver)
        BigoAdManager.sdkReady.observe(owner, sdkReadyObserver)
    }

    override fun onStop() {
        super.onStop()
        // Gone for good unless queued to come back: the tracked activity holds this dialog no longer
        if (!pendingDialogs.contains(this)) {
            BigoAdManager.adState.removeObserver(adStateObserver)
            BigoAdManager.sdkReady.removeObserver(sdkReadyObserver)
        }
    }

    override fun show() {
        NetworkTypeReporter.report(5)
        val activity = hostActivity
        if (activity != null && activity.isFinishing) {
            return
        }
        val adManager = BigoAdManager
        if (adManager.isQueueing()) {
            // While queueing, the real show runs later through runWhenReady rather than now.
            adManager.runWhenReady { super.show() }
        } else {
            super.show()
        }
    }

    /**
     * flag 为 true 时展示队列中等待的弹窗，然后清空队列。
     */
    private fun showPending(flag: Boolean) {
        if (flag) {
            // Each parked dialog's show re-enters the show above, so it may be deferred again if
            // the manager is queueing.
            for (dialog in pendingDialogs) {
                LogUtil.logDebug(
                    tag,
                    StringDecoder2.decrypt("")
                )
                if (dialog != null) {
                    dialog.show()
                }
            }
            // The copy-on-write list iterates over a snapshot, so dialogs added while showing are
            // also cleared here.
            pendingDialogs.clear()
        }
    }

    /**
     * 关闭当前弹窗，若正在显示则记录到队列，等待被重新弹出；flag 为 false 时不做任何处理。
     */
    private fun dismissAndQueue(flag: Boolean) {
        if (flag) {
            // Only a dialog visible at that moment is parked; a hidden one is just dismissed.
            if (isShowing) {
                LogUtil.logDebug(
                    tag, StringDecoder2.decrypt("") + this.javaClass.getSimpleName()
                )
                pendingDialogs.add(this)
            }
            BigoAdManager.getDismissFlag().postValue(false)
            // The dismiss is ignored while the host activity is finishing, yet the dialog stays
            // parked.
            dismiss()
        }
    }

    companion object {
        /**
         * Static and shared by all instances, so any dialog's sdkReady callback shows dialogs
         * parked by others.
         */
        private val pendingDialogs: CopyOnWriteArrayList<QueuedDialog?> = CopyOnWriteArrayList<QueuedDialog?>()
    }
}
