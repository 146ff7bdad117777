/*
 * A closed set of four singleton kinds, numbered 1 to 4, each registering itself in a private map
 * under its number when initialized.
 */
package unnamed

sealed class Kind private constructor(private val type: Int, private val name: String) {

    init {
        instances[type] = this
    }

    object First : Kind(1, StringCipher.decrypt(""))
    object Second : Kind(2, StringCipher.decrypt(""))
    object Third : Kind(3, StringCipher.decrypt(""))
    object Fourth : Kind(4, StringCipher.decrypt(""))

    companion object {
        private val instances = mutableMapOf<Int, Kind>()
    }
}
