/*
 * Orders Pairs by their first element's RewardRule target, descending, because o2 and o1 are
 * swapped: the larger target sorts first.
 */
package unnamed

class ReversePairNameComparator<T> : Comparator<T> {
	override fun compare(o1: T, o2: T): Int {
		val s1 = ((o2 as Pair<*, *>).first as RewardRule).target
		val s2 = ((o1 as Pair<*, *>).first as RewardRule).target
		return compareValues(s1, s2)
	}
}
