/*
 * Immutable task progress snapshot whose fields default to null or zero.
 */
package unnamed

data class TaskState(
    val secondDAU: SecDaRecord? = null,
    val curUsedTime: Long = 0L,
    val curTaskFinishCnt: Int = 0
)
