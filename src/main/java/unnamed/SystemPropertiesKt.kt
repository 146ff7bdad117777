@file:JvmName("SystemPropertiesKt")
@file:JvmMultifileClass

package unnamed

/**
 * 读取系统属性作为 Long 类型，支持默认值和范围验证。
 *
 * @param propertyName 系统属性名称。
 * @param defaultValue 属性未找到时的默认值。
 * @param minValue     允许的最小值 (inclusive)。
 * @param maxValue     允许的最大值 (inclusive)。
 * @return 解析后的 Long 值或默认值。
 * @throws IllegalStateException 如果属性值无法转换为 Long 或超出范围。
 */
fun getLongProperty(
    propertyName: String,
    defaultValue: Long,
    minValue: Long = 1L,
    maxValue: Long = Long.MAX_VALUE
): Long {

    val stringValue = getSystemProperty(propertyName) ?: return defaultValue

    val longValue = stringValue.toLongOrNull()
        ?: error(StringDecoder2.decrypt("") +
                        "$propertyName" +
                        StringDecoder2.decrypt("") +
                        "$stringValue'"
            )

    check(longValue in minValue..maxValue) {
        StringDecoder2.decrypt("") +
                "$propertyName" +
                StringDecoder2.decrypt("") +
                "$minValue" +
                StringDecoder2.decrypt("") +
                "$maxValue" +
                StringDecoder2.decrypt("") +
                "$longValue'"
    }

    return longValue
}


/**
 * 读取系统属性作为 Int 类型。
 *
 * 内部调用 [getLongProperty] 并转换结果。
 *
 * @param propertyName 系统属性名称。
 * @param defaultValue 属性未找到时的默认值。
 * @param minValue     允许的最小值 (inclusive)。
 * @param maxValue     允许的最大值 (inclusive)。
 * @return 解析后的 Int 值或默认值。
 * @throws IllegalStateException 如果属性值无法转换为数字或超出范围。
 */
fun getIntProperty(
    propertyName: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int {

    return getLongProperty(
        propertyName,
        defaultValue.toLong(),
        minValue.toLong(),
        maxValue.toLong()
    ).toInt()
}

/**
 * 读取系统属性作为 Boolean 类型。
 *
 * @param propertyName 系统属性名称。
 * @param defaultValue 属性未找到时的默认值。
 * @return 解析后的 Boolean 值或默认值。
 */
fun getBooleanProperty(
    propertyName: String,
    defaultValue: Boolean
): Boolean {

    return getSystemProperty(propertyName)?.toBoolean() ?: defaultValue
}
