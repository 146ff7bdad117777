package unnamed

// The string-hiding helpers that the code calls (StringDecoder2.decrypt(""), "".sd() ...).
// The hidden texts are not decoded here: each helper hands its text back as given.

object StringDecoder2 { @JvmStatic fun decrypt(text: String): String = text }

object StringDecoder {
    @JvmStatic fun decode(text: String): String = text
    @JvmStatic fun decrypt(text: String): String = text
}

object Decoder2 { @JvmStatic fun decrypt(text: String): String = text }

object StringDecryptor { @JvmStatic fun decrypt(text: String): String = text }

object StringFog { @JvmStatic fun decrypt(text: String): String = text }

object StringPool { @JvmStatic fun fetch(text: String): String = text }

object AppStrings { @JvmStatic fun decode(text: String): String = text }

object StringResolver { @JvmStatic fun resolve(text: String): String = text }

object StringUnwrapper { @JvmStatic fun unwrap(text: String): String = text }

object KeyResolver { @JvmStatic fun resolve(text: String): String = text }

object vQZWLV9 { @JvmStatic fun Dj2fj3d8(text: String): String = text }

@JvmName("sdOf")
fun String.sd(): String = this

@JvmName("decryptOf")
fun String.decrypt(): String = this

fun decrypt(text: String): String = text
