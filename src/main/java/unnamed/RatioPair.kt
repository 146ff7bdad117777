package unnamed

/**
 * 存储美元金额 [usd] 与比例 [ratio] 的配对信息。
 */
class RatioPair(
    /** 美元金额 */
    var usd: Int = 0,

    /** 比例 */
    var ratio: Double = 0.0

) {

    /**
     * 判断两个对象是否相等
     */
    override fun equals(other: Any?): Boolean {
        // 自反性检查
        if (this === other) return true

        // 类型检查
        //(包含了对 null 的检查)
        if (other !is RatioPair) return false

        // 成员比较
        if (this.usd != other.usd) return false
        // 按 Double.equals 的语义比较（NaN 视为相等，0.0 与 -0.0 不等）
        if (this.ratio.compareTo(other.ratio) != 0) return false

        return true
    }

    /**
     * 计算哈希值
     * 必须与 equals 保持一致
     */
    override fun hashCode(): Int {
        var result = usd
        result = 31 * result + ratio.hashCode()
        return result
    }

    /**
     * 字符串表示
     */
    override fun toString(): String {
        return "${StringDecoder2.decrypt("")}$usd${StringDecoder2.decrypt("")}$ratio)"
    }
}
