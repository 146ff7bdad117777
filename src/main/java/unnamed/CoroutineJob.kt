/*
 * Marker interface extending Job that adds no members of its own.
 */
package unnamed

interface CoroutineJob: Job {
}
