/*
 * Throws the stored exception on every accept, and exception must be assigned first.
 */
package unnamed

class ThrowingFunction : SuspendConsumer<Any?> {
    override suspend fun accept(value: Any?) {
        throw exception
    }

    lateinit var exception: Throwable
}
