package unnamed

import android.content.Context

/**
 * Start-up emulator check, run once in the background (over EmulatorSignalChecker) and then reported as a code:
 * 1 = emulator signs found, 0 = none found, 3 = the check failed or has no context yet.
 */
object EmulatorDetector {

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var cachedResult: Int? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    val detectionResult: Int
        get() {
            cachedResult?.let { return it }
            val context = appContext ?: return 3
            val result = try {
                if (EmulatorSignalChecker.getInstance(context).isDeviceRooted) 1 else 0
            } catch (e: Exception) {
                3
            }
            cachedResult = result
            return result
        }
}
