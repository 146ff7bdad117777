/*
 * Form model with three keyed string fields that round-trip through JSON; the third starts as the
 * country name from CountryCodes.
 */
package unnamed

import org.json.JSONObject

class SettingsJson : BaseForm(StringCipher.decrypt("")) {

    val firstField = KeyValueHolder(StringCipher.decrypt(""), "")
    val secondField = KeyValueHolder(StringCipher.decrypt(""), "")
    val thirdField = KeyValueHolder(StringCipher.decrypt(""), CountryCodes.getCountryName())

    fun fromJson(json: String?): SettingsJson {
        // Null or empty input keeps current values; a missing key yields an empty string through
        // optString, and malformed JSON throws.
        if (json != null && json.isNotEmpty()) {
            val obj = JSONObject(json)
            firstField.apply { value = obj.optString(key) }
            secondField.apply { value = obj.optString(key) }
            thirdField.apply { value = obj.optString(key) }
        }
        return this
    }

    override fun putField(key: String, value: String) {
        // Only the first two fields can be set here; any other key, the third field's included, is
        // ignored.
        when (key) {
            firstField.key -> firstField.value = value
            secondField.key -> secondField.value = value
        }
    }

    override fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put(StringCipher.decrypt(""), formType)
        obj.put(firstField.key, firstField.value)
        obj.put(secondField.key, secondField.value)
        obj.put(thirdField.key, thirdField.value)
        return obj
    }
}
