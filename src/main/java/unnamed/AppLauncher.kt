/*
 * Launches another installed app by package name from any Context and reports, through the Boolean
 * result and optional status events, whether the start succeeded.
 */
package unnamed

import android.content.Context
import android.content.Intent

object AppLauncher {

    /**
     * 启动应用
     *
     * @param context 上下文
     * @param pkgName 包名
     */
    fun launchApp(context: Context, pkgName: String, isTrackEvent: Boolean = false): Boolean {
        try {
            /* 获取启动Intent */
            context.packageManager?.getLaunchIntentForPackage(pkgName)
                ?.let { intent ->
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)

                    LogUtil.logErrorParts(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + pkgName + "]"
                    )
                    return true
                } ?: run {
                LogUtil.logErrorParts(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + pkgName + StringCipher.decrypt("")
                )
                if (isTrackEvent) {
                    OfferDialogManager.reportStatus(2, 3)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtil.logErrorParts(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            if (isTrackEvent) {
                OfferDialogManager.reportStatus(2, 2)
            }
        }

        return false
    }

}
