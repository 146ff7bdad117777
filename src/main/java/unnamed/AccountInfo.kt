/*
 * Turns an account's user id and outside account into a JSONObject by building JSON text in
 * toString and parsing it; getType always returns 11.
 */
package unnamed

import android.text.TextUtils
import org.json.JSONObject

class AccountInfo (
    private val email: String,
    private val phone: String,
    private val userId: String,
    private val outAccount: String
) {
    fun getType(): Int {
        return 11
    }
    fun toJson(): JSONObject {
        getType()
        val jsonStr = toString()
        return JSONObject(jsonStr)
    }


    override fun toString(): String {
        // An empty userId or outAccount is replaced by a decoded fallback fragment, and the
        // closing brace ends the text that toJson parses.
        return StringCipher.decode("") +
                (if(TextUtils.isEmpty(userId)) StringCipher.decode("") else userId) +
                StringCipher.decode("") + (if(TextUtils.isEmpty(outAccount)) StringCipher.decode("") else outAccount) +
                '}'
    }

}
