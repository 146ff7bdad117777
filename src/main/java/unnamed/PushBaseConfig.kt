/*
 * Abstract callback that can be passed wherever a (Throwable?) -> Unit function is expected.
 */
package unnamed

abstract class PushBaseConfig : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
