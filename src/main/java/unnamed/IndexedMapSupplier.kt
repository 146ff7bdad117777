/*
 * Indexes RedeemController's item configs by id, loading the configuration first when needed.
 */
package unnamed

object IndexedMapSupplier : Function0<Map<Int, OfferConfig>> {
	override fun invoke(): Map<Int, OfferConfig> {
		val a = RedeemController

		if (a.needsLoad()) {
			a.loadConfig(StringCipher.decrypt(""), StringCipher.decrypt(""))
		}
		val items = a.itemConfigsOf()
		val mutableMap = mutableMapOf<Int, OfferConfig>()
		// Duplicate ids keep the last item, and the map keeps first-insertion order.
		for (item in items) {
			mutableMap[item.id] = item
		}
		return mutableMap
	}

}
