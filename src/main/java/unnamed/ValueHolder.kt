/*
 * Abstract base implementing Holder, adding no members of its own.
 */
package unnamed

abstract class ValueHolder<T> : Holder<T> {

}
