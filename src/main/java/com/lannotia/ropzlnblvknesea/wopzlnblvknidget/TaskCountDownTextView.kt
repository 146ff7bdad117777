/*
 * Shows the time left until an end time given to start(), refreshed each time a time-sync callback
 * arrives. While the view is attached it is registered with ConnectionMonitor. Each onTimeSynced
 * call is posted to the view's queue and handed to the static updateCountDown. That method picks
 * local or server time, formats the remaining whole seconds with TimeTracker and, once the end has
 * passed, calls the OnFinishListener once per start(). Nothing changes until start() sets a
 * positive end time, and updates are skipped while time is unreliable or the network is
 * unavailable.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference
import unnamed.ConnectionMonitor
import unnamed.TimeSyncNotifier
import unnamed.TimeTracker

class TaskCountDownTextView : AppCompatTextView, TimeSyncNotifier.TimeSyncObserver {
    private var useLocalTime = true
    private val noNetStr by lazy(ServerTimeSupplier)

    /**
     * Posting runs the update on the view's UI thread, where setting text is allowed, whatever
     * thread delivers the callback.
     */
    override fun onTimeSynced(serverTimeMillis: Long, localTimeMillis: Long, isNetworkAvailable: Boolean) {
        post {
            updateCountDown(this, localTimeMillis, serverTimeMillis, isNetworkAvailable)
        }
    }

    /**
     * -1 means start() has not been called; updateCountDown acts only on values above 0.
     */
    private var endTime: Long = -1L
    private val noGetServerTimeStr by lazy {
        noNetStr.repeat(getDigitCount())
    }

    /**
     * Weak, so the view does not keep the listener alive; if the listener is collected, onFinish
     * is not called.
     */
    private var callback: WeakReference<OnFinishListener>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun start(
        endTime: Long,
        call: OnFinishListener? = null,
        useLocalTime: Boolean = true
    ) {
        getDigitCount()
        this.endTime = endTime
        this.callback = WeakReference(call)
        this.useLocalTime = useLocalTime
    }

    interface OnFinishListener {
        fun onFinish() {}
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        ConnectionMonitor.observe(this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConnectionMonitor.removeObserver(this)
    }

    companion object {
        private fun updateCountDown(
            view: TaskCountDownTextView,
            localTimeMillis: Long,
            serverTimeMillis: Long,
            isNetworkAvailable: Boolean
        ) {
            // Count down against local or server time, depending on start()
            val now = if (view.useLocalTime) {
                localTimeMillis
            } else {
                serverTimeMillis
            }

            // A view whose window is gone keeps its text and listener unchanged.
            if (!view.isAttachedToWindow) {
                return
            }
            if (TimeTracker.isTimeReliable() && isNetworkAvailable) {
                if (view.endTime > 0) {
                    if (view.endTime >= now) {
                        // Truncates to whole seconds: 65,500 ms left gives 65.5, which becomes 65.
                        val str = TimeTracker.formatDuration(
                            ((view.endTime - now) / 1000f).toLong()
                        )
                        view.text = str
                    } else {
                        try {
                            val callback = view.callback
                            // Cleared before the call, so later ticks past the end do nothing
                            // until start() sets a new listener.
                            view.callback = null
                            callback?.get()?.onFinish()
                        } catch (e: Exception) {
                            //ignore
                        }
                    }
                }
            }
        }
    }

    fun getDigitCount(): Int = 3 + 2 + 3 + 3
}
