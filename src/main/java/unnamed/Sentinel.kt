/*
 * Declares a singleton object that has no members of its own.
 */
package unnamed

object Sentinel
