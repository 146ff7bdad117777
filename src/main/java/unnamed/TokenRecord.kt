/*
 * Room entity for the tokens_record table, where each row holds a generated id, a creation time in
 * milliseconds, token and amount counts and a text, and records compare by value.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * time defaults to the moment of construction, so a row loaded from the database keeps its stored
 * time only because that value is passed to the constructor.
 */
@Entity(tableName = "tokens_record")
class TokenRecord(
    /**
     * 数据库ID,自增长
     */
    @ColumnInfo(name = "dbId")
    @PrimaryKey(autoGenerate = true)
    val dbId: Int = 0,

    @ColumnInfo(name = "time")
    val time: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "tokens")
    var tokens: Int = 0,

    @ColumnInfo(name = "amount")
    var amount: Int = 0,

    @ColumnInfo(name = "text")
    var text: String = ""
) {

    /**
     * Compares all five columns, including dbId, so a record not yet inserted (dbId 0) differs
     * from its stored copy once Room assigns an id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenRecord) return false

        if (dbId != other.dbId) return false
        if (time != other.time) return false
        if (tokens != other.tokens) return false
        if (amount != other.amount) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Combines the same fields as equals with the 31 multiplier, so two equal records always get
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = dbId
        result = 31 * result + time.hashCode()
        result = 31 * result + tokens
        result = 31 * result + amount
        result = 31 * result + text.hashCode()
        return result
    }


    override fun toString(): String {
        return StringDecoder.decrypt("") + dbId +
                StringDecoder.decrypt("") + time +
                StringDecoder.decrypt("") + tokens +
                StringDecoder.decrypt("") + amount +
                StringDecoder.decrypt("") + text +
                ")"
    }
}
