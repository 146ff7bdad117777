package unnamed

object TrackerFlushAction {
    fun run() {
        OfferManager2.requestOffers()
    }
}
