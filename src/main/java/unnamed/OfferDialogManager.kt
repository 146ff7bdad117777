/*
 * Decides which offer reward dialog to show, remembers which offers were handled, and sends
 * tracking events through tagged loggers. findAndShowOffer scans Factory entries and shows the
 * first one that is not handled, has no seconds left, is not in a delay state and is not in
 * RewardStore's seen set. onChanged runs that scan once as an observer callback, using the stored
 * context. The current dialog is shared state that dismissCurrent and scheduleDismiss later close.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import kotlinx.coroutines.delay
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

@SuppressLint("StaticFieldLeak")
object OfferDialogManager : ObserverRegistry.Observer2 {
    /**
     * Set after the first onChanged, so later notifications never show another dialog.
     */
    private var initialized = false
    /**
     * Holds the context last passed to findAndShowOffer; onChanged reuses it.
     */
    private var context: Context? = null
    private var dialogInstance: OfferRewardDialog? = null
    val TAG: String = OfferDialogManager::class.java.name + StringCipher.decrypt("")
    fun getTag(): String = TAG
    var currentDialog: OfferRewardDialog? = null
    /**
     * Keyed by offerSubtitle. dismissCurrent removes a matching entry and always empties the set.
     */
    val shownOfferIds: HashSet<String> = HashSet<String>()
    /**
     * Holds the offerCount of each offer that produced a dialog. Such offers are skipped on later
     * scans, so each is shown at most once while this object lives.
     */
    private val handledOfferIds = mutableListOf<Int>()

    /**
     * With module code 2 the error code is set, and with error code 1 the detail is also attached
     * as a parameter. Any other module code sends a bare task.
     */
    fun reportOffer(moduleCode: Int, errorCode: Int = 0, detail: String = "") {
        val tracker = LogFactory.createTaggedLogger(StringCipher.decrypt(""))
        val builder = tracker.createTask(moduleCode)
        if(moduleCode == 2){
            builder.setErrorCode(errorCode)
            if(errorCode==1) builder.addParam(StringCipher.decrypt(""), detail)
        }
        builder.finish()
    }

    fun reportStatus(moduleCode: Int, errorCode: Int) {
        val tracker = LogFactory.createTaggedLogger(StringCipher.decrypt(""))
        val builder = tracker.createTask(moduleCode)
        if(moduleCode == 2){
            builder.setErrorCode(errorCode)
        }
        builder.finish()
    }

    override fun onChanged() {
        super.onChanged()
        if (!initialized) {
            dialogInstance = findAndShowOffer(context)
            initialized = true
        }
    }
    /**
     * A non-empty value that differs from the decrypted sentinel short-circuits the next
     * findAndShowOffer call made with a MainActivity.
     */
    var pendingMessage: String? = ""
    fun findAndShowOffer(context: Context?): OfferRewardDialog? {
        this.context = context
        if(context is MainActivity){
            // The message is reported once as error 1 and then cleared, and no dialog is shown on
            // this call.
            if (!pendingMessage.isNullOrEmpty()&&pendingMessage!=StringCipher.decrypt("")) {
                LogUtil.logDebug(TAG, StringCipher.decrypt(""))
                reportOffer(2, 1, pendingMessage!!)
                pendingMessage = ""
                return null
            }
        }
        val seenOffers = RewardStore.seenOffers
        val offers = Factory.getEntries()
        if (offers.isEmpty()) {
            LogUtil.logDebug(TAG, StringCipher.decrypt(""))
            return null
        }
        for (offer in offers) {
            // An offer is skipped if it is already handled, still counting down (seconds > 0), in
            // a delay state, or has its offerCount as a string in RewardStore's seen set.
            if (handledOfferIds.contains(offer.offerCount)) continue
            val isInQueue = seenOffers.contains(offer.offerCount.toString())
            if (offer.seconds > 0 || offer.isDelayTimeState || isInQueue) continue
            // Only the first eligible offer is tried. If showIfEligible returns null, the scan
            // stops and returns null, and the offer stays unhandled so a later call can try it
            // again.
            val dialog = OfferRewardDialog.showIfEligible(context!!, offer)
            currentDialog = dialog
            if (dialog != null) handledOfferIds.add(offer.offerCount)
            return dialog
        }
        if (offers.isNotEmpty()) LogUtil.logDebug(TAG, StringCipher.decrypt(""))
        return null
    }

    /**
     * The offer is marked seen only when the config's decrypted int key equals 1 (the default is 2
     * when absent) or the parsed open state's first flag is true. A null config counts as not
     * enabled.
     */
    fun markOfferDone(offerId: Int) {
        val settings = FeedbackMailer.getInfoConfig()
        val adEnabled = settings?.optInt(StringCipher.decrypt(""), 2) == 1
        val hasOfferId = OpenStateParser.parseOpenState(FeedbackMailer.getInfoConfig(), StringCipher.decrypt(""), false, StringCipher.decrypt(""), false).first
        if (adEnabled || hasOfferId) {
            RewardStore.markOfferSeen(offerId)
        }
    }

    /**
     * Closes the current dialog only if some current offer's subtitle is in shownOfferIds; only
     * the first match is removed. Exceptions are swallowed, and finally clears the set on every
     * path, including the early return on an empty list.
     */
    fun dismissCurrent() {
        try {
            val offers = Factory.getEntries()
            if (offers.isEmpty()) {
                currentDialog = null
                return
            }


            for (offer in offers) {
                if (shownOfferIds.contains(offer.offerSubtitle)) {
                    shownOfferIds.remove(offer.offerSubtitle)
                    val dialog = currentDialog
                    dialog?.dismiss()
                    currentDialog = null
                    break
                }
            }
        } catch (e: Exception) {
        } finally {
            shownOfferIds.clear()
        }
    }

    /**
     * Creates a tagged logger and finishes it at once.
     */
    fun flushEvents() {
        val tracker = LogFactory.createTaggedLogger(StringCipher.decrypt(""))
        tracker.finish()
    }

    fun flushTracker() {
        val tracker = LogFactory.createTaggedLogger(StringCipher.decrypt(""))
        tracker.finish()
    }

    /**
     * On the main dispatcher, waits out a 500 ms delay run through awaitScope on the default
     * scope, then closes the current dialog if it is still showing.
     */
    fun scheduleDismiss() {
        launchScope(
            EmptyContextProvider,
            AppScopes.mainDispatcher
        ) {
            awaitScope(
                AppScopes.defaultScope,
                { delay(500) }
            )

            // This check comes after the delay because the dialog may have been closed or replaced
            // in the meantime.
            if (currentDialog?.isShowing == true) {
                currentDialog?.dismiss()
            }
        }
    }
}
