/*
 * Holds API URL settings whose values all come from StringCipher.decrypt, and builds endpoint URLs
 * from a host and a path. buildUrl asks resolveHost for the host, which comes from FeedbackMailer
 * using the application in AppHolder, then passes it to joinUrl. joinUrl trims a decrypted suffix
 * from the host and makes sure the endpoint starts with a separator before concatenating.
 */
package unnamed

import android.content.Context

/**
 * Central configuration for API base URLs.
 */
object ApiConfig {

    @JvmStatic
    val baseUrl:String= StringCipher.decrypt("")
    /**
     * Builds the full URL for API endpoints.
     */
    object UrlBuilder {
        @JvmField
        var host: String = StringCipher.decrypt("")
        @JvmField
        var scheme: String = StringCipher.decrypt("")
        @JvmField
        var path: String = StringCipher.decrypt("")
        /**
         * Constructs the full API URL by joining host and endpoint.
         */
        @JvmStatic
        fun buildUrl(context: Context?, endpoint: String): String {
            val resolvedHost = resolveHost(context)
            return joinUrl(resolvedHost, endpoint)
        }

        fun joinUrl(baseHost: String, endpoint: String): String {
            var host = baseHost
            // If the host ends with the decrypted suffix, cutting at its last occurrence removes
            // exactly that trailing suffix once.
            if (host.endsWith(StringCipher.decrypt(""))) {
                host = host.substring(0, host.lastIndexOf(StringCipher.decrypt("")))
            }
            // An endpoint that does not start with the decrypted prefix gets "/" prepended.
            val apiPath = if (endpoint.startsWith(StringCipher.decrypt(""))) {
                endpoint
            } else {
                "/" + endpoint
            }
            return host + apiPath
        }

        fun resolveHost(context: Context?): String{
            val application = AppHolder.application
            return FeedbackMailer.getHostName(application)
        }

    }

    /**
     * The maximum retry count is 3, exposed to Java as a plain static field.
     */
    object RetryLimits {
        @JvmField
        val maxRetries: Int = 3
    }
}
