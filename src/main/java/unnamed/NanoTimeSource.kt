/*
 * A Clock backed by System.nanoTime, which is monotonic but not wall-clock time.
 */
package unnamed

object NanoTimeSource : Clock() {
    override fun now(): Long = System.nanoTime()
}
