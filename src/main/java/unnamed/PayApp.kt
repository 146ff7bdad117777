/*
 * Fixed set of named app entries, each built once in the companion and registered under its
 * lower-cased key, so find can look one up regardless of case. Every entry has a key, a display
 * name that falls back to the key when it is empty, and a list of rule numbers that defaults to 1.
 * Equality compares keys case-insensitively, either with another entry or with a plain String.
 * Since the constructor is private, the registry holds only the entries the companion creates.
 */
package unnamed

/**
 * displayName is a var only so that init can replace an empty name with the key; checkRules is
 * listOf(1) when it is omitted.
 */
class PayApp private constructor(val key: String, private var displayName: String = "", private val checkRules: List<Int> = listOf(1)) {
    init {
        // Every instance is registered under its lower-cased key for find()
        registry[key.lowercase()] = this

        // An entry given an empty name shows its key instead; a non-empty name is kept as given.
        if (displayName.isEmpty()) {
            displayName = key
        }
    }

    companion object PayTypeCompanion {
        /**
         * Declared before the entries because companion properties initialise in order; placed
         * after them, the map would still be null when the first constructor registers itself. A
         * later entry whose lower-cased key equals an earlier one replaces it in the map.
         */
        private val registry = mutableMapOf<String, PayApp>()

        /**
         * Entries without checkRules get listOf(1); this one uses rule 2 instead.
         */
        val keyword1 = PayApp(Decoder2.decrypt(""), checkRules = listOf(2))
        val keyword2 = PayApp(Decoder2.decrypt(""))
        val keyword3 = PayApp(Decoder2.decrypt(""))
        val keyword4 = PayApp(Decoder2.decrypt(""))
        val keyword5 = PayApp(Decoder2.decrypt(""))
        val keyword6 = PayApp(Decoder2.decrypt(""))
        val keyword7 = PayApp(Decoder2.decrypt(""))
        val keyword8 = PayApp(Decoder2.decrypt(""))
        val keyword9 = PayApp(Decoder2.decrypt(""))
        /**
         * The second argument is the display name; when it comes out empty, init falls back to the
         * key.
         */
        val keyword10 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword11 = PayApp(Decoder2.decrypt(""))
        val keyword12 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword13 = PayApp(Decoder2.decrypt(""))
        val keyword14 = PayApp(Decoder2.decrypt(""))
        val keyword15 = PayApp(Decoder2.decrypt(""))
        val keyword16 = PayApp(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword17 = PayApp(Decoder2.decrypt(""))
        val keyword18 = PayApp(Decoder2.decrypt(""))
        val keyword19 = PayApp(Decoder2.decrypt(""))
        val keyword20 = PayApp(Decoder2.decrypt(""))
        val keyword21 = PayApp(Decoder2.decrypt(""))
        val keyword22 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword23 = PayApp(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword24 = PayApp(Decoder2.decrypt(""))
        val keyword25 = PayApp(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword26 = PayApp(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword27 = PayApp(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword28 = PayApp(Decoder2.decrypt(""))
        val keyword29 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword30 = PayApp(Decoder2.decrypt(""))
        val keyword31 = PayApp(Decoder2.decrypt(""))
        val keyword32 = PayApp(Decoder2.decrypt(""))
        val keyword33 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword34 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword35 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword36 = PayApp(Decoder2.decrypt(""))
        val keyword37 = PayApp(Decoder2.decrypt(""))
        val keyword38 = PayApp(Decoder2.decrypt(""))
        val keyword39 = PayApp(Decoder2.decrypt(""))
        val keyword40 = PayApp(Decoder2.decrypt(""))
        val keyword41 = PayApp(Decoder2.decrypt(""))
        val keyword42 = PayApp(Decoder2.decrypt(""))
        val keyword43 = PayApp(Decoder2.decrypt(""))
        val keyword44 = PayApp(Decoder2.decrypt(""))
        val keyword45 = PayApp(Decoder2.decrypt(""))
        val keyword46 = PayApp(Decoder2.decrypt(""))
        val keyword47 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword48 = PayApp(Decoder2.decrypt(""))
        val keyword49 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword50 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword51 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        /**
         * The third positional argument is checkRules, so this entry gets rule 2 as well as its
         * own display name.
         */
        val keyword52 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        /**
         * An entry may carry several rules; this one has both 2 and 3.
         */
        val keyword53 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2, 3))
        val keyword54 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword55 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword56 = PayApp(Decoder2.decrypt(""))
        val keyword57 = PayApp(Decoder2.decrypt(""))
        val keyword58 = PayApp(Decoder2.decrypt(""))
        val keyword59 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword60 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword61 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(3))
        val keyword62 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        val keyword63 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword64 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword65 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword66 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword67 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword68 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword69 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword70 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword71 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword72 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword73 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword74 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword75 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword76 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword77 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword78 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword79 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword80 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword81 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword82 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword83 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword84 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword85 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword86 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword87 = PayApp(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword88 = PayApp(Decoder2.decrypt(""))
        val keyword332 = PayApp(Decoder2.decrypt(""))

        /**
         * Lower-cases the query the same way keys were stored, so "Abc" and "ABC" find the same
         * entry; an unknown name gives null.
         */
        fun find(name: String): PayApp? {
            return registry[name.lowercase()]
        }
    }

    /**
     * Ignores case, like find. A String is compared with the key, not with the display name, and
     * any other type falls back to identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PayApp -> other.key.lowercase() == key.lowercase()
            is String -> other.lowercase() == key.lowercase()
            else -> super.equals(other)
        }
    }

    /**
     * Places the key between two strings from Decoder2; the display name does not appear.
     */
    override fun toString(): String = Decoder2.decrypt("") + key + Decoder2.decrypt("")
}
