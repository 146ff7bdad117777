/*
 * Callback given a ListIterator over LottieContent, so it can walk the list and edit it in place.
 */
package unnamed;

import java.util.ListIterator;

interface ContentsVisitor {
	void visit(ListIterator<LottieContent> iterator);
}
