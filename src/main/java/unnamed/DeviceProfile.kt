/*
 * Holds twelve string fields of a device and user profile, each as a key and value pair, and moves
 * them in and out of JSON. fromJson fills every field from a JSON string, putField sets one field
 * chosen by its key, and toJson writes all of them back together with the inherited formType. The
 * contactEmail field is filled from CountryCodes.getCountryName() when the profile is built and
 * again whenever the parsed JSON leaves it empty. The getters hand out the holder objects
 * themselves, so a caller that changes a holder's value changes what toJson later emits.
 */
package unnamed

import org.json.JSONObject

class DeviceProfile : BaseForm(StringCipher.decrypt("")) {
    private val userId = KeyValueHolder(StringCipher.decrypt(""),"")
    private val sessionToken = KeyValueHolder(StringCipher.decrypt(""),"")
    private val deviceId = KeyValueHolder(StringCipher.decrypt(""),"")
    private val appVersion = KeyValueHolder(StringCipher.decrypt(""),"")
    private val locale = KeyValueHolder(StringCipher.decrypt(""),"")
    private val countryCode = KeyValueHolder(StringCipher.decrypt(""),"")
    private val platform = KeyValueHolder(StringCipher.decrypt(""),"")
    private val timezone = KeyValueHolder(StringCipher.decrypt(""),"")
    private val region = KeyValueHolder(StringCipher.decrypt(""),"")
    private val osVersion = KeyValueHolder(StringCipher.decrypt(""),"")
    private val carrier = KeyValueHolder(StringCipher.decrypt(""),"")
    /**
     * This is the only field that starts with a non-empty default, the country name from
     * CountryCodes; the other fields start empty.
     */
    private val contactEmail = KeyValueHolder(StringCipher.decrypt(""),CountryCodes.getCountryName())

    fun fromJson(json: String?): DeviceProfile {
        // Null or empty input returns the profile unchanged, with earlier values kept; text that
        // is not valid JSON makes the JSONObject constructor throw JSONException.
        if (json == null || json.isEmpty()) return this

        val jsonObject = JSONObject(json)

        // optString returns an empty string for a missing key, so each field absent from the JSON
        // is overwritten with an empty string rather than kept.
        userId.value = jsonObject.optString(userId.key)
        sessionToken.value = jsonObject.optString(sessionToken.key)
        deviceId.value = jsonObject.optString(deviceId.key)
        appVersion.value = jsonObject.optString(appVersion.key)
        locale.value = jsonObject.optString(locale.key)
        countryCode.value = jsonObject.optString(countryCode.key)
        platform.value = jsonObject.optString(platform.key)
        timezone.value = jsonObject.optString(timezone.key)
        region.value = jsonObject.optString(region.key)
        osVersion.value = jsonObject.optString(osVersion.key)
        carrier.value = jsonObject.optString(carrier.key)
        // For example, JSON with no contactEmail key, or with an empty value for it, yields an
        // empty string, which ifEmpty replaces with the current country name.
        contactEmail.value = jsonObject.optString(contactEmail.key).ifEmpty { CountryCodes.getCountryName() }

        return this
    }

    override fun putField(key: String, value: String) {
        // Keys that match no holder are ignored without error; if two holders shared a key, only
        // the first match in this chain would be set.
        if (key == userId.key) userId.value = value
        else if (key == sessionToken.key) sessionToken.value = value
        else if (key == contactEmail.key) contactEmail.value = value
        else if (key == deviceId.key) deviceId.value = value
        else if (key == appVersion.key) appVersion.value = value
        else if (key == locale.key) locale.value = value
        else if (key == countryCode.key) countryCode.value = value
        else if (key == platform.key) platform.value = value
        else if (key == timezone.key) timezone.value = value
        else if (key == region.key) region.value = value
        else if (key == osVersion.key) osVersion.value = value
        else if (key == carrier.key) carrier.value = value
    }

    override fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        // Adds the inherited formType under its own key so the output records which form it came
        // from.
        jsonObject.put(StringCipher.decrypt(""), formType)
        jsonObject.put(userId.key, userId.value)
        jsonObject.put(sessionToken.key, sessionToken.value)
        jsonObject.put(contactEmail.key, contactEmail.value)
        jsonObject.put(deviceId.key, deviceId.value)
        jsonObject.put(appVersion.key, appVersion.value)
        jsonObject.put(locale.key, locale.value)
        jsonObject.put(countryCode.key, countryCode.value)
        jsonObject.put(platform.key, platform.value)
        jsonObject.put(timezone.key, timezone.value)
        jsonObject.put(region.key, region.value)
        jsonObject.put(osVersion.key, osVersion.value)
        jsonObject.put(carrier.key, carrier.value)

        return jsonObject
    }

    /**
     * Returns the live holder and not a copy of its value, so assigning through it updates this
     * profile.
     */
    fun getPlatform(): KeyValueHolder<String> {
        return platform
    }
    fun getDeviceId(): KeyValueHolder<String> {
        return deviceId
    }
    fun getSessionToken(): KeyValueHolder<String> {
        return sessionToken
    }
    fun getOsVersion(): KeyValueHolder<String> {
        return osVersion
    }
    fun getContactEmail(): KeyValueHolder<String> {
        return contactEmail
    }
    fun getCarrier(): KeyValueHolder<String> {
        return carrier
    }
    fun getUserId(): KeyValueHolder<String> {
        return userId
    }
    fun getTimezone(): KeyValueHolder<String> {
        return timezone
    }
    fun getCountryCode(): KeyValueHolder<String> {
        return countryCode
    }
    fun getRegion(): KeyValueHolder<String> {
        return region
    }
    fun getAppVersion(): KeyValueHolder<String> {
        return appVersion
    }
    fun getLocale(): KeyValueHolder<String> {
        return locale
    }
}
