/*
 * Creates performance or network log tasks from Reporter, initializing it with the app when no
 * instance exists yet. Each task is tagged with the current scene when one is set, and with smId
 * when it can be read.
 */
package unnamed

import com.callevex.app.MainApp

object LogFactory {
@JvmStatic
fun createLogger(name: String): Task {

    val logger = (Reporter.peekInstance() ?: Reporter.initialize(MainApp.app)).logPerformance(name)
    if (!NotificationRouter.currentScene.isNullOrEmpty()) {
        logger.addString(StringDecoder2.decrypt(""), NotificationRouter.currentScene)
    }

    // Any throwable from reading or adding smId is caught, so the logger is still returned without
    // that field.
    try {
        logger.addString(StringDecoder2.decrypt(""), RiskVerifier.smId)
    } catch (_: Throwable) {
        // token is optional; ignore failures
    }

    return logger
}

@JvmStatic
fun createTaggedLogger(name: String): Task {

    val logger = (Reporter.peekInstance() ?: Reporter.initialize(MainApp.app)).logNetwork(name)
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
