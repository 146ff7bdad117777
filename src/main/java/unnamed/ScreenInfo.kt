/*
 * Caches screen metrics taken once in init. Pixel size comes from the current window bounds on
 * Android 11 and above, or from DisplayMetrics before that. Density values come from
 * DisplayMetrics, and two more dimensions from WindowInsetsHelper. heightPx doubles as the
 * initialized marker, so a second init does nothing and the size getters throw until init has
 * stored a non-zero height.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.WindowManager

/**
 * 提供屏幕相关信息的工具类。
 * - 需要先通过 init() 进行初始化
 * - 未初始化时访问宽高等属性会抛异常，避免静默错误
 */
object ScreenInfo {
    private var widthPx = 0
    private var heightPx = 0
    private var density = 0f
    private var densityDpi = 0
    private var scaledDensity = 0f
    private var widthDp = 0
    private var statusBarHeight = 0

    /**
     * 初始化屏幕信息。
     */
    fun init(context: Context) {
        // If the system reports a height of zero, the object stays uninitialized, so the next init
        // call tries again.
        if (heightPx != 0) return // 防止重复初始化

        val displayMetrics = context.applicationContext.resources.displayMetrics

        // 宽高像素
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(StringCipher.decrypt("")) as WindowManager
            val bounds = windowManager.currentWindowMetrics.bounds
            widthPx = bounds.width()
            heightPx = bounds.height()
        } else {
            widthPx = displayMetrics.widthPixels
            heightPx = displayMetrics.heightPixels
        }

        // 其他信息
        this.density = displayMetrics.density
        this.densityDpi = displayMetrics.densityDpi
        this.scaledDensity = displayMetrics.scaledDensity
        this.widthDp = WindowInsetsHelper.getSystemDimension(context)
        this.statusBarHeight = WindowInsetsHelper.getNavigationBarHeight(context)
    }

    fun getWidthPx(): Int {
        ensureInitialized()
        return widthPx
    }

    fun getHeightPx(): Int {
        ensureInitialized()
        return heightPx
    }

    fun getWidthDp(): Int {
        ensureInitialized()
        return widthDp
    }

    // 检查是否已经初始化，防止未调用 init 就访问属性
    fun ensureInitialized() {
        if (heightPx == 0) {
            throw RuntimeException(
               StringCipher.decrypt("")
            )
        }
    }

    fun getStatusBarHeight(): Int = statusBarHeight
}
