/*
 * Reads an on or off switch stored as an integer under a key. A missing key falls back to
 * defaultOpen, and a thrown exception also falls back to it and fills the error text.
 */
package unnamed

import org.json.JSONObject

object OpenStateParser : BaseDecision() {
    private val TAG = "".sd()
    fun parseOpenState(
        json: JSONObject?,
        key: String,
        defaultOpen: Boolean,
        name: String,
        log: Boolean
    ): Pair<Boolean, String> {
        var errMsg = "".sd()
        val open = if (json != null) {
            try {
                // The default is 1 or 2 to match defaultOpen, and only the value 1 counts as open.
                val v = json.optInt(key, if (defaultOpen) 1 else 2)
                errMsg = ""
                v == 1
            } catch (t: Exception) {
                if (isDebug()) t.printStackTrace()
                // The returned message carries the exception text, and it is cleared after a
                // successful read.
                errMsg = "".sd() + t.message + "]"
                defaultOpen
            }
        } else {
            defaultOpen
        }
        if (log) {
            LogUtil.logDebug(TAG, ("".sd() + name + "".sd()
                    + open + "".sd() + defaultOpen + ")" + errMsg))
        }
        return Pair(open, errMsg)
    }
}
