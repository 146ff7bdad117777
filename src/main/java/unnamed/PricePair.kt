/*
 * An immutable pair of Ints compared by value, so equal pairs also share a hash code.
 */
package unnamed

class PricePair(val price: Int, val second: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PricePair) return false
        val otherPricePair = other
        if (price != otherPricePair.price) return false
        return second == otherPricePair.second
    }

    /**
     * 获取该PricePair的哈希码。
     * 使用price和second的简单组合生成哈希码。
     */
    override fun hashCode(): Int {
        // For a price of 5 and a second of 2, this gives 5*31+2 = 157.
        return price * 31 + second
    }

    /**
     * 将PricePair的内容转换为字符串形式。
     * 返回包含price和second的字符串表示。
     */
    override fun toString(): String {
        return "".decrypt() + price + "".decrypt() + second + ")"
    }
}
