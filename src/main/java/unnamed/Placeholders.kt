/*
 * empty() always returns null in place of a BaseEvent.
 */
package unnamed

object Placeholders {
    @JvmStatic
    fun empty(): BaseEvent? {
        return null
    }
}
