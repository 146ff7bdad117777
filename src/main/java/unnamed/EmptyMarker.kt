/*
 * An open class with no members, usable as a base type.
 */
package unnamed

public open class EmptyMarker
