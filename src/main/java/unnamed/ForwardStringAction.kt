/*
 * Hands its stored country, possibly null, to RedeemController.setTestCountry.
 */
package unnamed

class ForwardStringAction(private val country: String?) {
    fun run() {
        RedeemController.setTestCountry(country)
    }
}
