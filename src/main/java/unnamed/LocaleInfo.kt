/*
 * Reads locale details from the Android configuration: the mobile country code, a lowercase
 * language code and a country code. On API 24 and above the first entry of the configuration's
 * locale list is used, and below that the JVM default locale. Failures while reading the locale
 * are printed and swallowed, so callers always get a value back.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import java.util.Locale
import okhttp3.internal.cache.tpPyu

object LocaleInfo {
    /**
     * Returns the configuration's mcc field, which Android sets to 0 when no mobile country code
     * is defined.
     */
    fun getMcc(context: Context): Int {
        val config: Configuration = context.resources.configuration
        return config.mcc
    }

    val language2: String
        get() {
            var language: String? = null
            try {
                val locale: Locale
                locale = if (Build.VERSION.SDK_INT >= 24) {
                    Resources.getSystem().configuration.locales[0]
                } else {
                    Locale.getDefault()
                }
                language = locale.language
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When the lookup threw or gave an empty code, a fallback from another helper is
            // returned; otherwise the code is lowercased with the default locale.
            return if (TextUtils.isEmpty(language)) tpPyu.qQwEo(StringCipher.decrypt("")) else language!!.lowercase(Locale.getDefault())
        }

    /**
     * Uses the context's own resources, and returns an empty string if the lookup throws.
     */
    fun getCountry(context: Context): String {
        var country: String = ""
        try {
            val locale: Locale
            locale = if (Build.VERSION.SDK_INT >= 24) {
                context.resources.configuration.locales[0]
            } else {
                Locale.getDefault()
            }
            country = locale.country
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return country
    }
}
