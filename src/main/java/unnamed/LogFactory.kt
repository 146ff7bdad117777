package unnamed

object LogFactory {
@JvmStatic
fun createLogger(name: String): Task {

    val logger = Reporter.peekInstance().logPerformance(name)
    if (!NotificationRouter.currentScene.isNullOrEmpty()) {
        logger.addString(StringDecoder2.decrypt(""), NotificationRouter.currentScene)
    }

    try {
        logger.addString(StringDecoder2.decrypt(""), RiskVerifier.smId)
    } catch (_: Throwable) {
        // token is optional; ignore failures
    }

    return logger
}

@JvmStatic
fun createTaggedLogger(name: String): Task {

    val logger = Reporter.peekInstance().logNetwork(name)
    if (!NotificationRouter.currentScene.isNullOrEmpty()) {
        logger.addString(StringDecoder2.decrypt(""), NotificationRouter.currentScene)
    }

    try {
        logger.addString(StringDecoder2.decrypt(""), RiskVerifier.smId)
    } catch (_: Throwable) {
        // token is optional; ignore failures
    }

    return logger
}
}
