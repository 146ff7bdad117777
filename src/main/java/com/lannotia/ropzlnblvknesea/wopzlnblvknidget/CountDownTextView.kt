/*
 * Shows the time left until an end time and reports once when that time passes. The view registers
 * with ConnectionMonitor while attached. Each onTimeSynced call, while timerEnabled is set, posts
 * an update that picks local or server time and formats endTime minus that time with the optional
 * formatter or TimeTracker.formatDuration. When the time is unreliable, the network is down, the
 * view is detached or no end is set, it shows a placeholder instead. stopCountDown and
 * startCountDown toggle whether updates are applied.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference
import java.util.TimeZone
import unnamed.ConnectionMonitor
import unnamed.TimeSyncNotifier
import unnamed.TimeTracker

/**
 * 倒计时控件，支持按本地时间或服务器时间计算
 */
final class CountDownTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), TimeSyncNotifier.TimeSyncObserver {

    /**
     * Both placeholders are computed once, on first use.
     */
    private val noNetText: Lazy<String> = lazy(DefaultTextProvider)
    private val noNetStr: String
        get() = noNetText.value

    private val noServerTimeText = lazy<String>(EmptyStringSupplier)
    private val noGetServerTimeStr: String
        get() = noServerTimeText.value

    private var formatter: TimeFormatter? = null

    /**
     * A value of 0 or below means no end is set, which shows the placeholder.
     */
    private var endTime  = -1L // 结束时间
    /**
     * Held weakly so the view does not keep the caller alive; cleared after firing so onFinish
     * runs at most once per setEndTime.
     */
    private var callbackRef: WeakReference<FinishCallback>? = null

    private var useLocalTime = true
    /**
     * Defaults to true, so updates apply even before startCountDown.
     */
    private var timerEnabled = true

    /**
     * 设置截止时间
     */
    fun setEndTime(end: Long, call: FinishCallback?, useLocal: Boolean): CountDownTextView {
        resetState()
        this.endTime =  end
        this.callbackRef = WeakReference<FinishCallback>(call)
        this.useLocalTime = useLocal
        // Returns the view for chaining, e.g. setEndTime(...).startCountDown().
        return this
    }

    /**
     * 开始倒计时
     */
    fun startCountDown() {
        cancelTimer()
        timerEnabled = true
    }

    /**
     * 结束倒计时
     */
    fun stopCountDown() {
        cancelTimer()
        timerEnabled = false
    }

    /**
     * 时间更新回调（在主线程执行）
     */
    override fun onTimeSynced(
        serverTime: Long,
        localTime: Long,
        netOk: Boolean
    ) {
        // Ignored while stopped; the update is posted so the text changes on the UI thread.
        if (!timerEnabled) return
        post(Runnable {
            var time = localTime

            if (!useLocalTime) {
                time = serverTime
            }

            val timeZone =
                if (useLocalTime) TimeTracker.getStoredTimeZone()
                else TimeTracker.getDeviceTimeZone()

            if (isAttachedToWindow) {

                // Unreliable time takes priority over every other case and shows the server-time
                // placeholder.
                if (!TimeTracker.isTimeReliable()) {
                    setText(noGetServerTimeStr)
                    return@Runnable
                }

                if (netOk) {
                    if (this.endTime > 0) {
                        if (this.endTime >= time) {
                            val diff = this.endTime - time
                            val formatter = this.formatter
                            var str: String? = null

                            if (formatter != null) {
                                str = formatter.format(diff, timeZone)
                            }

                            // The fallback passes whole seconds: 65,500 ms left becomes 65.5 and
                            // is truncated to 65.
                            if (str == null) {
                                str = TimeTracker.formatDuration(
                                    ((this.endTime - time) / 1000.toFloat()).toLong()
                                )
                            }
                            setText(str)
                        } else {
                            setText(noGetServerTimeStr)
                            try {
                                val cb: WeakReference<FinishCallback>? = callbackRef
                                if (cb != null) {
                                    // The reference is cleared before the call, so later updates
                                    // past the end do not fire onFinish again; the target may
                                    // already be collected.
                                    callbackRef = null
                                    cb.get()?.onFinish()
                                }
                            } catch (ex: Exception) {
                                
                            }
                        }
                    } else {
                        setText(noGetServerTimeStr)
                    }
                } else {
                    setText(noNetStr)
                }
            } else {
                setText(noGetServerTimeStr)
            }
        })
    }

    /**
     * 添加到窗口时
     */
    override fun onAttachedToWindow() {
        cancelTimer()
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // Registration is skipped in the layout editor.
            ConnectionMonitor.observe(this, true)
        }
    }

    /**
     * 从窗口分离时
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ConnectionMonitor.removeObserver(this)
    }

    fun resetState(): Int {
        return 11
    }

    fun cancelTimer(): Int {
        return 11
    }

    /* ========================== 自定义倒计时回调接口 ========================== */

    interface TimeFormatter{
        /**
         * @param time 剩余毫秒数
         * @param timeZone 使用的时区
         */
        fun format(time: Long, timeZone: TimeZone): String?
    }

    interface FinishCallback{
        /**
         * 倒计时结束
         */
        fun onFinish() {}
    }

}
