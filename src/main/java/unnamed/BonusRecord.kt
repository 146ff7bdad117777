/*
 * Room entity for the limit_record table holding a timed reward with cash and point amounts, plus
 * hand-written JSON and text conversion. Identity rests on bonusId alone. equals and hashCode both
 * use it, so two records with the same id but different state or amounts compare equal and
 * collapse into one entry in sets and maps. toJson and fromJson use the same StringCipher keys in
 * the same field order.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import org.json.JSONObject

@Entity(tableName = "limit_record")
data class BonusRecord(
    @PrimaryKey
    @ColumnInfo(name = "bonusId")
    var bonusId: Long = 0L,// 红包奖励ID
    @ColumnInfo(name = "state")
    var state: Int = 0,
    @ColumnInfo(name = "cashValue")
    var cashValue: Double = 0.0, // 红包面额
    @ColumnInfo(name = "rewardValue")
    var rewardValue: Long = 0L, // 积分额度
    @ColumnInfo(name = "startTime")
    var startTime: Long = 0L, // 开始时间
    @ColumnInfo(name = "endTime")
    var endTime: Long = 0L, // 结束时间
    @ColumnInfo(name = "limitTimeSecond")
    var limitTimeSecond: Long = 0L, // 限时时间
    @ColumnInfo(name = "instantCash")
    var instantCash: Double = 0.0
) {
    /**
     * Maps the stored int through CoroutineState.fromState on every call. Only the raw int is
     * persisted.
     */
    fun getCoroutineState(): CoroutineState {
        return CoroutineState.fromState(state)
    }

    fun versionCode(): Int {
        return 11
    }

    /**
     * Replaces the data-class equality: any BonusRecord with the same bonusId is equal. Objects of
     * other types fall to Any.equals, which compares identity, so they are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BonusRecord) {
            return other.bonusId == this.bonusId
        }
        return super.equals(other)
    }

    fun fieldVersion(): Int {
        return versionCode()
    }

    fun toJson(): JSONObject {
        versionCode()
        val jsonObject = JSONObject()
        jsonObject.put(StringCipher.decrypt(""), bonusId)
        jsonObject.put(StringCipher.decrypt(""), state)
        jsonObject.put(StringCipher.decrypt(""), cashValue)
        jsonObject.put(StringCipher.decrypt(""), rewardValue)
        jsonObject.put(StringCipher.decrypt(""), startTime)
        jsonObject.put(StringCipher.decrypt(""), endTime)
        jsonObject.put(StringCipher.decrypt(""), limitTimeSecond)
        jsonObject.put(StringCipher.decrypt(""), instantCash)
        return jsonObject
    }

    /**
     * Ignores the receiver and builds a fresh record. Absent keys give 0 for the Long and Int
     * fields but NaN for cashValue and instantCash, because optDouble defaults to NaN.
     */
    fun fromJson(jsonObject: JSONObject): BonusRecord {
        fieldVersion()
        val instance = BonusRecord()
        instance.bonusId = jsonObject.optLong(StringCipher.decrypt(""))
        instance.state = jsonObject.optInt(StringCipher.decrypt(""))
        instance.cashValue = jsonObject.optDouble(StringCipher.decrypt(""))
        instance.rewardValue = jsonObject.optLong(StringCipher.decrypt(""))
        instance.startTime = jsonObject.optLong(StringCipher.decrypt(""))
        instance.endTime = jsonObject.optLong(StringCipher.decrypt(""))
        instance.limitTimeSecond = jsonObject.optLong(StringCipher.decrypt(""))
        instance.instantCash = jsonObject.optDouble(StringCipher.decrypt(""))
        return instance
    }

    /**
     * Must stay in step with equals: hashing only bonusId keeps equal records in the same bucket.
     */
    override fun hashCode(): Int {
        return bonusId.hashCode()
    }

    override fun toString(): String {
        return StringCipher.decrypt("") + bonusId +
                StringCipher.decrypt("") + state +
                StringCipher.decrypt("") + cashValue +
                StringCipher.decrypt("") + rewardValue +
                StringCipher.decrypt("") + startTime +
                StringCipher.decrypt("") + endTime +
                StringCipher.decrypt("") + limitTimeSecond +
                StringCipher.decrypt("") + instantCash + ")"
    }
}
