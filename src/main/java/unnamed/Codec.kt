package unnamed

import android.util.Base64

/**
 * Text codec for the invite text and the config request/response bodies: carried as Base64 (no wrap).
 * How the key entered the scheme isn't in the first commit; the key is taken and not used.
 */
object Codec {

    @JvmStatic
    fun encode(text: String, key: String): String = encodeToString(text.toByteArray(Charsets.UTF_8))

    @JvmStatic
    fun decode(text: String, key: String): String = String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)

    @JvmStatic
    fun encodeToString(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
