package unnamed

import android.content.Context

/** Bonus dialog of the debug panel: shows the current coin value, marked when [doubled] and when it comes [withAd]. */
class BonusDialog(
    context: Context,
    private val doubled: Boolean,
    private val withAd: Boolean
) : TextPanelDialog(context) {

    override fun message(): String =
        "+" + MoneyFormatter.formatAmount(CoinStore.getTotalValue()) + (if (doubled) " x2" else "") + (if (withAd) " (ad)" else "")
}
