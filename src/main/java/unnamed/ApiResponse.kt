/*
 * Parses a JSON string into a response holding a top-level status and timestamp, plus an optional
 * nested business object that may carry order details. parse reads the top-level fields,
 * parseResponse reads the nested object, and parseData reads the order details inside it. Every
 * key name comes from StringCipher.decrypt rather than a literal. The two boolean properties
 * compare parsed fields against values that are also taken from StringCipher.decrypt.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class ApiResponse(
    val data: BizResponse?,
    val status: String,
    val timestamp: Long,
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(jsonStr: String): ApiResponse {
            val jsonObj = JSONObject(jsonStr)

            return ApiResponse(
                data = parseResponse(jsonObj),
                status = jsonObj.optString(StringCipher.decrypt("")),
                timestamp = jsonObj.optLong(StringCipher.decrypt(""))
            )
        }

        private fun parseData(jsonObj: JSONObject?): BizResponse.OrderInfo? {
            if (jsonObj == null) return null
            return BizResponse.OrderInfo(
                orderId = jsonObj.optString(StringCipher.decrypt("")),
                tradeNo = jsonObj.optString(StringCipher.decrypt("")),
            )
        }

        private fun parseResponse(jsonObj: JSONObject?): BizResponse? {
            // A missing or non-object nested value yields a null data field instead of an
            // exception.
            val data = jsonObj?.optJSONObject(StringCipher.decrypt("")) ?: return null
            return BizResponse(
                bizCode = data.optString(StringCipher.decrypt("")),
                message = data.optString(StringCipher.decrypt("")),
                payload = parseData(data.optJSONObject(StringCipher.decrypt(""))),
            )
        }
    }

    data class BizResponse(
        val bizCode: String,
        val payload: OrderInfo?,
        private val message: String,
    ) {
        data class OrderInfo(
            val orderId: String?,
            val tradeNo: String?
        )
    }

    val isExpectedStatus: Boolean
        get() = status == StringCipher.decrypt("")

    /**
     * False whenever data is null, because null never equals the decrypted string.
     */
    val isExpectedBizCode: Boolean
        get() = (data?.bizCode == StringCipher.decrypt(""))
}
