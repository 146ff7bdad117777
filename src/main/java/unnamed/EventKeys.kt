package unnamed

import okhttp3.internal.cache.tpPyu

/**
 * Names of the risk module's report events (hidden like the module's other keys).
 */
object EventKeys {

    private val scene = tpPyu.qQwEo(StringCipher.decrypt(""))

    /** Event under which each scene's decision is reported. */
    @JvmStatic
    fun sceneKey(): String = scene
}
