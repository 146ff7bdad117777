/*
 * A singleton EmptyMarker2 whose string form comes from a decrypt call.
 */
package unnamed

object PlaceholderState : EmptyMarker2 {
    override fun toString(): String {
        return "MBMDBhMM".decrypt()
    }
}
