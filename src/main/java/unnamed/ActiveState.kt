/*
 * Exposes a readiness flag fixed at construction as a StatusSource, whose params are always null.
 */
package unnamed

internal class ActiveState(
    private val active: Boolean
) : StatusSource {

    override val isReady: Boolean get() = active

    override val params: AlwaysTrueNode? get() = null

    override fun toString(): String {
        return "${StringCipher.decrypt("")}${StringCipher.decrypt(
            if (isReady) "" else ""
        )}}"
    }

}
