/*
 * Immutable holder for a secondary task's count, target seconds and rate, whose toString joins the
 * three values between label strings.
 */
package unnamed

data class SecondaryTaskConfig(
    val otherTaskCnt: Int,
    val secDauTargetSecond: Int,
    val secRate: Double
) {
    override fun toString(): String =
        StringCipher.decrypt("") + otherTaskCnt +
            StringCipher.decrypt("") + secDauTargetSecond + StringCipher.decrypt("") + secRate +
            ")"
}
