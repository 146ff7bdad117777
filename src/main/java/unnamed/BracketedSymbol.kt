package unnamed

/**
 * Wraps the given [symbol] in angle brackets when stringified.
 */
class BracketedSymbol(private val symbol: String) {
    override fun toString() = "<$symbol>"
}
