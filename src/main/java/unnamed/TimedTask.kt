/*
 * Runs a Runnable as a TaskNode stamped with its submission time, calling the context's onFinished
 * in a finally block so it runs even if the block throws.
 */
package unnamed

import kotlin.jvm.JvmField

internal class TimedTask(@JvmField val block: Runnable, submissionTime: Long, taskContext: StatusCallback) :
    TaskNode(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.onFinished()
        }
    }

    override fun toString(): String {
        return StringCipher.decrypt("JREEBD4=") + block.classSimpleName() + "@" + block.hexAddress() +
            StringCipher.decrypt("XVA=") + submissionTime + StringCipher.decrypt("XVA=") + taskContext + "]"
    }
}
