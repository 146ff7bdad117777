/*
 * Caches the processor count once at load and reads system properties, yielding null when access
 * is denied.
 */
package unnamed

private val processors = Runtime.getRuntime().availableProcessors()

internal fun getProcessors(): Int = processors

internal fun getSystemProperty(propertyName: String): String? {
    return try {
        System.getProperty(propertyName)
    } catch (ex: SecurityException) {
        null
    }
}
