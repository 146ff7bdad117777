/*
 * Room entity for one redemption entry in table rdm_record, identified by the composite key of
 * redeemId, mode and limitBonusId. The integer mode and state columns are mapped to the Mode and
 * State enums through their lookup functions whenever a caller asks for them. equals and hashCode
 * look only at the three key fields, so two records with the same key but different progress,
 * amounts or state compare equal. toString lists every column in declaration order. The two
 * columns declared with defaultValue "0" give rows that lack those values a zero at the database
 * level.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity

// 兑换主属性
@Entity(tableName = "rdm_record", primaryKeys = ["redeemId", "mode", "limitBonusId"])
data class RedeemRecord(
    @ColumnInfo(name = "redeemId")
    val redeemId: Int = 0,
    // 模式，对应 Mode
    @ColumnInfo(name = "mode")
    val mode: Int = 0,
    // 货币类型
    @ColumnInfo(name = "costType")
    val costType: Int = 0,
    // 现金金额
    @ColumnInfo(name = "cashValue")
    var cashValue: Double = 0.0,
    // 目标值
    @ColumnInfo(name = "target")
    val target: Double = 0.0,
    // 目标活跃天数
    @ColumnInfo(name = "targetActiveDay")
    val targetActiveDay: Int = 0,
    // 是否需要任务
    @ColumnInfo(name = "needTask")
    var needTask: Int = 0,
    // 是否需要安装
    @ColumnInfo(name = "needInstall")
    var needInstall: Int = 0,
    // 审核天数
    @ColumnInfo(name = "verifyDay")
    val verifyDay: Int = 0,
    // 队列编号
    @ColumnInfo(name = "queueId")
    val queueId: Int = 0,
    // 当前状态，对应 State
    @ColumnInfo(name = "state")
    var state: Int = 0,
    // 失败原因
    @ColumnInfo(name = "failureReason")
    val failureReason: Int = 0,
    @ColumnInfo(name = "createTime")
    val createTime: Long = 0L,
    @ColumnInfo(name = "createTime1")
    val createTime1: Long = 0L,
    @ColumnInfo(name = "createTime2")
    var createTime2: Long = 0L,
    @ColumnInfo(name = "createTime3")
    var createTime3: Long = 0L,
    @ColumnInfo(name = "createTime4")
    val createTime4: Long = 0L,
    // 初始队列
    @ColumnInfo(name = "initQueue")
    var initQueue: Double = 0.0,
    // 应用方法
    @ColumnInfo(name = "appMethod")
    val appMethod: String = "",
    // 账号
    @ColumnInfo(name = "accountA")
    val accountA: String = "",
    // 账号
    @ColumnInfo(name = "accountB")
    val accountB: String = "",
    // 用户名
    @ColumnInfo(name = "userName")
    val userName: String = "",
    @ColumnInfo(name = "limitBonusId")
    var limitBonusId: Long = 0L,
    @ColumnInfo(name = "startTaskValue")
    var startTaskValue: Int = 0,
    @ColumnInfo(name = "startInstallValue")
    var startInstallValue: Int = 0,
    // 加倍收集开始时间
    @ColumnInfo(name = "startDoubleCollectionTime", defaultValue = "0")
    var startDoubleCollectionTime: Long = 0L,
    // 所需货币
    @ColumnInfo(name = "neededCurrency", defaultValue = "0")
    var neededCurrency: Int = 0
) {

    // 对应的模式枚举
    fun getRedeemMode(): Mode = Mode.fromCode(mode)

    // 对应的状态枚举
    fun getRedeemState(): State = State.fromValue(state)

    // 只比较主键字段
    override fun equals(other: Any?): Boolean {
        // Any other RedeemRecord is compared by its key alone, ignoring every non-key column.
        if (other is RedeemRecord) {
            // limitBonusId is a var yet part of this comparison, so changing it on a record held
            // in a HashSet or used as a HashMap key leaves it filed under its old hash.
            return other.redeemId == redeemId && other.mode == mode && other.limitBonusId == limitBonusId
        }
        // For arguments that are not RedeemRecord this is identity equality from Any, which is
        // false because such an object cannot be this instance.
        return super.equals(other)
    }

    // Uses exactly the fields equals compares, so records that are equal always share a hash code.
    override fun hashCode(): Int {
        // For redeemId 2, mode 1 and limitBonusId 0 this gives (2*31+1)*31+0 = 1953. Large ids may
        // overflow Int and wrap, which still yields a stable, consistent value.
        return (redeemId * 31 + mode) * 31 + limitBonusId.hashCode()
    }

    override fun toString(): String {
        // Builds the text inside a single StringBuilder, writing each column after a
        // StringCipher.decrypt result in constructor order and ending with a closing parenthesis.
        return buildString {
            append(StringCipher.decrypt(""))
            // append returns the builder, so every remaining field chains from this call down to
            // the final parenthesis without repeating the receiver.
            append(redeemId)
                .append(StringCipher.decrypt(""))
                .append(mode)
                .append(StringCipher.decrypt(""))
                .append(costType)
                .append(StringCipher.decrypt(""))
                .append(cashValue)
                .append(StringCipher.decrypt(""))
                .append(target)
                .append(StringCipher.decrypt(""))
                .append(targetActiveDay)
                .append(StringCipher.decrypt(""))
                .append(needTask)
                .append(StringCipher.decrypt(""))
                .append(needInstall)
                .append(StringCipher.decrypt(""))
                .append(verifyDay)
                .append(StringCipher.decrypt(""))
                .append(queueId)
                .append(StringCipher.decrypt(""))
                .append(state)
                .append(StringCipher.decrypt(""))
                .append(failureReason)
                .append(StringCipher.decrypt(""))
                .append(createTime)
                .append(StringCipher.decrypt(""))
                .append(createTime1)
                .append(StringCipher.decrypt(""))
                .append(createTime2)
                .append(StringCipher.decrypt(""))
                .append(createTime3)
                .append(StringCipher.decrypt(""))
                .append(createTime4)
                .append(StringCipher.decrypt(""))
                .append(initQueue)
                .append(StringCipher.decrypt(""))
                .append(appMethod)
                .append(StringCipher.decrypt(""))
                .append(accountA)
                .append(StringCipher.decrypt(""))
                .append(accountB)
                .append(StringCipher.decrypt(""))
                .append(userName)
                .append(StringCipher.decrypt(""))
                .append(limitBonusId)
                .append(StringCipher.decrypt(""))
                .append(startTaskValue)
                .append(StringCipher.decrypt(""))
                .append(startInstallValue)
                .append(StringCipher.decrypt(""))
                .append(startDoubleCollectionTime)
                .append(StringCipher.decrypt(""))
                .append(neededCurrency)
                .append(")")
        }
    }
}
