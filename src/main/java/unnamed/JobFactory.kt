package unnamed

object JobFactory {
    fun createJob(parent: RewardJob? = null): kotlinx.coroutines.CompletableJob = NonCancellableJob(parent)
}
