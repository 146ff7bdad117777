package unnamed

import kotlin.jvm.JvmField

/**
 * Runnable task carrying its submission time and task context.
 */
abstract class TaskNode(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: StatusCallback
) : Runnable {
    constructor() : this(0, NoopListener)
}
