/*
 * Holds a price in a given currency and turns it, plus an extra sum, into a formatted
 * base-currency string. addAndFormat scans Currency.currencies for the entry whose abbr equals
 * currencyCode, converts through that entry's toBaseCurrency and formats with MoneyFormatter.
 */
package unnamed

import java.math.BigDecimal

data class PriceAmount(
    val activityId: Int,
    val amount: Double,
    val country: String,
    val currencyCode: String,
) {

    private val TAG = StringCipher.decrypt("")

    fun typeCode(): Int {
        return 11
    }

    fun addAndFormat(add: Double): String {
        typeCode()
        val currencies = Currency.currencies
        DebugRunner.runIfDebug {
            LogUtil.logDebug(
                TAG, StringCipher.decrypt("") + amount +
                        StringCipher.decrypt("") + country +
                        StringCipher.decrypt("") + currencyCode
            )
        }
        for (currency in currencies) {
            if (currency.abbr == currencyCode) {
                DebugRunner.runIfDebug {
                    LogUtil.logDebug(
                        TAG, StringCipher.decrypt("") + currency.exchangeRate +
                                StringCipher.decrypt("") + amount +
                                StringCipher.decrypt("") + currency.toBaseCurrency(amount) +
                                StringCipher.decrypt("") + MoneyFormatter.formatAmount(currency.toBaseCurrency(amount))
                    )
                }
                // The sum uses a BigDecimal built from amount's string form, so 19.99 enters as
                // written, while BigDecimal(add) takes the double's exact binary value before the
                // result returns to a double.
                return MoneyFormatter.formatAmount(
                    currency.toBaseCurrency(
                        BigDecimal(amount.toString()).add(BigDecimal(add)).toDouble()
                    )
                )
            }
        }
        // With no matching currency the raw amount comes back unformatted and add is ignored.
        return amount.toString()
    }

}
