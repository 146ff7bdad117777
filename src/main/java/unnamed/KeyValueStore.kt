/*
 * Declares a typed key-value store addressed by a namespace and an integer tag. Every getter
 * defaults to returning null and every writer to doing nothing, so implementers override only what
 * they need.
 */
package unnamed

import org.json.JSONObject

interface KeyValueStore {
    fun getInteger(namespace: String, tag: Int, key: String?): Int? = null
    fun putObject(namespace: String, tag: Int, batch: Boolean, key: String, value: Any?) = Unit
    /**
     * Arguments here run namespace, key, tag, unlike the other getters, so positional calls must
     * follow this order.
     */
    fun getFlag(namespace: String, key: String?, tag: Int): Boolean? = null
    fun getString(namespace: String, tag: Int, key: String?): String? = null
    fun getLong(namespace: String, tag: Int, key: String?): Long? = null
    fun putJson(json: JSONObject) = Unit
    fun getBoolean(namespace: String, tag: Int, key: String?): Boolean? = null
    fun getFloat(namespace: String, tag: Int, key: String?): Float? = null
    fun putBoolean(namespace: String, tag: Int, value: Boolean, key: String?) = Unit
    fun getDouble(namespace: String, tag: Int, key: String?): Double? = null
    fun getObject(namespace: String, tag: Int, key: String?): Any? = null
    fun putString(namespace: String, tag: Int, value: String?) = Unit
}
