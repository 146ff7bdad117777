package unnamed

/** Coin balance as whole coins, for the debug panel; the balance itself is kept by CoinStore. */
object CoinManager {

    val instance: CoinManager get() = this

    fun getCoins(): Int = CoinStore.getTotalCoins().toInt()

    fun addCoins(add: Int) {
        CoinStore.addCoins(add.toDouble())
    }

    /** Sets the balance back to zero. */
    fun reset() {
        CoinStore.addCoins(-CoinStore.getTotalCoins())
    }

    /** Sets the balance back to zero and forgets the recorded coin changes. */
    fun clearState() {
        reset()
        CoinRecordStore.instance.clear()
    }
}
