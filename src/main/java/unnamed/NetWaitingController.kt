/*
 * Shows a waiting dialog while offers are fetched and reports readiness once OfferSource has
 * offers. It registers as OfferSource's listener on creation and unregisters on release. stop sets
 * the timing baseline, and the first positive isRunning check records the seconds elapsed since
 * it. Dismissing the dialog, by either path, also requests offers again.
 */
package unnamed

import android.app.Activity

class NetWaitingController(val activity: Activity, private val netWaiting: DialogController) :
    Player, OfferCallback {
    private var ready = false
    private var startTime: Long = 0L
    /**
     * A value of -1 means not yet measured.
     */
    private var elapsedSeconds = -1.0f

    private val dialog: DismissDialog by lazy {
        DismissDialog(activity) {
            dismissDialog()
        }
    }

    init {
        OfferSource.listener = this
    }

    fun getSecond() : Float{
        return elapsedSeconds
    }

    fun getTypeCode(): Int {
        return 11
    }

    private fun showIfNeeded(controller: NetWaitingController){
        if (!controller.netWaiting.isDialogShowing()){
            controller.dialog.show()
        }
    }

    private fun dismissWaiting(controller: NetWaitingController){
        if (controller.netWaiting.isDialogShowing()) {}
    }

    /**
     * Offers are requested even when the dialog was not showing.
     */
    fun dismissDialog() {
        getTypeCode()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        OfferSource.requestOffers()
    }

    override fun stop() {
        startTime = System.currentTimeMillis()
        dismissDialog()
    }

    override fun onLoaded(offerList: List<Offer>) {
        // Only an empty list schedules anything.
        if (offerList.isEmpty()) { ThreadUtils.postLater { dismissWaiting(this) } }
    }

    override fun isRunning(): Boolean {
        val manager = OfferSource
        val isRunning = manager.hasPrimaryOffers() || manager.dataLoaded
        if (isRunning) {
            if (!ready) {
                ready = true
                // Elapsed time is recorded only once, on the first successful check.
                if (elapsedSeconds < 0.0f) {
                    // With stop at 10000 ms and the first positive check at 12500 ms, this stores
                    // 2.5.
                    elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000.0f
                }
            }
        }
        return isRunning
    }

    override fun onStart() {
        ThreadUtils.postLater { showIfNeeded(this) }
    }

    override fun isReady(): Boolean {
        return DialogActions.checkReady(this)
    }

    override fun start() {
        DialogActions.beginStart(this)
    }

    override fun release() {
        OfferSource.listener = null
    }

}
