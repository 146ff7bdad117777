/*
 * Holds process-wide settings, each read once through a property lookup with a fallback default
 * when the object is first initialized, plus a replaceable clock that starts as NanoTimeSource.
 */
package unnamed

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

object AppConstants {
    @JvmField
    val DEFAULT_TAG = StringDecoder.decode("")
    @JvmField
    val DEFAULT_NAME = StringDecoder.decode("")

    @JvmField
    val timeoutMillis: Long = getLongProperty(
        StringDecoder.decode(""),
        100000L
    )

    @JvmField
    val poolSize: Int = getIntProperty(
        StringDecoder.decode(""),
        16
    )

    @JvmField
    val minPoolSize: Int = getIntProperty(
        StringDecoder.decode(""),
        getProcessors().coerceAtLeast(2),
        1
    )

    /**
     * Declared after minPoolSize because its default clamps against it. For example, 4 processors
     * give a default of 512, kept within minPoolSize..2097150.
     */
    @JvmField
    val maxPoolSize: Int = getIntProperty(
        StringDecoder.decode(""),
        (getProcessors() * 128).coerceIn(minPoolSize, 2097150),
        maxValue = 2097150
    )

    /**
     * The looked-up value is in seconds, defaulting to 60, and is stored in nanoseconds.
     */
    @JvmField
    val keepAliveNanos: Long = TimeUnit.SECONDS.toNanos(
        getLongProperty(
            StringDecoder.decode(""),
            60L
        )
    )

    @JvmField
    var defaultStore: Clock = NanoTimeSource
}
