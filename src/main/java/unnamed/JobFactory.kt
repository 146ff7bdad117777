/*
 * Builds CompletableJobs backed by NonCancellableJob, with an optional parent.
 */
package unnamed

import kotlinx.coroutines.Job

object JobFactory {
    fun createJob(parent: Job? = null): kotlinx.coroutines.CompletableJob = NonCancellableJob(parent)
}
