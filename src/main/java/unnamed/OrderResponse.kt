/*
 * Parses an order-list JSON string into an OrderResponse that holds a list of Order records, a
 * status string and a millisecond timestamp. parse reads the top-level fields with opt getters, so
 * missing keys give defaults rather than exceptions. It then hands the array to parseOrders, which
 * maps each element through parseOrder.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

data class OrderResponse(
    val responseData: List<Order> = emptyList(),
    private val status: String = "",
    private val unixMs: Long = 0
) {
    data class Order(
        val acId: Int = 0,
        private val amount: Double = 0.0,
        private val country: String = "",
        private val createTime: Long = 0,
        private val currencyCode: String = "",
        private val id: Int = 0,
        private val orderId: String = "",
        private val productId: Int = 0,
        val status: Int = 0,
        private val tradeNo: String = "",
        private val uuid: String = ""
    )

    companion object {
        fun parse(jsonStr: String): OrderResponse {
            // Malformed text throws JSONException here, and only missing fields are tolerated
            // after this point.
            val jo = JSONObject(jsonStr)
            return OrderResponse(
                responseData = jo.optJSONArray(StringCipher.decode("")).parseOrders(),
                status = jo.optString(StringCipher.decode("")),
                unixMs = jo.optLong(StringCipher.decode(""))
            )
        }

        /**
         * A missing array and an empty array both give an empty list, so responseData is never
         * null.
         */
        private fun JSONArray?.parseOrders(): List<Order> {
            if (this == null) return emptyList()
            val size = length()
            if (size == 0) return emptyList()

            val list = mutableListOf<Order>()

            for (i in 0 until size) {
                // The orders keep the array's order, one Order for each index.
                list.add(optJSONObject(i).parseOrder())
            }

            return list
        }

        private fun JSONObject.parseOrder(): Order {
            // Every field uses an opt getter, so a missing key gives 0, 0.0 or an empty string.
            // amount passes 0.0 explicitly because optDouble would otherwise return NaN.
            return Order(
                acId = optInt(StringCipher.decode("")),
                amount = optDouble(StringCipher.decode(""), 0.0),
                country = optString(StringCipher.decode("")),
                createTime = optLong(StringCipher.decode("")),
                currencyCode = optString(StringCipher.decode("")),
                id = optInt(StringCipher.decode("")),
                orderId = optString(StringCipher.decode("")),
                productId = optInt(StringCipher.decode("")),
                status = optInt(StringCipher.decode("")),
                tradeNo = optString(StringCipher.decode("")),
                uuid = optString(StringCipher.decode(""))
            )
        }

    }
}
