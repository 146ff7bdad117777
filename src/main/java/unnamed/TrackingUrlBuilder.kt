/*
 * Builds a tracking URL by replacing placeholder keys in an offer URL with device, session and
 * caller values. It gathers OS version, language, advertising and device ids, session id, package
 * name, model and an encoded user agent, then substitutes them one entry at a time. Debug-only
 * logging records the input and the finished URL.
 */
package unnamed

import android.content.Context
import android.os.Build

fun buildTrackingUrl(context: Context,offerId:Int, originalUrl: String,
                     impId: String? = null, clickId: String? = null, adType: String = ""
    ,taskGroupId :String= ""): String {
    // Release can be null, so orEmpty turns it into an empty string; spaces are removed so the
    // value fits in a URL.
    val androidOsVersion = android.os.Build.VERSION.RELEASE.orEmpty().replace(" ", "")
    val language = InstallInfoHelper.getDeviceLanguage(context)
    val googleAdvertisingId = DeviceIdStore.getAdvertisingIdOrEmpty(context)
    // Uses the same call as the line above, so both placeholders get the same advertising id.
    val gpsAdvertisingId = DeviceIdStore.getAdvertisingIdOrEmpty(context)
    val androidId = DeviceIdStore.getDeviceId(context)
    val sessionId =  AppCore.getInstance().sessionId
    val packageName = context.packageName
    val deviceModeName = Build.MODEL

    // The lambda runs only in debug, so the user agent is not looked up for logging otherwise.
    DebugRunner.runIfDebug({ logOfferInfo(offerId,originalUrl,context) })


    // 定义替换映射
    val replacements = mapOf(
        StringCipher.decrypt("") to clickId, StringCipher.decrypt("") to impId,
        StringCipher.decrypt("") to androidOsVersion,StringCipher.decrypt("") to language,
        StringCipher.decrypt("") to googleAdvertisingId,
        StringCipher.decrypt("") to gpsAdvertisingId,
        StringCipher.decrypt("") to androidId,StringCipher.decrypt("") to sessionId,
        StringCipher.decrypt("") to packageName,StringCipher.decrypt("") to adType,
         StringCipher.decrypt("") to     StringCipher.decrypt(""),
      StringCipher.decrypt("") to  "",
        StringCipher.decrypt("") to CryptoUtil.encodeString(ClientInfoCollector.getUserAgent(context)),
        StringCipher.decrypt("") to taskGroupId,
        StringCipher.decrypt("") to deviceModeName
    )

    // 构建最终的 URL
    val url = replacements.entries.fold(originalUrl) { acc, (key, value) ->
        val encodeV = value ?: ""
         // Each key is replaced as written and then in lowercase, so both spellings in the URL are
         // filled; a null value such as a missing clickId becomes an empty string. Entries run in
         // map order, so a placeholder inside an earlier value is also replaced by a later entry.
         acc.replace(key, encodeV)
             .replace(key.lowercase(), encodeV)
    }


    DebugRunner.runIfDebug({ logFinalUrl(offerId,url) })

    return url
}
private fun logOfferInfo(offerId: Int, originalUrl: String,context: Context) {
    LogUtil.logDebugParts(
        StringCipher.decrypt(""),
        StringCipher.decrypt("") + offerId,
        StringCipher.decrypt("") + originalUrl
    )

    LogUtil.logDebugParts(
        StringCipher.decrypt(""),
        StringCipher.decrypt("") + offerId,
        StringCipher.decrypt("") + ClientInfoCollector.getUserAgent(context)
    )
}

private fun logFinalUrl(offerId: Int, url: String) {
    LogUtil.logDebugParts(
        StringCipher.decrypt(""),
        StringCipher.decrypt("") + offerId,
        StringCipher.decrypt("") + url
    )
}
