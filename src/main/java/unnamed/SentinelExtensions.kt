/*
 * Exposes a tag as a static field to Java and adds a Sentinel extension that returns a new
 * InitParams.
 */
package unnamed

@JvmField
val tag = StringDecoder2.decrypt("")

fun Sentinel.getAppInstance(): InitParams {
    StringDecoder2.decrypt("")
    return InitParams.create()
}
