/*
 * Collects values into one JSONObject and returns this cast to T, so calls can chain; toJsonString
 * serialises what was collected.
 */
package unnamed

import org.json.JSONObject

/**
 * 表单 DSL 基类。
 */
open class FormBase<T> {

    private val json = JSONObject()
    private var set = false

    fun isSet(): Boolean = set

    fun toJsonString(): String {
        return json.toString()
    }

    /**
     *  输入字符串
     * @param acids 输入的参数
     */
    fun putString(acids: String): T {
        // JSONObject.put replaces any value already stored under the same key, so the last call
        // wins.
        json.put(StringDecoder2.decrypt(""), acids)
        // This is an unchecked cast; it holds only when a subclass passes itself as T.
        return this as T
    }

    /**
     * 输入json
     * @param basicJson 输入的参数
     */
    fun putJson(basicJson: JSONObject): T {
        json.put(StringDecoder2.decrypt(""), basicJson)
        return this as T
    }
}
