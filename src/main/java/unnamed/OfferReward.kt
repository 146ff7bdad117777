/*
 * Pairs an offer with its reward amount; equality, hashing and text form all use both fields.
 */
package unnamed

class OfferReward(
    val offer: Offer,
    val reward: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferReward) return false
        if (offer != other.offer) return false
        if (reward != other.reward) return false
        return true
    }

    override fun hashCode(): Int {
        var result = offer.hashCode()
        result = 31 * result + reward.hashCode()
        return result
    }

    override fun toString(): String {
        return decrypt(
            ""
        ) + offer + decrypt("") + reward + ")"
    }
}
