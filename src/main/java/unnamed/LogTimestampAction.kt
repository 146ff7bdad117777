package unnamed

object LogTimestampAction {
    fun run() {
        RewardStore.markOfferUsed(System.currentTimeMillis().toInt(), 5)
    }
}
