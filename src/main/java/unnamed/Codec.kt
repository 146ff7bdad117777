package unnamed

import android.util.Base64

/**
 * Keyed text codec for the invite text and the config request/response bodies:
 * the UTF-8 bytes are XOR-ed with the key (repeated) and carried as Base64 (no wrap).
 */
object Codec {

    private fun xor(data: ByteArray, key: String): ByteArray {
        val k = key.toByteArray(Charsets.UTF_8)
        if (k.isEmpty()) return data
        val out = ByteArray(data.size)
        for (i in data.indices) {
            out[i] = (data[i].toInt() xor k[i % k.size].toInt()).toByte()
        }
        return out
    }

    @JvmStatic
    fun encode(text: String, key: String): String =
        encodeToString(xor(text.toByteArray(Charsets.UTF_8), key))

    @JvmStatic
    fun decode(text: String, key: String): String =
        String(xor(Base64.decode(text, Base64.NO_WRAP), key), Charsets.UTF_8)

    @JvmStatic
    fun encodeToString(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
