/*
 * Forwards property lookups to same-named package-level functions. Two helpers apply bit-flag
 * defaults to the bounds first.
 */
package unnamed

/**
 * Utility functions for accessing system properties.
 */
object SystemPropertyUtils {
    /**
     * Returns the package-level getProcessors result directly.
     */
    fun getCacheSize(): Int {
        return unnamed.getProcessors()
    }

    fun getBooleanProperty(propName: String, defaultValue: Boolean): Boolean {
        return unnamed.getBooleanProperty(propName, defaultValue)
    }

    fun getStringProperty(propName: String): String? {
        return unnamed.getSystemProperty(propName)
    }


    /**
     * Flag bit 4 of i1 resets the minimum to 1, and bit 8 resets the maximum to Int.MAX_VALUE. For
     * example, i1 = 12 with bounds 5 and 10 reads within 1..Int.MAX_VALUE.
     */
    fun getIntPropertyDefault(s: String, default: Int, i: Int, maxClasses: Int, i1: Int, defaultArgument: Any?): Int {
        var i = i
        var maxClasses = maxClasses
        if (i1 and 4 != 0) {
            i = 1
        }
        if (i1 and 8 != 0) {
            maxClasses = Int.MAX_VALUE
        }
        return getIntProperty(s, default, i, maxClasses)
    }

    /**
     * Same flag rules for long values: bit 4 makes the minimum 1, and bit 8 makes the maximum
     * Long.MAX_VALUE.
     */
    fun getLongPropertyDefault(s: String, default: Long, scopesCount: Long, maxScopes: Long, i: Int, defaultArgument: Any?): Long {
        var scopesCount = scopesCount
        var maxScopes = maxScopes
        if (i and 4 != 0) {
            scopesCount = 1
        }
        if (i and 8 != 0) {
            maxScopes = Long.MAX_VALUE
        }
        return getLongProperty(s, default, scopesCount, maxScopes)
    }

    fun getIntProperty(propName: String, defaultValue: Int, minValue: Int, maxValue: Int): Int {
        return unnamed.getIntProperty(propName, defaultValue, minValue, maxValue)
    }

    fun getLongProperty(key: String, defaultValue: Long, min: Long, max: Long): Long {
        return unnamed.getLongProperty(key, defaultValue, min, max)
    }

}
