/*
 * Turns a JSON array of offer objects into Offer instances. parseOffers walks the array, hands
 * each JSONObject element to parseOffer and keeps only the non-null results. parseOffer reads most
 * fields from a nested config object and the asset list from the outer object, using
 * parseStringList for string arrays. Every field key comes from a StringCipher.decrypt call.
 */
@file:JvmName("OfferParser")

package unnamed

import org.json.JSONArray
import org.json.JSONObject

private fun parseOffer(
    jsonObj: JSONObject,
    adSource:String,
    offerType: Int
): Offer? {
    // Without the nested config object the element yields no offer and null is returned.
    val config = jsonObj.optJSONObject(StringCipher.decrypt(""))
    if (config != null) {
        val url = config.optString(StringCipher.decrypt(""), "")
        val pkg = config.optString(StringCipher.decrypt(""), "")
        val desc = config.optString(StringCipher.decrypt(""), "")
        val id = config.optInt(StringCipher.decrypt(""), 0)
        val name = config.optString(StringCipher.decrypt(""), "")
        val iconUrl = config.optString(StringCipher.decrypt(""), "")
        val expireAt = config.optLong(StringCipher.decrypt(""), 0)
        val lastTimePrice = config.optLong(StringCipher.decrypt(""), 0)
        val payoutV2 = config.optDouble(StringCipher.decrypt(""), -1.0)
        // parseStringList returns null for both missing and empty arrays, so either case becomes
        // an empty list here.
        val tags = parseStringList(
            config.optJSONArray(StringCipher.decrypt(""))
        ) ?: emptyList()
        val wlUrls = parseStringList(
            config.optJSONArray(StringCipher.decrypt(""))
        ) ?: emptyList()
        val trackingId = config.optString(StringCipher.decrypt(""), StringCipher.decrypt(""))
        val subAssets = mutableListOf<OfferAsset>()
        val assetsJsonArr: JSONArray? = jsonObj.optJSONArray(StringCipher.decrypt(""))
        if (assetsJsonArr != null && assetsJsonArr.length() > 0) {
            var i = 0
            val l = assetsJsonArr.length()
            while (i < l) {
                val asset = assetsJsonArr[i]
                // Non-object entries in the asset array are skipped, and absent asset fields
                // become empty strings through optString.
                if (asset is JSONObject) {
                    val assetJsonObj = asset
                    val assetUrl = assetJsonObj.optString(StringCipher.decrypt(""))
                    val assetId = assetJsonObj.optString(StringCipher.decrypt(""))
                    val assetKey = assetJsonObj.optString(StringCipher.decrypt(""))
                    subAssets.add(OfferAsset(assetUrl, assetId, assetKey))
                }
                i++
            }
        }
        // An id of 0 or less, which is also the default when the field is absent, or a negative
        // lastTimePrice rejects the offer; for example, id 0 returns null.
        if (id > 0 && lastTimePrice >= 0) {
            val offer = Offer(id)
            offer.extraData = adSource
            offer.name = name
            offer.description = desc
            offer.price = payoutV2
            offer.url = url
            offer.tags = tags
            offer.trackingUrls = wlUrls
            offer.updateTime = lastTimePrice
            offer.expireTime = expireAt
            // Offer keeps the app's package in `key` (install checks) and the icon url in `packageName` (card image)
            offer.key = pkg
            offer.packageName = iconUrl
            offer.trackingId = trackingId
            offer.subOffers = subAssets
            offer.quantity = offerType
            return offer
        }
    }
    return null
}

fun parseOffers(
    jsonArr: JSONArray?,
    adSource: String,
    offerType: Int
): List<Offer> {
    val offers = ArrayList<Offer>()
    // Any exception while walking the array is printed, and the offers collected before it are
    // still returned.
    try {
        if (jsonArr != null && jsonArr.length() > 0) {
            var i = 0
            val l = jsonArr.length()
            while (i < l) {
                val offerItem = jsonArr[i]
                if (offerItem is JSONObject) {
                    val offer = parseOffer(
                        offerItem,
                        adSource,
                        offerType
                    )
                    if (offer != null) {
                        offers.add(offer)
                    }
                }
                i++
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return offers
}

fun parseStringList(jsonArr: JSONArray?): List<String>? {
    // Null and empty arrays both give null rather than an empty list, leaving the fallback to the
    // caller.
    if (jsonArr == null || jsonArr.length() == 0) {
        return null
    }

    val l = jsonArr.length()
    val result = ArrayList<String>(l)
    for (i in 0 until l) {
        // optString converts each element to its string form instead of failing on non-string
        // entries.
        result.add(jsonArr.optString(i))
    }
    return result
}
