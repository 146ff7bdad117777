/*
 * Each run triggers OfferSource.requestOffers, without waiting for or returning a result.
 */
package unnamed

object TrackerFlushAction {
    fun run() {
        OfferSource.requestOffers()
    }
}
