package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Environment
import android.os.Build
import android.os.Process

/**
 * Process helpers: the app starts its SDKs only in its main process (the one named as the package).
 */
object DeviceIdentifier {

    /** Name of the process this code runs in, or null when it cannot be found. */
    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) {
            val name = Application.getProcessName()
            if (!name.isNullOrEmpty()) return name
        }
        return try {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.runningAppProcesses?.firstOrNull { it != null && it.pid == pid }?.processName
        } catch (e: Exception) {
            null
        }
    }

    /** True in the app's main process. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == currentProcessName(context)
    }

    /** The app may initialise here: this is its main process. */
    @JvmStatic
    fun isReady(context: Context): Boolean = isMainProcess(context)

    /** A debuggable (snapshot) build of the app. */
    @JvmStatic
    fun isSnapshot(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** A marker file named [key] stands in the storage root of the device (switches the SDK's debug mode on). */
    @JvmStatic
    fun hasFlag(context: Context, key: String): Boolean = try {
        java.io.File(Environment.getExternalStorageDirectory(), key).exists()
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun check(context: Context, key: String): Boolean = hasFlag(context, key)

    /** The ad SDK may start here: this is the app's main process. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = isMainProcess(context)
}
