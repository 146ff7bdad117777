/*
 * Defines an Error subclass carrying both a message and an underlying cause.
 */
package unnamed

class ConfigError(message: String?, cause: Throwable?) : Error(message, cause) {
}
