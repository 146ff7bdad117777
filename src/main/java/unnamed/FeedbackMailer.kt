/*
 * Reads app settings from AppCore's JSON config store and from BundledConfigLoader's asset and kit
 * configs, and composes a feedback email. sendFeedbackMail takes the recipient from an asset
 * config and gathers app version, usage days, device model, OS release and device id. It formats
 * these into localized subject and body strings and hands an Intent to the system. The other
 * members are thin accessors that look up one config entry or return its JSON text.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.bounty.wall.plus.rush.R
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 反馈邮件发送工具类。
 */
object FeedbackMailer {

    /** 根据配置开关返回是否启用。 */
    @JvmStatic
    fun isFeedbackEnabled(): Boolean {
        val json = AppCore.getInstance().getJsonConfig(StringCipher.decrypt(""))
        // A missing config counts as enabled, and so does a config lacking the key, because optInt
        // defaults to 1. Any other stored number, such as 0 or 2, disables it.
        val status = if (json != null) {
            val v = json.optInt(StringCipher.decrypt(""), 1)
            v == 1
        } else true
        LogUtil.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + status)
        return status
    }

    /**
     * 发送反馈邮件。
     * 根据 feedback 配置决定收件邮箱；若为空则不执行。
     */
    fun sendFeedbackMail(ctx: Context) {
        val cfg = loadFeedbackConfig(ctx)
        val to = cfg.optString(feedbackKey)
        // optString yields an empty string when the key is missing, so an absent recipient stops
        // here before any version or device data is read.
        if (TextUtils.isEmpty(to)) return
        // 版本信息
        val versionCode = PackageUtils.getVersionCode(ctx, ctx.packageName)
        val versionName = PackageUtils.getVersionName(ctx, ctx.packageName)
        val appName = PackageUtils.getAppLabel(ctx, ctx.packageName)
        val daysInUse = UsageTracker.getUsageDays()
        val model = Build.MODEL
        val osVer = Build.VERSION.RELEASE
        val deviceId = DeviceIdStore.getDeviceId(ctx)
        val subject = String.format(ctx.resources.getString(R.string.lmk_ts_fwhhm), appName, "" + versionCode)
        val body = String.format(
            ctx.resources.getString(R.string.epp_am_xmusi),
            appName, versionName, "" + versionCode, "" + daysInUse, model, osVer, deviceId
        )
        val intent = Intent(StringCipher.decrypt(""))
        intent.type = StringCipher.decrypt("")
        intent.putExtra(StringCipher.decrypt(""), arrayOf(to))
        intent.putExtra(StringCipher.decrypt(""), subject)
        intent.putExtra(StringCipher.decrypt(""), body)
        // Failures to start the activity, such as no app handling the intent, are printed and
        // swallowed, so the caller never sees them.
        try { ctx.startActivity(intent) } catch (ignored: Throwable) { ignored.printStackTrace() }
    }

    /** 读取反馈配置 JSON */
    private fun loadFeedbackConfig(ctx: Context): JSONObject =
        BundledConfigLoader.loadAssetConfig(ctx, StringCipher.decrypt(""))!!

    private val feedbackKey = StringCipher.decrypt("")

    /** 信息配置 JSON */
    val infoConfigKey: String = StringCipher.decrypt("")
    fun getInfoConfig(): JSONObject? = AppCore.getInstance().getJsonConfig(infoConfigKey)

    val sendConfigKey: String = StringCipher.decrypt("")
    fun getSendConfig(): JSONObject? = AppCore.getInstance().getJsonConfig(sendConfigKey)

    /** 从配置中读取字符串字段；若不存在则返回空字符串。 */
    fun getAbIdOrEmpty(ctx: Context): String {
        val cfgObj = BundledConfigLoader.getKitConfig(ctx)
        val abId = cfgObj?.optString(StringCipher.decrypt(""), "")
        // A null here only arises when the kit config itself is missing, because a config without
        // the key already gives the empty default.
        return abId ?: ""
    }

    /** 返回配置的 JSON 文本 */
    fun getKitConfigText(ctx: Context?): String {
        val cfg: JSONObject? = BundledConfigLoader.getKitConfig(ctx)
        // Throws NullPointerException when no kit config is available; otherwise it returns the
        // compact JSON text.
        return cfg!!.toString()
    }

    /** 返回配置的 JSON 文本 */
    fun getKitConfigJson(ctx: Context): String {
        val cfg: JSONObject? = BundledConfigLoader.getKitConfig(ctx)
        return cfg!!.toString()
    }

    /** 从配置中读取嵌套对象的字符串字段；若不存在则返回空字符串。 */
    fun getNestedConfigText(ctx: Context): String {
        val cfg: JSONObject? = BundledConfigLoader.getKitConfig(ctx)
        val nestedObj = cfg?.optJSONObject(StringCipher.decrypt(""))
        val text = nestedObj?.optString(StringCipher.decrypt(""), "")
        return text ?: ""
    }

    /** 注册配置变更监听 */
    fun registerSendListener(listener: ConfigChangeListener?) {
        // Registers against sendConfigKey, the same entry getSendConfig reads.
        AppCore.getInstance().recordEvent(sendConfigKey, listener, false)
    }

    /** Address of the app's API server: the api_base_url string resource (e.g. "http://127.0.0.1:8089/"). */
    @JvmStatic
    fun getHostName(context: Context?): String =
        (context ?: com.callevex.app.MainApp.app).getString(R.string.api_base_url)
}
