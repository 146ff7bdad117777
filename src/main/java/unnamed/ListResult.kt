/*
 * A StatusSource that never reports ready and always hands back the AlwaysTrueNode it was built
 * with as its params.
 */
package unnamed

class ListResult(private val list:AlwaysTrueNode): StatusSource {
    override val isReady: Boolean
        get() = false
    override val params: AlwaysTrueNode
        get() = list

    override fun toString(): String {
        return super.toString()
    }
}
