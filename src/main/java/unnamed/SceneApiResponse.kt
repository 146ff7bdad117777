/*
 * Wraps a scene API reply. fromJson base64-decodes the data field into a JSON object and reads the
 * code, message and timestamp under ciphered keys, with defaults for any that are missing.
 */
package unnamed

import okhttp3.internal.cache.tpPyu
import org.json.JSONObject

class SceneApiResponse(val code: Int, val data: JSONObject, val message: String, val timestamp: Long) {

    override fun toString(): String {
        return "${tpPyu.qQwEo(StringDecoder2.decrypt(""))}$code${tpPyu.qQwEo(StringDecoder2.decrypt(""))}$data${tpPyu.qQwEo(StringDecoder2.decrypt(""))}$message${tpPyu.qQwEo(StringDecoder2.decrypt(""))}$timestamp)"
    }

    companion object {
        fun fromJson(json: JSONObject): SceneApiResponse {
            val payload = try {
                // Any exception while decoding or parsing, from a missing or malformed field,
                // gives an empty JSONObject instead of failing the whole parse.
                JSONObject(Base642.decode(json.optString(StringKeys.dataKey, "")))
            } catch (e: Exception) {
                JSONObject()
            }
            // A missing code or timestamp becomes -1 and a missing message becomes empty, so
            // callers can tell absent values apart.
            return SceneApiResponse(
                code = json.optInt(tpPyu.qQwEo(StringDecoder2.decrypt("")), -1),
                data = payload,
                message = json.optString(tpPyu.qQwEo(StringDecoder2.decrypt("")), ""),
                timestamp = json.optLong(tpPyu.qQwEo(StringDecoder2.decrypt("")), -1L)
            )
        }
    }
}
