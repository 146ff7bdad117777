/*
 * Sets the view to the given text, then the name and country code that
 * RedeemController.getCountryInfo returns, in two separate calls.
 */
package unnamed

import android.widget.TextView

object SummaryTextBinder {
    fun bindSummary(view: TextView, s: String) {
        view.text =
            s + StringCipher.decrypt("") + RedeemController.getCountryInfo().name + StringCipher.decrypt(
                ""
            ) + RedeemController.getCountryInfo().countryCode
    }
}
