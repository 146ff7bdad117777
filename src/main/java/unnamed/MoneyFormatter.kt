/*
 * Turns numbers into display text. Coin counts are first divided by the calculator's scale, while
 * amounts are used as given. Both go through the current country's formatter, with keepZero passed
 * negated and the symbol optionally prepended.
 */
package unnamed

import java.text.DecimalFormat

object MoneyFormatter {

    @JvmField
    val DEFAULT_TEXT = vQZWLV9.Dj2fj3d8("")

    fun formatCoins(coin: Number, hasSymbol: Boolean = true, keepZero: Boolean = false): String {
        val value = RedeemController.countryInfo.format(coin.toDisplayUnits(), !keepZero)
        return if (hasSymbol) {
            RedeemController.countryInfo.symbol + value
        } else {
            value
        }
    }

    fun formatAmount(dolor: Number, hasSymbol: Boolean = true, keepZero: Boolean = false): String {
        val value = RedeemController.countryInfo.format(dolor.toDouble(), !keepZero)
        return if (hasSymbol) {
            RedeemController.countryInfo.symbol + value
        } else {
            value
        }
    }

    /**
     * A new DecimalFormat is built on every call, so a pattern that DecimalFormat rejects throws
     * here.
     */
    fun formatPattern(format: String, number: Double): String {
        val formatter = DecimalFormat(format)
        return formatter.format(number)
    }

    fun formatPlain(number: Number): String {
        return formatPattern(vQZWLV9.Dj2fj3d8(""), number.toDouble())
    }

    /**
     * Example: with a scale of 100, 250 coins become 2.5 before formatting.
     */
    private fun Number.toDisplayUnits(): Double {
        return this.toDouble() / AmountCalculator.newFactory().getScale()
    }
}
