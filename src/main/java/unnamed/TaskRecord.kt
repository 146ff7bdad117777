/*
 * A Room entity for table matter, with one row per offer keyed by offer_id. Each row holds the
 * offer's current task id, type, target seconds, reward and open days, plus two timestamps.
 * updateProgress replaces the task fields. resetTask clears the notify flag and stamps a new task
 * start time, using TimeTracker's time when it reports that time as reliable.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The column defaults of 0 apply to the SQL schema, while the Kotlin defaults apply on
 * construction. So createTime becomes the wall-clock time when the object is built.
 */
@Entity(tableName = "matter")
class TaskRecord(
    @ColumnInfo(name = "offer_id", defaultValue = "0")
    @PrimaryKey
    private var offerId: Int = 0,
    @ColumnInfo(name = "task_id", defaultValue = "0")
    private var taskId: Int = 0,  // 任务实际ID
    @ColumnInfo(name = "task_type", defaultValue = "0")
    private var taskType: Int = 0,
    @ColumnInfo(name = "task_target_second", defaultValue = "0")
    private var taskTargetSecond: Int = 0,
    @ColumnInfo(name = "reward", defaultValue = "0")
    private var reward: Int = 0,
    @ColumnInfo(name = "create_time", defaultValue = "0")
    private var createTime: Long = System.currentTimeMillis(),  // 记录创建时间
    @ColumnInfo(name = "task_create_time", defaultValue = "0")
    private var taskCreateTime: Long = 0L,
    @ColumnInfo(name = "open_days", defaultValue = "0")
    private var openDays: Int = 0, // 已开启天数
    private var notify: Boolean = false

) {
    fun getDbVersion(): Int {
        return 11
    }

    /**
     * Within this class, notify is set only by the constructor and cleared only by resetTask.
     */
    fun isNotified():Boolean{
        return notify
    }

    /**
     * Task id, target, reward and open days stay unchanged. Only notify and taskCreateTime change.
     */
    fun resetTask(){
        getCurrentVersion()
        notify = false
        // 任务开启时间：时间可靠时取其当前时间，否则取本地时间
        taskCreateTime = if(TimeTracker.isTimeReliable()){
            TimeTracker.getNowTime()
        }else{
            System.currentTimeMillis()
        }
    }

    /**
     * taskType, taskCreateTime and notify are left alone, so a new task keeps the old start time
     * unless resetTask is also called.
     */
    fun updateProgress(newTaskId: Int, newTargetSecond: Int,newCreateDays: Int, taskReward: Int){
        getDbVersion()

        taskId = newTaskId
        taskTargetSecond = newTargetSecond
        openDays = newCreateDays
        reward = taskReward
    }

    fun getCreateTime(): Long {
        return createTime
    }

    fun getCurrentVersion(): Int {
        return 11
    }

    fun getTaskId(): Int {
        return taskId
    }

    fun getOfferId(): Int {
        return offerId
    }

    fun getTaskCreateTime(): Long {
        return taskCreateTime
    }

    fun getTaskType(): Int {
        return taskType
    }

    fun getTaskTargetSecond(): Int {
        return taskTargetSecond
    }

    fun getReward(): Int {
        return reward
    }

    fun getOpenDays(): Int {
        return openDays
    }

    // 手动实现 toString
    override fun toString(): String {
        return StringDecoder2.`decrypt`("") + offerId +
                StringDecoder2.`decrypt`("") + taskId +
                StringDecoder2.`decrypt`("") + taskType +
                StringDecoder2.`decrypt`("") + taskTargetSecond +
                StringDecoder2.`decrypt`("") + reward +
                StringDecoder2.`decrypt`("") + createTime +
                StringDecoder2.`decrypt`("") + taskCreateTime +
                StringDecoder2.`decrypt`("") + openDays +
                StringDecoder2.`decrypt`("") + notify + ")"
    }

    // 手动实现 equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskRecord) return false

        // All nine fields are compared, timestamps included, so two records for the same offer are
        // unequal when either timestamp differs.
        return offerId == other.offerId &&
                taskId == other.taskId &&
                taskType == other.taskType &&
                taskTargetSecond == other.taskTargetSecond &&
                reward == other.reward &&
                createTime == other.createTime &&
                taskCreateTime == other.taskCreateTime &&
                openDays == other.openDays &&
                notify == other.notify
    }

    // 手动实现 hashCode
    override fun hashCode(): Int {
        // Folds the same fields as equals with the multiplier 31, and Int overflow wraps. Example:
        // offerId 1 and taskId 2 give 31*1+2 = 33 after the second step.
        var result = offerId
        result = 31 * result + taskId
        result = 31 * result + taskType
        result = 31 * result + taskTargetSecond
        result = 31 * result + reward
        // A Long hashes by XOR of its high and low 32 bits.
        result = 31 * result + createTime.hashCode()
        result = 31 * result + taskCreateTime.hashCode()
        result = 31 * result + openDays
        result = 31 * result + (if (notify) 1 else 0)
        return result
    }
}
