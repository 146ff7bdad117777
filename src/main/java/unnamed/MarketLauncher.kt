package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an app's store page: the market:// link (in Google Play when asked and installed),
 * else the Play web page.
 */
object MarketLauncher {

    private const val PLAY_STORE = "com.android.vending"

    /** Store page of [packageName]. */
    @JvmStatic
    fun openMarket(context: Context, packageName: String, usePlayStore: Boolean) {
        open(context, "market://details?id=$packageName", usePlayStore)
    }

    /** Opens [target], a market/web link or a bare package name. */
    @JvmStatic
    fun open(context: Context, target: String, usePlayStore: Boolean) {
        val uri = if (target.contains("://")) target else "market://details?id=$target"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (usePlayStore && isInstalled(context, PLAY_STORE)) {
            intent.setPackage(PLAY_STORE)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val id = Uri.parse(uri).getQueryParameter("id") ?: return
            val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id"))
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(web)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }

    private fun isInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: Exception) {
        false
    }
}
