/*
 * Answers questions about installed packages through a lazily fetched PackageManager and routes
 * offer clicks to the store, a deep-link task or an external URL. Package lookups catch every
 * exception and fall back to 0L, an empty string or false, so callers never see a lookup failure.
 * isPackageInstalled gates handleOfferClick. The mutable whitelist, whitelistEnabled and
 * clickEnabled fields are shared state that change both methods only while LogUtil.isLoggable() is
 * true. calculateDaysSince and getDaysSinceInstall turn a first-install timestamp into a day count
 * starting at one.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.callevex.app.MainApp
import java.util.Locale

internal object InstallInfoHelper {
    
    // Packages reported as installed while logging and whitelisting are both enabled
    val whitelist = mutableSetOf<String>()
    
    /**
     * Has an effect only together with LogUtil.isLoggable(); then any package in whitelist counts
     * as installed without asking PackageManager.
     */
    var whitelistEnabled = false
    /**
     * When set and logging is on, handleOfferClick opens the store page directly and skips every
     * tracking-URL path.
     */
    var clickEnabled = false

    /**
     * Resolved on first use, so MainApp.getInstance() must be ready before any lookup runs.
     */
    private val packageManagerLazy = lazy { MainApp.getInstance().packageManager }
    
    private val packageManager: PackageManager
        get() = packageManagerLazy.value
    
    /**
     * An unknown package or any other failure gives 0L rather than an exception.
     */
    fun getFirstInstallTime(pkgName: String): Long = try {
        packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA).firstInstallTime
    } catch (e: Exception) {
        0L
    }
    
    fun getLastUpdateTime(pkgName: String): Long = try {
        packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA).lastUpdateTime
    } catch (e: Exception) {
        0L
    }
    
    /**
     * A null installer name and any exception both become an empty string.
     */
    fun getInstallerPackage(pkgName: String): String = try {
        packageManager.getInstallerPackageName(pkgName) ?: ""
    } catch (e: Exception) {
        ""
    }
    
    fun isPackageInstalled(pkgName: String): Boolean {

        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        
        return try {
            // The early return inside try still yields true; an empty name was already rejected
            // above.
            if (LogUtil.isLoggable() && whitelistEnabled && whitelist.contains(pkgName)) {
                return true
            }
            // Only success matters here: flags 0 request no extra data, and a thrown exception
            // means the package counts as not installed.
            packageManager.getPackageInfo(pkgName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Counts the install day as day 1. Installed 36 hours ago gives 129,600,000 / 86,400,000 = 1
     * whole day, so the result is 2. A timestamp at or after now gives 1.
     */
    fun calculateDaysSince(firstInstallTime: Long): Int {
        val currentTime = System.currentTimeMillis()
        
        if (currentTime <= firstInstallTime) {
            return 1
        }
        
        val elapsedMillis = currentTime - firstInstallTime
        return maxOf(1, 1 + (elapsedMillis / 86400000).toInt())
    }
    
    fun getDaysSinceInstall(pkgName: String): Int {
        return calculateDaysSince(getFirstInstallTime(pkgName))
    }
    
    /**
     * Tries the context's configuration first, then the process default locale, and returns an
     * empty string only when both attempts fail.
     */
    fun getDeviceLanguage(context: Context?): String {
        if (context != null) {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales[0].language
                } else {
                    context.resources.configuration.locale.language
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0].language
            } else {
                Locale.getDefault().language
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    
    fun openUrl(url: String) {
        val intent = Intent(
            StringCipher.decrypt(""), 
            Uri.parse(url)
        )
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MainApp.getInstance().startActivity(intent)
    }
    
    fun handleOfferClick(
        context: Context,
        offerId: Int,
        url: String,
        pkgName: String,
        adType: String,
        clickId: String
    ) {
        // Clicks on offers whose package is already present are ignored.
        if (isPackageInstalled(pkgName)) {
            return
        }
        
        try {
            if (TextUtils.isEmpty(url)) {
                return
            }
            
            val intent = Intent(StringCipher.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            
            val trackingUrl = buildTrackingUrl(
                context, offerId, url, null, clickId, adType
            )

            intent.data = Uri.parse(trackingUrl)
            
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt("") + 
                    url + 
                    StringCipher.decrypt("") + 
                    trackingUrl
                )
            }
            
            // In this debug combination the store opens directly, and neither the tracking URL nor
            // an install check is used.
            if (LogUtil.isLoggable() && clickEnabled) {
                MarketLauncher.openMarket(context, pkgName, true)
                return
            }

            // With feedback enabled, the store is opened and a debug line is logged; no tracking
            // URL is opened and no install check is scheduled.
            if (FeedbackMailer.isFeedbackEnabled()) {
                MarketLauncher.openMarket(context, pkgName, true)
                LogUtil.logDebug(StringCipher.decrypt(""), 
                    StringCipher.decrypt(""))
                return
            }
            
            // Either the deep-link task is scheduled on ThreadUtils with zero delay, or the
            // tracking URL is opened directly and InstallCheckTracker schedules a follow-up check
            // for this offer.
            if (DeepLinkOpener.isEnabled()) {
                val deepLinkTask = DeepLinkOpener(context, offerId, pkgName, clickId, trackingUrl)
                ThreadUtils.schedule(deepLinkTask, 0)
            } else {
                openUrl(trackingUrl)
                InstallCheckTracker.scheduleCheck(context, offerId, pkgName, clickId)
            }
            
        } catch (e: Exception) {
            // Errors are only printed, so the caller gets no signal that the click failed.
            e.printStackTrace()
        }
    }
}
