/*
 * Reports navigation bar height and whether a bar is present. It uses WindowMetrics insets on API
 * 30 and up, and a dimension resource or a display size comparison otherwise. Each method gets its
 * own WindowManager or resources from the Context passed in, so they share no state and can be
 * called in any order.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

object WindowInsetsHelper {

    /**
     * 获取导航栏高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0

        // 方法1：通过资源获取
        val resourceId = context.resources.getIdentifier("", "", "")
        // getIdentifier returns 0 when nothing matches, so the lookup is skipped and result stays
        // 0.
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }

        // 方法2：通过WindowInsets获取
        if (result == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService("") as WindowManager
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())
            // Only the bottom inset is read, so a bar on the left or right side gives 0.
            result = insets.bottom
        }

        return result
    }

    /**
     * 通过资源名获取尺寸，找不到时返回 0
     */
    fun getSystemDimension(context: Context): Int {
        var result = 0
        try {
            val resourceId = context.resources.getIdentifier("", "", "")
            // An identifier of 0 makes getDimensionPixelSize throw NotFoundException, and the
            // catch turns that into 0.
            result = context.resources.getDimensionPixelSize(resourceId)
        } catch (e: Resources.NotFoundException) {
            result = 0
        }
        return result
    }

    /**
     * 检查设备是否有导航栏
     */
    fun hasNavigationBar(context: Context): Boolean {
        val windowManager = context.getSystemService("") as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())
            return insets.bottom != 0
        } else {
            val display = windowManager.defaultDisplay
            val realDisplayMetrics = Point()
            val displayMetrics = Point()

            display.getSize(displayMetrics)
            display.getRealSize(realDisplayMetrics)

            // getSize leaves out system decoration, while getRealSize covers the full display. Any
            // difference in either dimension counts as a bar: for example, 1920 against 2040
            // pixels tall gives true.
            return realDisplayMetrics.y != displayMetrics.y || realDisplayMetrics.x != displayMetrics.x
        }
    }
}
