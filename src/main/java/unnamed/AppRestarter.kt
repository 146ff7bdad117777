package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import java.util.concurrent.atomic.AtomicBoolean

/**
 * App 重启管理器
 * 重启时结束传入的 Activity，再通过 Launch 主入口并携带 [Intent.FLAG_ACTIVITY_CLEAR_TOP]
 * 重新启动，最后结束当前进程。
 */
object AppRestarter {
    private val TAG: String = StringDecoder2.decrypt("")

    /**
     * 重启标记；置位时不再触发重启。
     */
    val restarting = AtomicBoolean(false)

    /**
     * 核心重启流程：结束当前 Activity，重新启动启动器 Activity 并结束当前进程。
     *
     * @param context 若为 Activity 则先将其 finish。
     */
    private fun restartApp(context: Context) {
        // 1. finish 当前 Activity（若不是 Activity 则忽略）
        try {
            if (context is Activity) {
                context.finish()
            }
        } catch (ignore: Throwable) {
        }

        // 2. 启动主入口并结束当前进程
        try {
            val intent =
                context.packageManager.getLaunchIntentForPackage(context.getPackageName())
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 清除其上的 Activity
            context.startActivity(intent)
            Process.killProcess(Process.myPid())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 若重启标记未置位则启动重启流程。
     *
     * @param context Context
     * @return 重启标记的当前值
     */
    @Synchronized
    fun checkAndRestart(context: Context): Boolean {
        // 读取重启标记
        val pass = restarting.get()
        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .setEventCode(if (pass) 1 else 2).send()

        // 标记未置位时触发重启
        if (!pass) restartApp(context)

        return pass
    }
}
