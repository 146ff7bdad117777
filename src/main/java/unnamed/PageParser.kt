package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Parses the remote "page" configs: per-country price pages (CountryPageRepository) and the
 * reward rules of the redeem options (RemoteConfig2, through [PageParserHolder]).
 * Both come as a JSON array of objects whose keys are the field names.
 */
object PageParser {

    /** Price pages: activityId, amount, country, currencyCode. Null when the text is not a JSON array. */
    @JvmStatic
    fun parse(json: String?): List<PriceAmount>? {
        val array = toArray(json) ?: return null
        val result = ArrayList<PriceAmount>(array.length())
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            result.add(
                PriceAmount(
                    obj.optInt("activityId"),
                    obj.optDouble("amount", 0.0),
                    obj.optString("country"),
                    obj.optString("currencyCode")
                )
            )
        }
        return result
    }

    object PageParserHolder {
        /** Reward rules: activityId, target, installOpen, rewardType, extractWay, commission. */
        @JvmStatic
        fun parse(json: String?): List<RewardRule>? {
            val array = toArray(json) ?: return null
            val result = ArrayList<RewardRule>(array.length())
            for (i in 0 until array.length()) {
                val obj: JSONObject = array.optJSONObject(i) ?: continue
                result.add(
                    RewardRule(
                        obj.optInt("activityId"),
                        obj.optInt("target"),
                        obj.optInt("installOpen"),
                        obj.optInt("rewardType"),
                        obj.optString("extractWay"),
                        obj.optDouble("commission", 0.0)
                    )
                )
            }
            return result
        }
    }

    private fun toArray(json: String?): JSONArray? {
        if (json.isNullOrBlank()) return null
        return try {
            JSONArray(json)
        } catch (e: Exception) {
            null
        }
    }
}
