package unnamed

import android.content.Context
import android.os.Build
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Device side of the risk module: keeps the host configuration (HostIdentity: server host and device id),
 * collects the device/app fields that every risk request carries (keyed by StringKeys), and runs a scene's
 * request once those fields are ready.
 */
object RiskDeviceInfo {

    private lateinit var appContext: Context
    private var config: HostIdentity? = null

    private val worker: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @Volatile
    private var info: Map<String, Any?>? = null

    fun init(context: Context, config: HostIdentity) {
        appContext = context.applicationContext ?: context
        this.config = config
    }

    /** Collects the request fields on the module's worker thread, then runs [onReady] there for [scene]. */
    fun requestQueryId(context: Context, scene: Int, onReady: () -> Unit) {
        if (!::appContext.isInitialized) appContext = context.applicationContext ?: context
        worker.execute {
            collectInfo()
            onReady()
        }
    }

    /** The device/app fields of a risk request, keyed by the StringKeys names; collected once. */
    fun collectInfo(): Map<String, Any?> {
        info?.let { return withToken(it) }
        val context = appContext
        val packageName = context.packageName
        val deviceId = config?.uuid.orEmpty()
        val collected = LinkedHashMap<String, Any?>()
        collected[StringKeys.uidKey] = deviceId
        collected[StringKeys.appVersionKey] = PackageUtils.getVersionName(context, packageName)
        collected[StringKeys.platformKey] = "android"
        collected[StringKeys.deviceModelKey] = Build.MODEL
        collected[StringKeys.osVersionKey] = Build.VERSION.RELEASE
        collected[StringKeys.localeKey] = ClientInfoCollector.getLocale(context)
        collected[StringKeys.countryKey] = Locale.getDefault().country
        collected[StringKeys.channelKey] = installerOf(context)
        collected[StringKeys.deviceKey] = Build.MANUFACTURER
        collected[StringKeys.networkKey] = NetworkUtils.getNetworkTypeName(context)
        collected[StringKeys.appNameKey] = PackageUtils.getAppLabel(context, packageName)
        collected[StringKeys.appBuildKey] = PackageUtils.getVersionCode(context, packageName)
        collected[StringKeys.installIdKey] = deviceId
        collected[StringKeys.bundleKey] = packageName
        collected[StringKeys.sdkKey] = Build.VERSION.SDK_INT
        collected[StringKeys.pkgKey] = packageName
        collected[StringKeys.userKey] = deviceId
        collected[StringKeys.userIdKey] = deviceId
        info = collected
        return withToken(collected)
    }

    /** Adds the current risk token (it changes after each decision). */
    private fun withToken(fields: Map<String, Any?>): Map<String, Any?> {
        val result = LinkedHashMap(fields)
        result[StringKeys.userTokenKey] = RiskVerifier.smId
        return result
    }

    /** One collected field as text ("" when absent). */
    fun getInfo(key: String): String {
        return collectInfo()[key]?.toString().orEmpty()
    }

    @Suppress("DEPRECATION")
    private fun installerOf(context: Context): String {
        return try {
            context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }
}
