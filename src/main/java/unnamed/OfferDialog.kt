package unnamed

import android.content.Context

/** Offer dialog: shows the name and description of [offer] (empty when there is none). */
class OfferDialog(
    context: Context,
    private val offer: Offer?
) : TextPanelDialog(context) {

    override fun message(): String =
        (offer?.name ?: "") + "\n" + (offer?.description ?: "")
}
