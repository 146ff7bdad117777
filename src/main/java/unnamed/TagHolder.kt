/*
 * Holds two shared tags, each a BracketedSymbol around decrypted text.
 */
package unnamed

import kotlin.jvm.JvmField

object TagHolder {
    @JvmField val primaryTag: Any = BracketedSymbol(StringCipher.decrypt(""))
    @JvmField val secondaryTag: Any = BracketedSymbol(StringCipher.decrypt(""))
}
