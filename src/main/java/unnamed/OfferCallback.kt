/*
 * Listener with a start hook and a hook that receives the loaded list of offers.
 */
package unnamed

interface OfferCallback {
    fun onStart()
    fun onLoaded(offers: List<Offer>)
}
