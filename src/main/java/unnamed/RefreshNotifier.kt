package unnamed

/**
 * Highlight state of the fund-mode (any-time) redeem row, kept by RedeemController.getRefreshNotifier():
 * 0 = nothing to show, 1 = a refresh asks for the row to pulse, 2 = the row is pulsing (set by PriceViewHolder);
 * a click on the row sets it back to 0.
 */
class RefreshNotifier {
    @Volatile
    private var state = 0

    fun getState(): Int = state

    fun setState(state: Int) {
        this.state = state
    }
}
