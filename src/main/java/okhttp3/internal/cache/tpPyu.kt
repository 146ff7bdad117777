package okhttp3.internal.cache

// A string-hiding helper of the app's (not part of OkHttp): it hands its text back as given.
object tpPyu { @JvmStatic fun qQwEo(text: String): String = text }
