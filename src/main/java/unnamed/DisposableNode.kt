package unnamed

abstract class DisposableNode : CancelHandler(), Disposable, StatusSource {
    override val isReady get() = true

    override val params: AlwaysTrueNode? get() = null

    lateinit var parent: CompositeDisposable

    override fun dispose() {
        parent.removeNode(this)
    }

    override fun toString(): String = "${classSimpleName(this)}@${hexAddress(this)}${DeviceInfo.decrypt("")}${hexAddress(parent)}]"
}
