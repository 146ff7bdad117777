package unnamed

// Redeem event logger: one analytics event (LogFactory.createLogger) with an event code and the redeem id.
open class RedeemLogger {
    private var task: Task? = null

    fun event(code: Int): RedeemLogger {
        task?.addNumeric(StringCipher.decrypt(""), code.toLong())
        return this
    }

    fun setId(redeemId: Int): RedeemLogger {
        task?.addNumeric(StringCipher.decrypt(""), redeemId.toLong())
        return this
    }

    fun send() {
        task?.send()
    }

    companion object {
        @JvmStatic
        fun create(name: String): RedeemLogger {
            val logger = RedeemLogger()
            logger.task = LogFactory.createLogger(name)
            return logger
        }
    }
}
