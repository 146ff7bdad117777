/*
 * Returns RedeemController's active categories, or a new empty list when that is null.
 */
package unnamed

object EmptyListSupplier : Function0<MutableList<PayApp>> {
	override fun invoke(): MutableList<PayApp> {
		val categories = RedeemController.activeCategories()
		return categories ?: mutableListOf()
	}

}
