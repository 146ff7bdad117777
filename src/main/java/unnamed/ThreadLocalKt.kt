package unnamed

/**
 * Creates a [StateElement] that binds the given [value] to this [ThreadLocal].
 */
fun <T> ThreadLocal<T>.asContextElement(value: T): StateElement<T> =
    ThreadLocalElement(value, this)
