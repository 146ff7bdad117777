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

        val CATEGORY_1 = Category2(Decoder2.decrypt(""), checkRules = listOf(2))
        val CATEGORY_2 = Category2(Decoder2.decrypt(""))
        val CATEGORY_3 = Category2(Decoder2.decrypt(""))
        val CATEGORY_4 = Category2(Decoder2.decrypt(""))
        val CATEGORY_5 = Category2(Decoder2.decrypt(""))
        val CATEGORY_6 = Category2(Decoder2.decrypt(""))
        val CATEGORY_7 = Category2(Decoder2.decrypt(""))
        val CATEGORY_8 = Category2(Decoder2.decrypt(""))
        val CATEGORY_9 = Category2(Decoder2.decrypt(""))
        val CATEGORY_10 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_11 = Category2(Decoder2.decrypt(""))
        val CATEGORY_12 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_13 = Category2(Decoder2.decrypt(""))
        val CATEGORY_14 = Category2(Decoder2.decrypt(""))
        val CATEGORY_15 = Category2(Decoder2.decrypt(""))
        val CATEGORY_16 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val CATEGORY_17 = Category2(Decoder2.decrypt(""))
        val CATEGORY_18 = Category2(Decoder2.decrypt(""))
        val CATEGORY_19 = Category2(Decoder2.decrypt(""))
        val CATEGORY_20 = Category2(Decoder2.decrypt(""))
        val CATEGORY_21 = Category2(Decoder2.decrypt(""))
        val CATEGORY_22 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_23 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val CATEGORY_24 = Category2(Decoder2.decrypt(""))
        val CATEGORY_25 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val CATEGORY_26 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val CATEGORY_27 = Category2(Decoder2.decrypt(""), checkRules = listOf(3))
        val CATEGORY_28 = Category2(Decoder2.decrypt(""))
        val CATEGORY_29 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_30 = Category2(Decoder2.decrypt(""))
        val CATEGORY_31 = Category2(Decoder2.decrypt(""))
        val CATEGORY_32 = Category2(Decoder2.decrypt(""))
        val CATEGORY_33 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_34 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_35 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_36 = Category2(Decoder2.decrypt(""))
        val CATEGORY_37 = Category2(Decoder2.decrypt(""))
        val CATEGORY_38 = Category2(Decoder2.decrypt(""))
        val CATEGORY_39 = Category2(Decoder2.decrypt(""))
        val CATEGORY_40 = Category2(Decoder2.decrypt(""))
        val CATEGORY_41 = Category2(Decoder2.decrypt(""))
        val CATEGORY_42 = Category2(Decoder2.decrypt(""))
        val CATEGORY_43 = Category2(Decoder2.decrypt(""))
        val CATEGORY_44 = Category2(Decoder2.decrypt(""))
        val CATEGORY_45 = Category2(Decoder2.decrypt(""))
        val CATEGORY_46 = Category2(Decoder2.decrypt(""))
        val CATEGORY_47 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_48 = Category2(Decoder2.decrypt(""))
        val CATEGORY_49 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_50 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_51 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_52 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        val CATEGORY_53 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2, 3))
        val CATEGORY_54 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_55 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_56 = Category2(Decoder2.decrypt(""))
        val CATEGORY_57 = Category2(Decoder2.decrypt(""))
        val CATEGORY_58 = Category2(Decoder2.decrypt(""))
        val CATEGORY_59 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_60 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_61 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(3))
        val CATEGORY_62 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""), listOf(2))
        val CATEGORY_63 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_64 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_65 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_66 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_67 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_68 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_69 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_70 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_71 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_72 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_73 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_74 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_75 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_76 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_77 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_78 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_79 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_80 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_81 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_82 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_83 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_84 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_85 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_86 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))
        val CATEGORY_87 = Category2(Decoder2.decrypt(""), Decoder2.decrypt(""))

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
