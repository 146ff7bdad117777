/*
 * Abstract form base that pairs a fixed form type with field writes and JSON conversion.
 */
package unnamed

import org.json.JSONObject

/**
 * 各类表单的基类。统一提供表单类型与字段写入口。
 */
abstract class BaseForm(val formType: String) {
    abstract fun putField(key: String, value: String)

    /**
     * 转换成 JSON。
     */
    abstract fun toJson(): JSONObject
}
