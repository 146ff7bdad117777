/*
 * Abstract time source whose subclasses supply now() as a Long.
 */
package unnamed

abstract class Clock {
    abstract fun now(): Long
}
