package unnamed

object EmptyListSupplier : Function0<MutableList<Category2>> {
	override fun invoke(): MutableList<Category2> {
		val categories = RedeemController.activeCategories()
		return categories ?: mutableListOf()
	}

}
