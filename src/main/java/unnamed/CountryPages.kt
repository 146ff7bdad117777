package unnamed

// The redeem price pages and reward rules of a country (by country code), as the floating-ball debug log reports them.

/** Loads the price pages of this country from the remote config (parsed afresh when [force]). */
fun String.preloadPages(force: Boolean = false): List<PriceAmount> {
    val country = this
    return Catalog.getPriceItems()?.filter { it.country == country } ?: emptyList()
}

/** Number of price pages of this country. */
fun String.countPages(): Int = preloadPages().size

/** Number of reward rules (redeem entries) of the remote config. */
fun String.countEntries(): Int = Repository.getConfig().getRules()?.size ?: 0
