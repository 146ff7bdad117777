/*
 * Holds a failure cause together with a handled flag that can be set at most once, even when
 * several threads race.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled = if (handled) 1 else 0

    val handled: Boolean get() = _handled != 0
    /**
     * Returns true only for the single caller that changes the flag from 0 to 1.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)
    override fun toString(): String = "${this.classSimpleName()}[$cause]"

    companion object {
        // Updates _handled atomically; the field is looked up by its name
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java,
            vQZWLV9.Dj2fj3d8("")
        )
    }
}
