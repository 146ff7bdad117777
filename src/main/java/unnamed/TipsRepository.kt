/*
 * Builds PlacementRules from a JSON array string held in the config object that
 * FeedbackMailer.getSendConfig returns, reading one text and two integers per element. A missing
 * config, an empty string, an empty array or any exception during parsing each fall back to
 * defaultTips: eleven local rules with both numbers set to zero. The raw string is logged at most
 * once per process, through DebugRunner.runIfDebug.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class TipsRepository {
    companion object {
        private var loggedOnce = false
        private fun logTips(text: String) {
            LogUtil.logInfo(
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + text
            )
        }
    }


    fun loadTips(): List<PlacementRule> {
        return try {
            // 获取配置数据，如果没有则使用默认值
            val configJson = fetchConfigJson() ?: return defaultTips()
            val tipsJson = configJson.optString(
                StringCipher.decrypt("")
            )
            if (tipsJson.isNullOrEmpty()) {
                defaultTips()
            } else {
                // The flag is set before the debug check, so a first call in a non-debug run also
                // uses up the single log.
                if (!loggedOnce) {
                    loggedOnce = true
                    DebugRunner.runIfDebug {
                        logTips(tipsJson)
                    }
                }
                val array = JSONArray(tipsJson)
                if (array.length() == 0) {
                    defaultTips()
                } else {
                    val list = mutableListOf<PlacementRule>()
                    for (i in 0 until array.length()) {
                        // For a non-object element, optJSONObject returns null, and the exception
                        // that follows sends the whole load to defaultTips instead of skipping
                        // that entry.
                        val obj = array.optJSONObject(i)
                        val text = obj.optString(StringCipher.decrypt(""))
                        // optInt yields 0 for a missing or non-numeric key, so such a rule gets
                        // zero for that value.
                        val min =
                            obj.optInt(StringCipher.decrypt(""))
                        val max =
                            obj.optInt(StringCipher.decrypt(""))
                        list.add(
                            PlacementRule(
                                text,
                                min,
                                max,
                            )
                        )
                    }
                    list
                }
            }
        } catch (_: Exception) {
            defaultTips()
        }
    }


    fun defaultTips(): List<PlacementRule> {
        return mutableListOf(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
        ).map {
            PlacementRule(
                it,
                0,
                0,
                isLocal = true
            )
        }
    }

    private fun fetchConfigJson(): JSONObject? {
        return FeedbackMailer.getSendConfig()
    }
}
