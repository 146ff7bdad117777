package unnamed

interface AppListener {
    fun onAppEvent(app: Category2)
}
