/*
 * Resolves an integer value per risk scene, and a scene configuration object, from the send config
 * held by FeedbackMailer, falling back to built-in defaults. getSceneValue reads one string field
 * and parses it as a JSON array of objects pairing a scene key with an int. getConfig parses
 * another field as a JSON object, or else loads a bundled asset.
 */
package unnamed

import android.text.TextUtils
import com.callevex.app.MainApp
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SceneConfig {

    private val TAG = StringCipher.decrypt("")

    /**
     * 从配置中查找场景对应的值
     */
    private fun findSceneValue(sceneConfig: String, scene: String): Int {
        var types = defaultSceneValue(scene)
        try {
            val jsonCountryArray = JSONArray(sceneConfig)
            if (jsonCountryArray.length() > 0) {
                for (i in 0 until jsonCountryArray.length()) {
                    val jsonObject: Any? = jsonCountryArray[i]
                    jsonObject?.run {
                        if (jsonObject is JSONObject) {
                            try {
                                // optInt yields 0 when the field is missing, so a matching entry
                                // without a value returns 0, not the default.
                                val type = jsonObject.optInt(StringCipher.decrypt(""))
                                val sKey = jsonObject.optString(StringCipher.decrypt(""))
                                if (sKey == scene) {
                                    // The first object whose key equals scene wins; later entries
                                    // with the same key are ignored.
                                    return type
                                }
                            } catch (e: Exception) {
                                types = defaultSceneValue(scene)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Text that is not a JSON array falls back to the scene's default.
            LogUtil.logDebug(TAG, StringCipher.decrypt(""))
            types = defaultSceneValue(scene)
        }
        return types
    }

    private fun defaultSceneValue(scene: String): Int {
        // firstText maps to 10, secondText and thirdText to 5, and any other scene to 10.
        return when (scene) {
            RiskSceneNames.firstText -> 10
            RiskSceneNames.secondText,
            RiskSceneNames.thirdText -> 5


            else -> 10
        }
    }


    fun getConfig(): JSONObject {
        val configString = FeedbackMailer.getSendConfig()?.optString(StringCipher.decrypt(""))
        // An absent or empty field and invalid JSON both fall back to the bundled asset, then to
        // an empty object.
        if (TextUtils.isEmpty(configString)) {
            return BundledConfigLoader.loadAssetConfig(MainApp.getInstance(), StringCipher.decrypt("")) ?: JSONObject()
        } else {
            return try {
                JSONObject(configString!!)
            } catch (e: JSONException) {
                BundledConfigLoader.loadAssetConfig(MainApp.getInstance(), StringCipher.decrypt("")) ?: JSONObject()
            }
        }
    }

    /**
     * 获取指定场景的value值
     */
    fun getSceneValue(scene: String): Int {
        var sceneValue : Int
        val countryData = FeedbackMailer.getSendConfig()?.optString(StringCipher.decrypt(""))
        if (TextUtils.isEmpty(countryData)) {
            sceneValue = defaultSceneValue(scene)
        } else {
            sceneValue = findSceneValue(countryData!!, scene)
        }
        LogUtil.logDebug(TAG, StringCipher.decrypt("") + scene + StringCipher.decrypt("") + sceneValue)
        return sceneValue
    }



}
