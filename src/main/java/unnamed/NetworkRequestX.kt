package unnamed

/**
 * The second-day task states whose first arrival OfferEventReporter.reportOfferType reports:
 * waiting (2), in progress (3), target reached (4), claimable (6) — the active states Factory shows.
 */
object NetworkRequestX {
    val firstTrackedState: StateCode get() = StateCode.STATE_TWO
    val secondTrackedState: StateCode get() = StateCode.STATE_THREE
    val thirdTrackedState: StateCode get() = StateCode.STATE_FOUR
    val fourthTrackedState: StateCode get() = StateCode.STATE_SIX
}
