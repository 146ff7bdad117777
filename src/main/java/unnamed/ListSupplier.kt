/*
 * Loads the configuration when needed, then returns the item configs after marking the
 * configuration loaded.
 */
package unnamed

object ListSupplier : Function0<List<OfferConfig>> {
	override fun invoke(): List<OfferConfig> {
		val a = RedeemController
		if (a.needsLoad()) {
			a.loadConfig(StringCipher.decrypt(""), StringCipher.decrypt(""))
		}
		val items = a.itemConfigsOf()
		a.setConfigLoaded(true)
		return items
	}

}
