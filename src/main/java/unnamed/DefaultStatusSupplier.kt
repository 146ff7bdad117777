package unnamed

object DefaultStatusSupplier : Function0<RewardPrefs> {
	override fun invoke(): RewardPrefs {
		return RewardPrefs
	}
}
