/*
 * Wraps a plain value, a Failure carrying a possibly null exception, or one shared empty
 * placeholder in an inline class; the Factory methods build each case and throwOnFailure unwraps
 * it, throwing for the last two.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline

@JvmInline
value class Outcome<out T> @PublishedApi internal constructor(@PublishedApi internal val value: Any?) {

    fun exceptionOrNull(): Throwable? = if (value is Failure) value.exception else null

    fun isFailure(): Boolean = value is Failure

    // Returns the held value, or throws if this holds a failure or the empty placeholder.
    fun throwOnFailure(): Any? {
        // Failure extends Placeholder, so this branch handles both failures and the empty marker.
        if (value is Placeholder) {
            if (value is Failure) {
                val exception = value.exception
                if (exception != null) throw exception
            }
            // Reached for the empty marker or for a Failure whose exception is null; error throws
            // IllegalStateException.
            error(StringCipher.decrypt("") + value)
        }
        return value
    }

    override fun toString(): String =
        if (value is Failure) value.toString() else StringCipher.decrypt("") + value + ")"

    open class Placeholder {
        override fun toString(): String = StringCipher.decrypt("")
    }

    class Failure(@JvmField val exception: Throwable?) : Placeholder() {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception?.hashCode() ?: 0
        override fun toString(): String = StringCipher.decrypt("") + exception + ")"
    }

    companion object Factory {
        private val placeholder: Placeholder = Placeholder()

        fun <E> failure(cause: Throwable?): Outcome<E> =
            Outcome(Failure(cause))

        fun <E> empty(): Outcome<E> =
            Outcome(placeholder)

        fun <E> success(value: E): Outcome<E> =
            Outcome(value)
    }
}
