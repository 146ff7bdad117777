/*
 * Rethrows the stored exception when the consumer is a ThrowingFunction and does nothing
 * otherwise.
 */
package unnamed

fun SuspendConsumer<*>.throwIfCaught() {
    if (this is ThrowingFunction) {
        throw exception
    }
}
