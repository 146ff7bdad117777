/*
 * Pairs an ItemModel with the RecyclerView view type its row uses, picked once in the constructor.
 * The checks run in order: the current any-time round first, then limited bonuses by bonus state,
 * then Mode.two rows using GuideListAdapter constants, then plain numeric codes by state. The
 * viewType-only constructor serves rows with no item and leaves a default ItemModel in place.
 */
package unnamed

class RedeemListItem {
    var entry: ItemModel = ItemModel()
        private set
    var viewType: Int = 0
        private set

    private constructor()

    constructor(entry: ItemModel) : this() {
        this.entry = entry
        // Checked first, so an item that is also a limited bonus still gets 150.
        if (entry.isAnyTime && entry.isAnyTimeCurRound) {
            this.viewType = 150
        } else if (entry.isLimitBonus) {
            // undecided and resumed share 101. Only completed looks further, at the redeem state.
            when (entry.limitBonusState) {
                CoroutineState.undecided -> this.viewType = 101
                CoroutineState.resumed -> this.viewType = 101
                CoroutineState.suspended -> this.viewType = 102
                CoroutineState.completed -> when (entry.state) {
                    State.state1 -> this.viewType = 103
                    State.state3 -> this.viewType = 104
                    State.state5 -> this.viewType = 105
                    State.state6 -> this.viewType = 106

                    else -> this.viewType = 0
                }

                else -> this.viewType = 0
            }
        } else if (entry.mode == Mode.two)

            when (entry.state) {
                State.state1 ->
                    this.viewType = if (entry.rewardType == 5) {
                        GuideListAdapter.state1Rate5
                    } else {
                        GuideListAdapter.state1Default
                    }

                // rewardType 5 wins over the pay-app match. Otherwise the Matched type needs
                // appMethod to equal the saved pay app's key.
                State.state10 -> this.viewType = if (entry.rewardType == 5) {
                    GuideListAdapter.state10Rate5
                } else if (entry.appMethod == RedeemController.payApp?.key) {
                    GuideListAdapter.state10Matched
                } else {
                    GuideListAdapter.state10Default
                }

                State.state11 -> this.viewType =
                    if (entry.appMethod == RedeemController.payApp?.key) {
                        GuideListAdapter.state11Matched
                    } else {
                        GuideListAdapter.state11Default
                    }

                State.state12 -> this.viewType =
                    if (entry.appMethod == RedeemController.payApp?.key) {
                        GuideListAdapter.state12Matched
                    } else {
                        GuideListAdapter.state12Default
                    }

                else -> this.viewType = 0
            }
        else {
            // A state not listed here leaves viewType at 0. For example, state0 with
            // targetActiveDay 3 and canShowActiveDayItem true gives 15, and with targetActiveDay 0
            // it gives 10.
            when (entry.state) {
                State.state0 -> this.viewType =
                    if ((entry.targetActiveDay > 0) && entry.canShowActiveDayItem) 15 else 10
                State.state1 -> this.viewType =
                    if (entry.currentTaskCode == CheckState.Default) 16 else 11
                State.state3 -> this.viewType = 12
                State.state5 -> this.viewType = 13
                State.state6 -> this.viewType = 14

            }
        }
    }

    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }
}
