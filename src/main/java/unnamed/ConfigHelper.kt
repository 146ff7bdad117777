package unnamed

import com.bounty.wall.plus.rush.R
import com.callevex.app.MainApp
import org.json.JSONObject

/**
 * Request settings of the offer-list API (BaseOfferSource.helper): the server address comes from the
 * `api_base_url` string resource; the path and the app key/secret come from the stored config [config].
 */
class ConfigHelper(private val config: JSONObject?) {

    /** Server address, e.g. "http://127.0.0.1:8089/" (string resource api_base_url). */
    val baseUrl: String
        get() = FeedbackMailer.getHostName(MainApp.app)

    /** Path of the offer-list endpoint, relative to [baseUrl]. */
    val endpoint: String
        get() = config?.optString(StringCipher.decrypt(""), "") ?: ""

    val appKey: String
        get() = config?.optString(StringCipher.decrypt(""), "") ?: ""

    val appSecret: String
        get() = config?.optString(StringCipher.decrypt(""), "") ?: ""

    override fun toString(): String =
        StringCipher.decrypt("") + baseUrl + StringCipher.decrypt("") + endpoint
}
