/*
 * Base for offer sources. It gives subclasses the app context, a ConfigHelper over the bundled kit
 * config (both made on first use) and cachedValue, an integer read from FeedbackMailer's send
 * config. The constructor registers a listener with FeedbackMailer, so each config change
 * refreshes cachedValue. hexDigest turns a string into the lowercase hex of its digest.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.callevex.app.MainApp
import java.security.MessageDigest

@SuppressLint("StaticFieldLeak")
open class BaseOfferSource {
    var cachedValue = 0
        private set // 只读访问器（其他类不可修改）

    val helper: ConfigHelper by lazy {
        ConfigHelper(BundledConfigLoader.getKitConfig(MainApp.app))
    }

    val context: Context by lazy {
        MainApp.app
    }

    // 配置更新监听器
    private val listener: ConfigChangeListener = ConfigChangeListener { key, value ->
        onConfigUpdated(this@BaseOfferSource, key, value)
    }

    // 初始化块注册监听器
    init {
        FeedbackMailer.registerSendListener(listener)
    }

    private fun onConfigUpdated(n: BaseOfferSource, key: Int, value: Boolean) {
        val bootSettings = FeedbackMailer.getSendConfig()
        // A null send config leaves the value alone. A missing key keeps the previous value, which
        // is passed as the fallback.
        bootSettings?.let { n.cachedValue = it.optInt( decrypt(""),n.cachedValue) }
    }

    fun hexDigest(s: String): String {
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        try {
            val instance = MessageDigest.getInstance( decrypt(""))
            val digest: ByteArray = instance.digest(s.toByteArray())
            var sb = ""
            for (b in digest) {
                var readableHash: String =
                    Integer.toHexString(b.toInt() and 0xFF)  // 每个字节转为两位16进制
                // toHexString drops leading zeros, so byte 0x0A gives "a", which becomes "0a" and
                // keeps every byte at two characters.
                if (readableHash.length == 1) {
                    readableHash = "0$readableHash"
                }
                sb += readableHash
            }
            return sb
        } catch (e: Exception) {
            e.printStackTrace()

        }
        // Reached only when the digest fails; the input then comes back unchanged.
        return s
    }
}
