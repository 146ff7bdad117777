/*
 * Empty abstract base class that event types in this package can extend.
 */
package unnamed

abstract class BaseEvent {
}
