package unnamed

interface AppListener {
    fun onAppEvent(app: Keyword)
}
