/*
 * Derives amounts by multiplying config values through BigDecimal. The base amount is the config
 * capacity times the reader's scale, and each rate variant multiplies that base by either decay or
 * floor. The config is fetched once, lazily, and is shared by every call, while a fresh reader is
 * built on each base calculation.
 */
package unnamed

import android.content.Context

import java.math.BigDecimal

object AmountCalculator {
    private val settingsLazy by lazy {
        val config = RateConfig.getInstance()
        if (LogUtil.isLoggable()) {
            LogUtil.logDebug(
                ApiConfig.baseUrl,
                StringDecoder2.decrypt("") + config
            )
        }
        config
    }

    fun calcAmountViaRateA(): Double {
        // decay goes through toString so BigDecimal reads its decimal text, while the base enters
        // through the Double constructor.
        return BigDecimal(calcBaseAmount()).multiply(BigDecimal(getSettings().decay.toString())).toDouble()
    }

    fun calcAmountViaRateB(): Double {
        return BigDecimal(calcBaseAmount()).multiply(BigDecimal(getSettings().floor.toString())).toDouble()
    }

    fun calcBaseAmount(): Double {
        return BigDecimal(getSettings().capacity.toString()).multiply(BigDecimal(newFactory().getScale().toString())).toDouble()
    }

    @JvmStatic
    fun getSettings(): RateConfig {
        return settingsLazy
    }

    @JvmStatic
    fun newFactory(): RemoteConfigReader {
        return RemoteConfigReader()
    }

    @JvmStatic
    fun getAbId(context: Context): Int {
        return BundledConfigLoader.getAbId(context)
    }
}
