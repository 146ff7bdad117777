/*
 * Supplies the RewardStore object itself every time it is invoked.
 */
package unnamed

object DefaultStatusSupplier : Function0<RewardStore> {
	override fun invoke(): RewardStore {
		return RewardStore
	}
}
