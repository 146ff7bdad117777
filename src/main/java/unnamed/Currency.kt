package unnamed

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.pow

abstract class Currency(
    val name: String,
    val symbol: String,
    val exchangeRate: Double,
    keepPointCount: Int,
    private val payApps: Array<Category2>,
    val abbr: String
) {
    var countryCode: String = ""
    private val decimalPlaces: Int
    val payAppList: MutableList<Category2>
    private val scale: Int
    private val trimFormat: DecimalFormat
    private val fullFormat: DecimalFormat
    fun toBaseCurrency(value: Double): Double {
        return try {
            val bd = BigDecimal(value.toString())
            val e = BigDecimal(exchangeRate.toString())
            bd.divide(e)
                .toDouble()
        } catch (ex: Exception) {
            value / exchangeRate
        }
    }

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
        val truncated = floor(exchanged * scale) / scale
        return truncated
    }

    fun format(money: Double, trim: Boolean = true): String {
        return if (trim) {
            trimFormat.format(money)
        } else {
            fullFormat.format(money)
        }
    }

    companion object CurrencyFactory {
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

        // Region slots filled by the existing subclasses in file-name order (codes are hidden); RegionCurrency19-21 have no class.
        val currencies = mutableListOf<Currency>(
            DefaultAdConfig(), DefaultAdConfig2(), DefaultBaseConfig(), DefaultConfig(),
            DefaultConfig2(), DefaultConfig3(), DefaultConfig4(), DefaultConfig5(),
            DefaultConfig6(), DefaultConfig7(), DefaultControlConfig(), RegionCurrency12(),
            DefaultPushConfig(), DefaultRequest(), DefaultCurrency(), DefaultSessionConfig(),
            DefaultSettings(), RushRewardConfig()
        )

        fun forCountry(country: String): Currency {
            val cc =
                if (country.length > 0) country.uppercase() else ""
            var currency: Currency? = when (cc) {
                StringDecoder.decode("") -> DefaultAdConfig()
                StringDecoder.decode("") -> DefaultAdConfig2()
                StringDecoder.decode("") -> DefaultBaseConfig()
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("") -> DefaultConfig()
                StringDecoder.decode("") -> DefaultConfig2()
                StringDecoder.decode("") -> DefaultConfig3()
                StringDecoder.decode("") -> DefaultConfig4()
                StringDecoder.decode("") -> DefaultConfig5()
                StringDecoder.decode("") -> DefaultConfig6()
                StringDecoder.decode("") -> DefaultConfig7()
                StringDecoder.decode("") -> DefaultControlConfig()
                StringDecoder.decode("") -> RegionCurrency12()
                StringDecoder.decode("") -> DefaultPushConfig()
                StringDecoder.decode("") -> DefaultRequest()
                StringDecoder.decode("") -> DefaultCurrency()
                StringDecoder.decode("") -> DefaultSessionConfig()
                StringDecoder.decode("") -> DefaultSettings()
                StringDecoder.decode("") -> RushRewardConfig()
                else -> null
            }
            // Unknown countries fall back to the default currency
            if (currency == null) {
                currency = DefaultCurrency()
                currency.countryCode = StringDecoder.decode("")
            } else {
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
