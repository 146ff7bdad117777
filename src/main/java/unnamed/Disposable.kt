package unnamed

internal interface Disposable {
    fun dispose()
}
