package unnamed

/**
 * Sorts OfferConfig elements by ascending id; a null or non-OfferConfig element fails the cast.
 */
class KeyComparator3<T> : Comparator<T?> {
	override fun compare(o1: T?, o2: T?): Int {
		val s1 = (o1 as OfferConfig).id
		val s2 = (o2 as OfferConfig).id
		return compareValues(s1, s2)
	}
}
