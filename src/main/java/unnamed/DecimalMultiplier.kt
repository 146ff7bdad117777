package unnamed

import java.math.BigDecimal

/**
 * BigDecimal乘法工具
 */
object DecimalMultiplier {
    /**
     * @param num 被乘数
     * @param multiple 乘数
     *
     * @return num与multiple的乘积
     */
    fun multiply(num:BigDecimal, multiple:Double): BigDecimal {
        val bg: BigDecimal = (num.multiply(BigDecimal(multiple.toString())))
        return bg
    }

}
