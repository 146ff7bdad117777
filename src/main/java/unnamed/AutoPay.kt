/*
 * Room entity for the auto_pay table, one row per redeem record, holding its activity, mode,
 * reward amounts, install-open counters, state, timestamps, payout account fields, redeem code and
 * a form JSON blob.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column has both a Kotlin default and a schema defaultValue, which covers rows added
 * without that column, such as in a migration. redeemId is the primary key without autoGenerate,
 * so callers must give distinct ids or rows left at 0 share one key. Only state, completeTime,
 * payType, redeemCode and formJson are var, so only they can be reassigned on an existing
 * instance.
 */
@Entity(tableName = "auto_pay")
data class AutoPay(
    @PrimaryKey
    @ColumnInfo(name = "redeem_id", defaultValue = "0")
    val redeemId: Long = 0L,
    @ColumnInfo(name = "activity_id", defaultValue = "0")
    val activityId: Long = 0L,
    @ColumnInfo(name = "mode", defaultValue = "2")
    val mode: Int = 2,
    @ColumnInfo(name = "reward_type", defaultValue = "0")
    val rewardType: Int = 1,
    @ColumnInfo(name = "cash_value", defaultValue = "0.0")
    val cashValue: Double = 0.0,
    @ColumnInfo(name = "s_c_cash_value", defaultValue = "0.0")
    val scCashValue: Double = 0.0,
    @ColumnInfo(name = "target", defaultValue = "0")
    val target: Int = 0,
    @ColumnInfo(name = "install_open", defaultValue = "0")
    val installOpen: Int = 0,
    @ColumnInfo(name = "config_install_open", defaultValue = "0")
    val configInstallOpen: Int = 0,
    @ColumnInfo(name = "state", defaultValue = "1")
    var state: Int = 1,
    @ColumnInfo(name = "create_time", defaultValue = "0")
    val createTime: Long = 0L,
    @ColumnInfo(name = "activation_start_time", defaultValue = "0")
    val activationStartTime: Long = 0L,
    @ColumnInfo(name = "complete_time", defaultValue = "0")
    var completeTime: Long = 0L,
    @ColumnInfo(name = "start_install_open", defaultValue = "0")
    val startInstallOpenCount: Int = 0,
    @ColumnInfo(name = "pay_type", defaultValue = "")
    var payType: String = "",
    @ColumnInfo(name = "account_a", defaultValue = "")
    val accountA: String = "",
    @ColumnInfo(name = "account_b", defaultValue = "")
    val accountB: String = "",
    @ColumnInfo(name = "user_name", defaultValue = "")
    val userName: String = "",
    @ColumnInfo(name = "redeem_code", defaultValue = "")
    var redeemCode: String = "",
    @ColumnInfo(name = "commission", defaultValue = "0.0")
    val commission: Double = 0.0,
    @ColumnInfo(name = "abbr", defaultValue = "")
    val abbr: String = "",
    @ColumnInfo(name = "form_json", defaultValue = "")
    var formJson: String = ""
)
