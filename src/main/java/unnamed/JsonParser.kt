package unnamed

// Turns a response body (JSON text) into a response object; SecureHttpClient's parsers implement it.
interface JsonParser<T> {
    fun parse(json: String): T
}
