/*
 * Turns a JSON response string into a ResponseWrapper. The top level gives the status and a
 * millisecond timestamp. An optional nested object gives the message, code and a payload that the
 * caller's parseCustom builds.
 */
package unnamed

import org.json.JSONObject

data class ResponseWrapper<out T : ResponsePayload>(
    val responseData: ResponseData<T>?,
    val status: String,
    private val unixMs: Long
) {
    companion object Parser {
        private fun <T : ResponsePayload> parseData(
            jsonObj: JSONObject?,
            parseCustom: (JSONObject?) -> T
        ): ResponseData<T>? {
            // If the data field is missing or is not an object, responseData is null and
            // parseCustom is never called.
            val objData = jsonObj?.optJSONObject(StringCipher.decrypt(""))
            return if (objData != null) {
                val msg = objData.optString(StringCipher.decrypt(""))
                val code = objData.optString(StringCipher.decrypt(""))
                // parseCustom receives null when the nested payload object is absent, so it must
                // accept null.
                val values = parseCustom(objData.optJSONObject(StringCipher.decrypt("")))

                ResponseData(msg, values, code)
            } else null
        }

        fun <T : ResponsePayload> parse(
            jsonStr: String,
            parseCustom: (JSONObject?) -> T
        ): ResponseWrapper<T> {
            // Malformed JSON throws JSONException here; missing top-level fields become "" and 0
            // through optString and optLong.
            val obj = JSONObject(jsonStr)

            val data = parseData(obj, parseCustom)
            val status = obj.optString(StringCipher.decrypt(""))
            val unixMs = obj.optLong(StringCipher.decrypt(""))

            return ResponseWrapper(
                responseData = data,
                status = status,
                unixMs = unixMs
            )
        }
    }

    val isSuccess get() = status == StringCipher.decrypt("")
    val isDataEmpty get() = responseData?.code == StringCipher.decrypt("")
}
