package unnamed

/** Debug panel switch: test mode of the app (off unless set by a debug build). */
class TestFlags private constructor() {

    @Volatile
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    companion object {
        val instance: TestFlags by lazy { TestFlags() }
    }
}
