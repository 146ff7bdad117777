/*
 * A node that always reports ready with null params and, when disposed, removes itself from its
 * parent composite; parent must be assigned before dispose or toString.
 */
package unnamed

abstract class DisposableNode : CancelHandler(), Disposable, StatusSource {
    override val isReady get() = true

    override val params: AlwaysTrueNode? get() = null

    lateinit var parent: CompositeDisposable

    override fun dispose() {
        parent.removeNode(this)
    }

    override fun toString(): String = "${this.classSimpleName()}@${this.hexAddress()}${decrypt("")}${parent.hexAddress()}]"
}
