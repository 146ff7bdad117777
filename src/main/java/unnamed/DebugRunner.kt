package unnamed

// Runs a block (usually debug logging) only when logging is on (LogUtil.isLoggable()).
object DebugRunner {
    @JvmStatic
    inline fun runIfDebug(block: () -> Unit) {
        if (LogUtil.isLoggable()) {
            block()
        }
    }
}
