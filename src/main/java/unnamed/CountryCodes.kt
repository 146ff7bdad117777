/*
 * Looks up country display names by code and offers simple checks on strings: digits only, or a
 * whole-string regex match. The only state is a private map that getCountryName reads.
 */
package unnamed

import java.util.regex.Pattern

object CountryCodes {

    private val countryNames = mutableMapOf(
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to "",
        "" to ""
    )

    /**
     * Returns false for an empty string. Otherwise it is true only when every character is an
     * ASCII digit from 0 to 9, so "123" passes and "12a" fails.
     */
    fun isNumeric(str: String): Boolean {
        if (str.isEmpty()) return false
        return str.all { it in '0'..'9' }
    }

    fun isAllDigits(str: String): Boolean {
        if (str.isEmpty()) return false
        return str.all { it in '0'..'9' }
    }

    /**
     * The pattern is compiled again on each call, and matches() needs the whole string to match,
     * not just part of it.
     */
    fun matchesFormat(str: String): Boolean {
        return Pattern.compile(
            ""
        ).matcher(str).matches()
    }

    /**
     * The code defaults to the one held in RedeemController.countryInfo, and the result is an
     * empty string when the map has no entry for it.
     */
    fun getCountryName(countryCode: String = RedeemController.countryInfo.countryCode): String {
        return countryNames[countryCode] ?: ""
    }
}
