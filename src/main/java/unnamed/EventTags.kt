/*
 * Six shared BracketedSymbol constants, each built once from a decrypt call; @JvmField exposes
 * them to Java as plain static fields.
 */
package unnamed

import kotlin.jvm.JvmField

object EventTags {
    @JvmField
    val tagOne = BracketedSymbol(decrypt(""))

    @JvmField
    val tagTwo = BracketedSymbol(decrypt(""))

    @JvmField
    val tagThree = BracketedSymbol(decrypt(""))

    @JvmField
    val tagFour = BracketedSymbol(decrypt(""))

    @JvmField
    val tagFive = BracketedSymbol(decrypt(""))

    @JvmField
    val tagSix = BracketedSymbol(decrypt(""))
}
