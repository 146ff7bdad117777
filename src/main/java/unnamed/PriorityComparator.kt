/*
 * Sorts ItemModel elements by ascending sortNum; a null or non-ItemModel element fails the cast.
 */
package unnamed

class PriorityComparator<T> : Comparator<T?> {
	override fun compare(o1: T?, o2: T?): Int {
		val s1 = (o1 as ItemModel).sortNum
		val s2 = (o2 as ItemModel).sortNum
		return compareValues(s1, s2)
	}
}
