package unnamed

/**
 * Base of the app's config-driven managers (TurntableSelector): hidden strings, the debug switch and
 * debug logging, and the redeem prices of the user's country joined with their reward rules.
 */
abstract class BaseManager {

    /** String-hiding helper: hands the text back as given. */
    protected fun sym(text: String): String = text

    /** True while debug logging is on. */
    protected fun isDebug(): Boolean = LogUtil.isLoggable()

    protected fun log(tag: String?, message: String?) {
        Logger.log(tag, message)
    }

    /**
     * Joins the price pages of the user's country with the reward rules of the redeem config that have
     * the same activity id (first = rule, second = price). Null when there are no pages or no rules.
     */
    protected fun loadPriceItems(pages: List<PriceAmount>?): List<Pair<RewardRule, PriceAmount>>? {
        if (pages.isNullOrEmpty()) return null
        val rules = Repository.getConfig().getRules()
        if (rules.isNullOrEmpty()) return null
        val country = RedeemController.getCountryInfo().countryCode
        val result = ArrayList<Pair<RewardRule, PriceAmount>>()
        for (rule in rules) {
            for (page in pages) {
                if (rule.activityId == page.activityId && page.country == country) {
                    result.add(rule to page)
                }
            }
        }
        return result
    }
}
