package unnamed

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.webkit.WebSettings
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Collects device and application information into JSON objects.
 */
object ClientInfoCollector {
    private fun formatLocale(locale: Locale): String {
        var localeString = locale.language
        val country = locale.country
        if (country.isNotEmpty()) {
            localeString += "_$country"
        }
        return localeString
    }
    /**
     * Adds time and system state information to the base device info object
     */
    fun collectSystemInfo(context: Context): JSONObject {
        val wrapper = getDeviceInfo(context)
        val tt = TimeTracker
        wrapper.put(StringCipher.decrypt(""), StringCipher.decrypt(if (tt.isTimeReliable()) "" else ""))
        wrapper.put(StringCipher.decrypt(""), tt.getCurrentTime())
        wrapper.put(StringCipher.decrypt(""), System.currentTimeMillis())
        wrapper.put(StringCipher.decrypt(""), tt.getStoredTimeZone())
        wrapper.put(StringCipher.decrypt(""), runCatching { TimeZone.getDefault().id }.getOrElse { "" })

        // Only added when neither detector check is set
        val simulationDetector = BuildEmulatorDetector
        if (!simulationDetector.isRunningOnEmulator() && !simulationDetector.isSimulated()) {
            wrapper.put(StringCipher.decrypt(""), EmulatorDetector.detectionResult)
            wrapper.put(StringCipher.decrypt(""), AvailabilityChecker.getStatus())

            // Maps a verdict to 1 (allowed), 0 (blocked) or 3 (anything else)
            fun toStatus(status: Verdict?): Int {
                return when (status) {
                    Verdict.NetworkStatusFactory.allowed() -> {
                        1
                    }
                    Verdict.NetworkStatusFactory.blocked() -> {
                        0
                    }
                    else -> {
                        3
                    }
                }
            }
            wrapper.put(StringCipher.decrypt(""), toStatus(getNetworkHelper().resolve(context)))
            wrapper.put(StringCipher.decrypt(""), toStatus(getDeviceHelper().resolve(context)))
        }

        return wrapper
    }


    /**
     * Retrieves the current locale of the device in string format (e.g., "en_US")
     * 
     * @param context Application context
     * @return Current locale string representation
     */
    fun getLocale(context: Context?): String {
        // Try to get from context if provided
        if (context != null) {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // For Android N and above
                    formatLocale(context.resources.configuration.locales[0])
                } else {
                    // For older Android versions
                    @Suppress("DEPRECATION")
                    formatLocale(context.resources.configuration.locale)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Fall through to default locale if context-based approach fails
            }
        }
        
        // Fallback to default locale if context is null or context-based approach failed
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // For Android N and above
                formatLocale(LocaleList.getDefault().get(0))
            } else {
                // For older Android versions
                @Suppress("DEPRECATION")
                formatLocale(Locale.getDefault())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
    
    /**
     * Collects application information
     * 
     * @param context Application context
     * @return JSONObject containing application information, or an empty one on failure
     */
    fun getAppInfo(context: Context): JSONObject {
        try {
            val appName = context.packageName
            val versionCode = PackageUtils.getVersionCode(context, context.packageName)
            val packageVersion = PackageUtils.getVersionName(context, context.packageName)
            val componentVersion = Reporter.peekInstance().components.storage.version.toString()
            val installedDays = UsageTracker.getUsageDays()
            val isUpdated = AppVersion.isAppUpdated(context)
            
            val appInfo = JSONObject()
            
            // App information
            appInfo.put(StringCipher.decrypt(""), appName)
            appInfo.put(StringCipher.decrypt(""), packageVersion)
            
            // Package version information
            val packageInfo = JSONObject()
            packageInfo.put(StringCipher.decrypt(""), versionCode)
            packageInfo.put(StringCipher.decrypt(""), packageVersion)
            packageInfo.put(StringCipher.decrypt(""), componentVersion)
            packageInfo.put(StringCipher.decrypt(""), installedDays)
            packageInfo.put(StringCipher.decrypt(""), if (isUpdated) 1 else 0)
            
            appInfo.put(StringCipher.decrypt(""), packageInfo)
            
            return appInfo
        } catch (e: Exception) {
            return JSONObject()
        }
    }
    
    /**
     * Retrieves related device information in JSONObject format
     * 
     * @param context Application context
     * @return JSONObject containing device information, or an empty one on failure
     */
    fun getDeviceInfo(context: Context): JSONObject {
        try {
            val userAgent = getUserAgent(context)
            val brand = if (Build.BRAND.isEmpty()) "" else Build.BRAND
            val model = if (Build.MODEL.isEmpty()) "" else Build.MODEL
            val locale = getLocale(context)
            val fixedValue = StringCipher.decrypt("")
            val os = if (Build.VERSION.RELEASE.isEmpty()) "" else Build.VERSION.RELEASE
            val network = NetworkUtils.getNetworkTypeName(context)
            val advertisingId = DeviceIdStore.getAdvertisingIdOrEmpty(context)
            val tt = TimeTracker
            val timeState = StringCipher.decrypt(if (tt.isTimeReliable()) "" else "")
            val serverTime = tt.getCurrentTime()
            val clientTime = System.currentTimeMillis()
            val storedTimeZone = tt.getStoredTimeZone()
            val riskFlagged = RiskVerifier.isRiskFlagged()
            val timeZoneId = runCatching { TimeZone.getDefault().id }.getOrElse { "" }

            
            val deviceInfo = JSONObject().apply {
                put(StringCipher.decrypt(""), userAgent)
                put(StringCipher.decrypt(""), brand)
                put(StringCipher.decrypt(""), model)
                put(StringCipher.decrypt(""), locale)
                put(StringCipher.decrypt(""), fixedValue)
                put(StringCipher.decrypt(""), os)
                put(StringCipher.decrypt(""), network)
                put(StringCipher.decrypt(""), advertisingId)
                put(StringCipher.decrypt(""), timeState)
                put(StringCipher.decrypt(""), serverTime)
                put(StringCipher.decrypt(""), clientTime)
                put(StringCipher.decrypt(""), storedTimeZone)
                put(StringCipher.decrypt(""), riskFlagged)
                put(StringCipher.decrypt(""), timeZoneId)

                // Only added when neither detector check is set
                val simulationDetector = BuildEmulatorDetector
                if (!simulationDetector.isRunningOnEmulator() && !simulationDetector.isSimulated()) {
                    put(StringCipher.decrypt(""), EmulatorDetector.detectionResult)
                    put(StringCipher.decrypt(""), AvailabilityChecker.getStatus())

                    // Maps a verdict to 1 (allowed), 0 (blocked) or 3 (anything else)
                    fun toStatus(status: Verdict?): Int {
                        return when (status) {
                            Verdict.NetworkStatusFactory.allowed() -> {
                                1
                            }
                            Verdict.NetworkStatusFactory.blocked() -> {
                                0
                            }
                            else -> {
                                3
                            }
                        }
                    }
                    put(StringCipher.decrypt(""), toStatus(getNetworkHelper().resolve(context)))
                    put(StringCipher.decrypt(""), toStatus(getDeviceHelper().resolve(context)))
                }
                
            }
            
            return deviceInfo
        } catch (e: Exception) {
            return JSONObject()
        }
    }
    
    fun getUserAgent(context: Context): String {
        // Try to get from WebSettings first
        val fromWebSettings: String = try {
            WebSettings.getDefaultUserAgent(context.applicationContext)
        } catch (e: Exception) {
            ""
        }

        // If empty, fall back to a system property
        val ua = if (fromWebSettings.isNotEmpty()) {
            fromWebSettings
        } else {
            try {
                System.getProperty(StringCipher.decrypt("")) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        // Keep printable ASCII as is and format every other character
        return try {
            val sb = StringBuffer()
            for (ch in ua) {
                when {
                    ch.code in 32..126 -> sb.append(ch)
                    else -> sb.append(String.format(StringCipher.decrypt(""), ch.code))
                }
            }
            sb.toString()
        } catch (e: Exception) {
            ""
        }
    }

    private val networkHelperLazy = lazy { ModeResolver() }
    private val deviceHelperLazy = lazy { NetworkStatusResolver() }

    private fun getNetworkHelper() = networkHelperLazy.value
    private fun getDeviceHelper() = deviceHelperLazy.value
}
