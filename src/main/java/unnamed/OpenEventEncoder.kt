package unnamed

/**
 * Event of the persistent switch notification (PersistentNotification):
 * result 1 = shown, 2 = not shown; reason says why (1 shown, 2 no permission, 3 switched off).
 */
class OpenEventEncoder private constructor(private val name: String) {
    private var result: Int = 0
    private var reason: Int = 0

    fun setResult(result: Int): OpenEventEncoder {
        this.result = result
        return this
    }

    fun setReason(reason: Int): OpenEventEncoder {
        this.reason = reason
        return this
    }

    fun report() {
        LogFactory.createTaggedLogger(name)
            .withIntParam("result", result)
            .withIntParam("reason", reason)
            .report()
    }

    companion object {
        @JvmStatic
        fun create(name: String): OpenEventEncoder = OpenEventEncoder(name)
    }
}
