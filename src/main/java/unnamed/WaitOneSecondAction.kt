/*
 * Starts SampleTracer's frequency trace, passing 1000.
 */
package unnamed

object WaitOneSecondAction {
    fun run() {
        val trace: SampleTracer = SampleTracer
        trace.startFrequencyTrace(1000)
    }
}
