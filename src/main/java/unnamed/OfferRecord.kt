/*
 * A Room entity in table offer_record, keyed by offer_id, holding one offer's package, install
 * data, usage counters, display fields and pricing. Column names follow the property names except
 * offer_id and offer_types. Only installDay, launchCount and foregroundMinute can change after
 * construction. Defaults of -1 or an empty string mark values not yet filled in.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offer_record")
class OfferRecord(
    @PrimaryKey @ColumnInfo(name = "offer_id") val offerId: Int = 0,
    @ColumnInfo(name = "pkgName") val pkgName: String = "",
    @ColumnInfo(name = "installer") val installer: String = "",
    @ColumnInfo(name = "installTime") val installTime: Long = -1,
    @ColumnInfo(name = "installDay") var installDay: Int = -1,
    @ColumnInfo(name = "launchCount") var launchCount: Int = -1,
    @ColumnInfo(name = "foregroundMinute") var foregroundMinute: Int = -1,
    @ColumnInfo(name = "title") val title: String = "",
    @ColumnInfo(name = "icon") val icon: String = "",
    @ColumnInfo(name = "clickUrl") val clickUrl: String = "",
    @ColumnInfo(name = "ecpc") val ecpc: Double = -1.0,
    @ColumnInfo(name = "priceRatio") val priceRatio: Long = 0,
    @ColumnInfo(name = "adType") val adType: String = "",
    @ColumnInfo(name = "offer_types") val offerType: Int = 1,
) {
    /**
     * Two records are equal when their offer ids match, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is OfferRecord) other.offerId == offerId else super.equals(other)
    }

    /**
     * Folds every field in declaration order using a multiplier of 31, with Int overflow wrapping
     * silently, so any changed field changes the result.
     */
    override fun hashCode(): Int {
        var result = offerId
        result = ((((result * 31 + pkgName.hashCode()) * 31 + installer.hashCode()) * 31 + installTime.hashCode()) * 31 + installDay) * 31 + launchCount
        result = ((((result * 31 + foregroundMinute) * 31 + title.hashCode()) * 31 + icon.hashCode()) * 31 + clickUrl.hashCode()) * 31 + ecpc.hashCode()
        result = (result * 31 + priceRatio.hashCode()) * 31 + adType.hashCode()
        result = result * 31 + offerType
        return result
    }


    /**
     * Each field is preceded by its own decrypted label, and the text ends with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return "${StringCipher.decrypt("")}${offerId}" +
                "${StringCipher.decrypt("")}${pkgName}" +
                "${StringCipher.decrypt("")}${installer}" +
                "${StringCipher.decrypt("")}${installTime}" +
                "${StringCipher.decrypt("")}${installDay}" +
                "${StringCipher.decrypt("")}${launchCount}" +
                "${StringCipher.decrypt("")}${foregroundMinute}" +
                "${StringCipher.decrypt("")}${title}" +
                "${StringCipher.decrypt("")}${icon}" +
                "${StringCipher.decrypt("")}${clickUrl}" +
                "${StringCipher.decrypt("")}${ecpc}" +
                "${StringCipher.decrypt("")}${priceRatio}" +
                "${StringCipher.decrypt("")}${adType}" +
                "${StringCipher.decrypt("")}${offerType}" +
                ")"
    }
}
