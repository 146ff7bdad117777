package unnamed

/**
 * One asset (sub-task) of an offer-wall offer, as parsed by OfferParser from (url, id, key).
 * Offer picks its primary asset by [type] and shows [title] as the card's main image.
 */
class OfferAsset(
    val title: String,
    val type: String,
    val packageName: String
) {
    override fun toString(): String = "$type:$packageName"
}
