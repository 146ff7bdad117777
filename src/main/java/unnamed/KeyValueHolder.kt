/*
 * Pairs a fixed string key with a value that can be reassigned.
 */
package unnamed

class KeyValueHolder<T>(
    val key: String,
    var value: T
)
