/*
 * Keeps one running coin total in an MMKV store as a decimal string and converts coins into
 * amounts using tiered settings from AmountCalculator. addCoins reads the total through
 * getTotalCoins, adds with BigDecimal and writes the string back under the same key that
 * getTotalCoins reads. getBuyRate and getSellRate walk the same tier list from its last entry
 * backward and differ only in which tier field they return.
 */
package unnamed

import com.tencent.mmkv.MMKV
import java.math.BigDecimal

object CoinStore {

    // 初始化存储
    private val storage by lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }
    
    // 全局单一 Key
    private val coinKey = StringCipher.decrypt("")

    /**
     * Synchronized so two callers cannot read the same old total and lose one addition; building
     * BigDecimal from coin.toString() keeps binary fraction noise out, so 0.1 adds as exactly 0.1.
     */
    @Synchronized
    fun addCoins(coin: Double) {
        val currentRaw = getTotalCoins().toString()
        val current = BigDecimal(currentRaw)
        val newTotal = current.add(
            BigDecimal(coin.toString())
        )
        //  写回 string 与金额小数处理方式一致
        storage.putString(coinKey, newTotal.toString())
    }

    private fun getRateConfig2(): List<RateConfig.RateTier> {
        return AmountCalculator.getSettings().tiers ?: emptyList()
    }


    fun getBuyRate(allTenThousandCoin: Double): BigDecimal {
        val tiers = getRateConfig2()
        if (tiers.isEmpty()) return BigDecimal(StringCipher.decrypt(""))

        // 从高档到低档
        val reversedTiers = tiers.reversed()

        var currentRate = reversedTiers.first().rate

        // The first tier from the end whose threshold is at or below the amount wins: with
        // thresholds 0, 100 and 500 and an amount of 250, the 100 tier is chosen; below every
        // threshold the last tier's rate is kept.
        for (tier in reversedTiers) {
            if (allTenThousandCoin >= tier.threshold) {
                currentRate = tier.rate
                break
            }
        }
        return currentRate
    }


    fun getSellRate(allTenThousandCoin: Double): BigDecimal {
        val tiers = getRateConfig2()
        if (tiers.isEmpty()) return BigDecimal(StringCipher.decrypt(""))

        val reversedTiers = tiers.reversed()
        var currentRate = reversedTiers.first().bonus
        for (tier in reversedTiers) {
            if (allTenThousandCoin >= tier.threshold) {
                currentRate = tier.bonus
                break
            }
        }
        return currentRate
    }

    fun convertCoin(coin: Double): Double {
        //根据金币数计算兑换金额
        val global = AmountCalculator.calcBaseAmount()
        val result = BigDecimal(coin.toString())
            .divide(BigDecimal.valueOf(global)).multiply(BigDecimal(StringCipher.decrypt(""))).toDouble()
        return result
    }


    fun getTotalCoins(): Double {
        val string = storage.getString(coinKey, null)
        if (string.isNullOrEmpty()) return 0.0
        return BigDecimal(string).toDouble()
    }

    fun getTotalValue(): Double {
        return convertCoin(getTotalCoins())
    }
}
