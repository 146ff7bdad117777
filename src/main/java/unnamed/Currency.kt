/*
 * Converts amounts between a base value and one currency, truncated to a fixed number of decimal
 * places, and maps a country string to a currency. The init block derives a power-of-ten scale and
 * two DecimalFormat patterns from the kept-place count. convertFromBase and formatConverted then
 * truncate to that scale, while toBaseCurrency does not truncate. Each conversion first tries
 * BigDecimal arithmetic on the decimal string forms and falls back to plain double arithmetic if
 * that throws.
 */
package unnamed

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.pow

/**
 * convertFromBase multiplies a base amount by exchangeRate, so exchangeRate is the number of units
 * of this currency per one base unit.
 */
abstract class Currency(
    val name: String,
    val symbol: String,
    val exchangeRate: Double,
    keepPointCount: Int,
    private val payApps: Array<PayApp>,
    val abbr: String
) {
    /**
     * Only forCountry assigns this, so instances built directly, like those in currencies, keep
     * the initial value.
     */
    var countryCode: String = ""
    private val decimalPlaces: Int
    /**
     * This is a new mutable list copied from payApps, so adding or removing apps leaves the
     * constructor array untouched.
     */
    val payAppList: MutableList<PayApp>
    /**
     * This is 10 raised to keepPointCount, so two kept places give 100 and zero places give 1.
     */
    private val scale: Int
    private val trimFormat: DecimalFormat
    private val fullFormat: DecimalFormat
    fun toBaseCurrency(value: Double): Double {
        return try {
            // toString gives the shortest decimal form of each double, so 0.1 is taken as exactly
            // 0.1 rather than its binary expansion.
            val bd = BigDecimal(value.toString())
            val e = BigDecimal(exchangeRate.toString())
            // divide without a MathContext throws ArithmeticException when the quotient has no
            // finite decimal form, as with 10.0 / 3.0, and the catch then returns the double
            // quotient; 10.0 / 2.5 stays exact at 4.
            bd.divide(e)
                .toDouble()
        } catch (ex: Exception) {
            value / exchangeRate
        }
    }

    /**
     * It converts and truncates the base amount through convertFromBase, then formats the result
     * with one of the two patterns built in init.
     */
    fun formatConverted(money: Double, trim: Boolean): String {
        val converted = convertFromBase(money)
        return if (trim) {
            trimFormat.format(converted)
        } else {
            fullFormat.format(converted)
        }
    }

    fun convertFromBase(money: Double): Double {
        val exchanged = try {
            val bd = BigDecimal(money.toString())
            val e = BigDecimal(exchangeRate.toString())
            bd.multiply(e)
                .toDouble()
        } catch (ex: Exception) {
            money * exchangeRate
        }
        // Cut off everything beyond the kept decimal places
        val truncated = floor(BigDecimal(exchanged.toString()).multiply(BigDecimal(scale)).toDouble()) / scale
        return truncated
    }

    /**
     * Unlike formatConverted, this formats money as given, with no exchange or truncation.
     */
    fun format(money: Double, trim: Boolean = true): String {
        return if (trim) {
            trimFormat.format(money)
        } else {
            fullFormat.format(money)
        }
    }

    companion object CurrencyFactory {
        /**
         * forCountry does not read this list.
         */
        val supportedCountries = arrayListOf(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        )

        // Region slots 1-18, one subclass each (codes are hidden); RegionCurrency19-21 have no class.
        val currencies = mutableListOf<Currency>(
            RegionCurrency1(), RegionCurrency2(), RegionCurrency3(), RegionCurrency4(),
            RegionCurrency5(), RegionCurrency6(), RegionCurrency7(), RegionCurrency8(),
            RegionCurrency9(), RegionCurrency10(), RegionCurrency11(), RegionCurrency12(),
            RegionCurrency13(), RegionCurrency14(), DefaultCurrency(), RegionCurrency16(),
            RegionCurrency17(), RegionCurrency18()
        )

        /**
         * Each call returns a new instance, so changing countryCode or payAppList on it does not
         * affect other callers or the currencies list.
         */
        fun forCountry(country: String): Currency {
            val cc =
                if (country.length > 0) country.uppercase() else ""
            // Branches are tried from top to bottom, and the first decoded string equal to cc
            // wins.
            var currency: Currency? = when (cc) {
                StringDecoder.decode("") -> RegionCurrency1()
                StringDecoder.decode("") -> RegionCurrency2()
                StringDecoder.decode("") -> RegionCurrency3()
                // All of these decoded strings map to RegionCurrency4.
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("") -> RegionCurrency4()
                StringDecoder.decode("") -> RegionCurrency5()
                StringDecoder.decode("") -> RegionCurrency6()
                StringDecoder.decode("") -> RegionCurrency7()
                StringDecoder.decode("") -> RegionCurrency8()
                StringDecoder.decode("") -> RegionCurrency9()
                StringDecoder.decode("") -> RegionCurrency10()
                StringDecoder.decode("") -> RegionCurrency11()
                StringDecoder.decode("") -> RegionCurrency12()
                StringDecoder.decode("") -> RegionCurrency13()
                StringDecoder.decode("") -> RegionCurrency14()
                StringDecoder.decode("") -> DefaultCurrency()
                StringDecoder.decode("") -> RegionCurrency16()
                StringDecoder.decode("") -> RegionCurrency17()
                StringDecoder.decode("") -> RegionCurrency18()
                else -> null
            }
            // Unknown countries fall back to the default currency
            if (currency == null) {
                // The stored code is a fixed decoded string, not the caller's input.
                currency = DefaultCurrency()
                currency.countryCode = StringDecoder.decode("")
            } else {
                // The uppercased input is stored, so a lowercase argument comes back uppercase.
                currency.countryCode = cc
            }
            return currency
        }
    }

    init {
        this.decimalPlaces = keepPointCount
        payAppList = payApps.toMutableList()
        scale = 10.0.pow(keepPointCount.toDouble()).toInt()
        val trim = StringBuilder()
        val fullDigits = StringBuilder()
        trim.append(StringDecoder.decode(""))
        fullDigits.append(StringDecoder.decode(""))
        // With zero kept places, neither pattern gets more than its shared prefix.
        if (keepPointCount > 0) {
            trim.append(StringDecoder.decode(""))
            fullDigits.append(StringDecoder.decode(""))
            for (k in 0 until keepPointCount) {
                trim.append(StringDecoder.decode(""))
                fullDigits.append(StringDecoder.decode(""))
            }
        }
        trimFormat = DecimalFormat(trim.toString())
        fullFormat = DecimalFormat(fullDigits.toString())
    }
}
