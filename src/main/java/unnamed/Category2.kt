package unnamed

class Category2 private constructor(val key: String, private var displayName: String = "", private val checkRules: List<Int> = listOf(1)) {
    init {
        // Every instance is registered under its lower-cased key for find()
        registry[key.lowercase()] = this

        if (displayName.isEmpty()) {
            displayName = key
        }
    }

    companion object PayTypeCompanion {
        private val registry = mutableMapOf<String, Category2>()

        val keyword1 = Category2(Decoder2.decrypt(""), checkRules = listOf(2))
        val keyword2 = Category2(Decoder2.decrypt(""))
        val keyword3 = Category2(Decoder2.decrypt(""))
        val keyword4 = Category2(Decoder2.decrypt(""))
        val keyword5 = Category2(Decoder2.decrypt(""))
        val keyword6 = Category2(Decoder2.decrypt(""))
        val keyword7 = Category2(Decoder2.decrypt(""))
        val keyword8 = Category2(Decoder2.decrypt(""))
        val keyword9 = Category2(Decoder2.decrypt(""))
        val keyword10 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword11 = Category2(Decoder2.decrypt(""))
        val keyword12 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword13 = Category2(Decoder2.decrypt(""))
        val keyword14 = Category2(Decoder2.decrypt(""))
        val keyword15 = Category2(Decoder2.decrypt(""))
        val keyword16 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword17 = Category2(Decoder2.decrypt(""))
        val keyword18 = Category2(Decoder2.decrypt(""))
        val keyword19 = Category2(Decoder2.decrypt(""))
        val keyword20 = Category2(Decoder2.decrypt(""))
        val keyword21 = Category2(Decoder2.decrypt(""))
        val keyword22 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword23 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword24 = Category2(Decoder2.decrypt(""))
        val keyword25 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword26 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword27 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val keyword28 = Category2(Decoder2.decrypt(""))
        val keyword29 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword30 = Category2(Decoder2.decrypt(""))
        val keyword31 = Category2(Decoder2.decrypt(""))
        val keyword32 = Category2(Decoder2.decrypt(""))
        val keyword33 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword34 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword35 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword36 = Category2(Decoder2.decrypt(""))
        val keyword37 = Category2(Decoder2.decrypt(""))
        val keyword38 = Category2(Decoder2.decrypt(""))
        val keyword39 = Category2(Decoder2.decrypt(""))
        val keyword40 = Category2(Decoder2.decrypt(""))
        val keyword41 = Category2(Decoder2.decrypt(""))
        val keyword42 = Category2(Decoder2.decrypt(""))
        val keyword43 = Category2(Decoder2.decrypt(""))
        val keyword44 = Category2(Decoder2.decrypt(""))
        val keyword45 = Category2(Decoder2.decrypt(""))
        val keyword46 = Category2(Decoder2.decrypt(""))
        val keyword47 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword48 = Category2(Decoder2.decrypt(""))
        val keyword49 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword50 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword51 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword52 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        val keyword53 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2, 3))
        val keyword54 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword55 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword56 = Category2(Decoder2.decrypt(""))
        val keyword57 = Category2(Decoder2.decrypt(""))
        val keyword58 = Category2(Decoder2.decrypt(""))
        val keyword59 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword60 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword61 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(3))
        val keyword62 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        val keyword63 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword64 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword65 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword66 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword67 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword68 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword69 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword70 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword71 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword72 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword73 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword74 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword75 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword76 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword77 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword78 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword79 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword80 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword81 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword82 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword83 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword84 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword85 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword86 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword87 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val keyword88 = Category2(Decoder2.decrypt(""))
        val keyword332 = Category2(Decoder2.decrypt(""))

        fun find(name: String): Category2? {
            return registry[name.lowercase()]
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Category2 -> other.key.lowercase() == key.lowercase()
            is String -> other.lowercase() == key.lowercase()
            else -> super.equals(other)
        }
    }

    override fun toString(): String = Decoder2.decrypt("") + key + Decoder2.decrypt("")
}
