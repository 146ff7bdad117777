package unnamed

/** One change of the coin balance: the amount added, where it came from and the balance after it. */
class CoinRecord {
    var amount: Int = 0
    var source: String = ""
    var balance: Int = 0
}
