/*
 * A value class that holds nothing, one element, or an ArrayList of elements, and grows through
 * add.
 */
package unnamed

@JvmInline
@Suppress("NonAsciiCharacters")
value class ElementList<out E : Any>
private constructor(private val attached: Any? = null) {
    fun add(element: @UnsafeVariance E): ElementList<E> {
        return ElementList(
            when (attached) {
                null -> element
                // The second add moves to a list with capacity 4.
                !is ArrayList<*> -> ArrayList<E>(4).also {
                    it.add(attached as E)
                    it.add(element)
                }

                else -> {
                    // Later adds append to the same list, so every ElementList sharing it sees the
                    // element.
                    attached as ArrayList<E>
                    attached.add(element)
                    attached
                }
            }
        )
    }
}
