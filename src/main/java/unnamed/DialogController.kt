/*
 * Shows a dialog when the inherited connection check reports failure and dismisses it when the
 * check succeeds. The isRunning override pushes the check result into onConnectionChanged only
 * while no dialog is showing, canAutoShow is set and at least 3000 ms have passed since
 * lastShowTime. canAutoShow is cleared after each push and set again when the dialog appears. All
 * show and dismiss work goes through ThreadUtils.post.
 */
package unnamed

import android.app.Activity

/**
 * 弹窗控制器，继承状态跟踪以驱动弹窗显隐。
 */
class DialogController(val activity: Activity) : ConnectionStateTracker(activity) {

    private var dismissCallback: NetWaitingController? = null
    private var showCount: Long = 0
    private var lastShowTime: Long = System.currentTimeMillis()
    private var canAutoShow: Boolean = true
    private val dialog: DismissDialog by lazy {
        DismissDialog(activity) {
            lastShowTime = System.currentTimeMillis()
        }
    }

    init {
        getRequestCode()
        dialog.setOnShowListener {
            canAutoShow = true
        }
    }

    override fun isRunning(): Boolean {
        val isRunning = super.isRunning()
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastShowTime

        // 防抖逻辑：确保一定时间后再显示弹窗
        if (!isDialogShowing() && canAutoShow && timeDiff >= 3000) {
            this.onConnectionChanged(isRunning)
            canAutoShow = false
        }

        return isRunning
    }

    override fun onConnectionChanged(ok: Boolean) {
        ThreadUtils.post {
            if (ok) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    dismissCallback?.dismissDialog()
                }
            } else {
                // Counts every failed report, even while the dialog is already showing.
                showCount++
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
    }

    fun setDismissCallback(callback: NetWaitingController?) {
        dismissCallback = callback
    }

    fun isDialogShowing(): Boolean {
        return dialog.isShowing
    }

    fun getShowCount(): Long {
        return showCount
    }

    fun getRequestCode(): Int {
        return 11
    }
}
