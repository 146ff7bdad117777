/*
 * Holds one redemption's amount, code, currency and account id, with value equality over all four
 * fields.
 */
package unnamed

class RedeemInfo(
    private val amount: String?,
    val redeemCode: String?,
    private val currencyCode: String?,
    private val accountId: Int
) : ResponsePayload {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedeemInfo) return false
        
        if (amount != other.amount) return false
        if (redeemCode != other.redeemCode) return false
        if (currencyCode != other.currencyCode) return false
        if (accountId != other.accountId) return false
        
        return true
    }
    
    /**
     * Combines the fields with the 31 multiplier, using 0 for null strings, so objects that equals
     * treats as equal hash alike.
     */
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (redeemCode?.hashCode() ?: 0)
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        result = 31 * result + accountId
        return result
    }
    
    /**
     * Joins decrypted label strings with each field in turn; a null field prints as "null".
     */
    override fun toString(): String {
        return StringCipher.decrypt("") + amount + 
                StringCipher.decrypt("") + redeemCode + 
                StringCipher.decrypt("") + currencyCode + 
                StringCipher.decrypt("") + accountId + ")"
    }
}
