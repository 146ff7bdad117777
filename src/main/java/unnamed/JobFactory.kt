package unnamed

object JobFactory {
    fun createJob(parent: Job? = null): CoroutineJob = NonCancellableJob(parent)
}
