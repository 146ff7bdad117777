/*
 * Holds three private keys, each made by passing a decrypted string through tpPyu.qQwEo; only the
 * secondary key is public, through key.
 */
package unnamed

import okhttp3.internal.cache.tpPyu

class AppConfig3 : KeyValueStore {
    companion object {
        private val keyPrimary: String = tpPyu.qQwEo(StringCipher.decrypt(""))

        private val keySecondary: String = tpPyu.qQwEo(StringCipher.decrypt(""))
        private val keyTertiary: String = tpPyu.qQwEo(StringCipher.decrypt(""))

        val key: String
            get() = keySecondary
    }
}
