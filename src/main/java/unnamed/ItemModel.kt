/*
 * Holds the state of one redeemable item and derives its cash figures from it. The scaled cash is
 * cashValue times OfferCalculator's bonus rate. When hasDoubleConditions holds, getConditionRate
 * and findBracketConditions scan doubleConditions from its last entry backwards against that
 * scaled value. computePayoutTotal must run before getScaledPayoutTotal reads anything, because
 * payoutTotal is written only there and stays 0.0 until then.
 */
package unnamed

import java.math.BigDecimal

/**
 * Every constructor property has a default, so an item can be built empty and filled in field by
 * field; only these constructor properties take part in equals, hashCode, copy and toString.
 */
data class ItemModel(
    var redeemId: Int = 0,
    var mode: Mode = Mode.four,
    var costType: Int = 0,
    var cashValue: Double = 0.0,
    var target: Double = 0.0,
    var targetActiveDay: Int = 0,
    var canShowActiveDayItem: Boolean = false,
    var collectPercent: Double = 0.0,
    var targetCollect: Int = 0,
    var curCollect: Int = 0,
    var needTask: Int = 0,
    var curTask: Int = 0,
    var needInstall: Int = 0,
    var curInstall: Int = 0,
    var state: State = State.state8,
    var autoPayState: Int = 1,
    var autoPayMode: Int = 2,
    var autoPayCashValueStr: String = "",
    var autoPayShowGoOnActivation: Boolean = false,
    var abbr: String = "",
    var appMethod: String = "",
    var accountA: String = "",
    var accountB: String = "",
    var userName: String = "",
    var failureReason: Int = 0,
    var leftTimeStr: String = "",
    var verifyDay: Int = 0,
    var showVerifyDayStyle: Boolean = false,
    var currentTaskCode: CheckState = CheckState.Default,
    var queueNumber: Int = -1,
    var resultCode: StatusCode = StatusCode.code11,
    var showRedState: Boolean = false,
    var isLimitBonus: Boolean = false,
    var limitBonusId: Long = 0,

    var limitBonusState: CoroutineState = CoroutineState.undecided,
    var limitBonusLeftTimeStr: String = "",
    var limitTimeStr: String = "",
    var limitFinishTimeStat: Long = 0,
    var limitFinishTimeEnd: Long = 0,
    var limitBonusInstantCash: Double = 0.0,
    var configInstallOpen: Int = 0,
    var rewardType: Int = 1,
    var redeemCode: String = "",
    var commission: Double = 0.0,
    var formJson: String = "",
    var sortNum: Int = 0, //排序num
    var isAnyTime: Boolean = false,
    var isAnyTimeCurRound: Boolean = false,
    var anyTimeCanRedeem: Boolean = false,
    var anyTimeRoundId: Int = 0,
    var anyTimeCanGoAutoPayWay: Boolean = false,
    var doubleConditions: List<LimitSpec>? = null,
    var doubleCollectionTime: Int = 0,
    var neededCurrency: Int = 0
) {
    // Declared in the body rather than the constructor, so these four fields are left out of
    // equality, hashing, copy and toString.
    var redeemPending: Boolean = false
    var reviewed: Boolean = false
    var estimatedCash: Double = 0.0
    var payoutTotal: Double = 0.0
        private set

    // Constant markers with no further effect
    fun scaleMarker(): Int {
        return 11
    }

    fun checkMarker(): Int {
        return 11
    }

    fun rateMarker(): Int {
        return 11
    }

    fun stateMarker(): Int {
        return 11
    }

    // Finds the double conditions whose limits bracket the scaled cash value, walking the list in reverse order
    fun findBracketConditions(): Pair<LimitSpec, LimitSpec>? {
        scaleMarker()
        if (!this.hasDoubleConditions()) {
            return null
        }
        // The !! holds because hasDoubleConditions just confirmed the list is non-null and
        // non-empty.
        val reversedConditions = this.doubleConditions!!.reversed()
        val curCash = getScaledCashValue()
        var low: LimitSpec? = null
        var high: LimitSpec? = null
        for (condition in reversedConditions) {
            val limit = condition.limit
            // Each condition above the value replaces high, so the last one seen before a low is
            // found wins; with limits 10, 20, 30 and a value of 15 the scan sets high to 30, then
            // to 20, then sets low to 10 and stops.
            if (curCash < limit) {
                high = condition
            } else if (curCash == limit.toDouble() || low == null) {
                low = condition
            }
            if (low != null && high != null) {
                break
            }
        }
        if (low == null && high == null) {
            return null
        }
        // With a value of 35 against limits 10, 20, 30 no high is ever found, so both ends of the
        // pair become the 30 condition.
        if (high == null) {
            high = low
        } else if (low == null) {
            low = high
        }
        return Pair(low!!, high!!)
    }


    // Stores scaled cash value times the condition rate into payoutTotal; leaves it unchanged when the rate is negative
    fun computePayoutTotal() {
        checkMarker()
        val rate = getConditionRate()
        if (rate < 0) {
            return
        }
        val curCash = getScaledCashValue()
        // Multiplying the decimal string forms avoids binary rounding in the product, so 0.1 times
        // 3 yields 0.3 rather than 0.30000000000000004.
        var multiplyResult = BigDecimal(curCash.toString()).multiply(BigDecimal(rate.toString()))
        val rt = multiplyResult.toDouble()
        this.payoutTotal=rt
    }

    // Multiple of the first condition, in reverse list order, whose limit the scaled cash value reaches; 0.0 otherwise
    fun getConditionRate(): Double {
        rateMarker()
        if (!this.hasDoubleConditions()) {
            val rt = 0.0
            return rt
        }

        val reversedConditions = this.doubleConditions!!.reversed()
        val curCash = getScaledCashValue()

        // With limits 10, 20, 30 and a scaled value of 25, the 30 entry is skipped and the 20
        // entry's multiple is returned.
        for (condition in reversedConditions) {
            if (curCash >= condition.limit) {
                val rt=condition.multiple
                return rt
            }
        }
        val rt = 0.0
        return rt
    }


    fun getScaledCashValue(): Double {
        scaleMarker()
        val rt = this.cashValue * 1.0 * OfferCalculator.getBonusRate()
        return rt
    }

    fun haveKQCPayApp(payApps: List<PayApp>?): Boolean {
        checkMarker()
        // True only when a list is given, it contains PayApp.keyword71 and the commission is
        // positive.
        val needKqc = payApps != null && payApps.contains(PayApp.keyword71) && this.commission > 0
        val rt: Boolean = needKqc
        return rt
    }

    fun getTotalCash(): Double {
        checkMarker()
        // The commission is added to the cash value only while FlagManager reports enabled.
        if(FlagManager.isEnabled()){
            val rt=this.cashValue + this.commission
            return rt
        }
        return this.cashValue
    }

    fun hasDoubleConditions(): Boolean {
        checkMarker()
        // Requires the item to be an any-time item; conditions alone are not enough.
        val rt = this.isAnyTime && !this.doubleConditions.isNullOrEmpty()
        return rt
    }

    // Payout total divided by the bonus rate, or 0.0 when there is no positive total
    fun getScaledPayoutTotal(): Double {
        scaleMarker()
        val total = this.payoutTotal
        if (total <= 0.0) {
            return 0.0
        }
        // Dividing by the same rate that getScaledCashValue multiplies by gives cashValue times
        // the condition multiple.
        val rt = total / OfferCalculator.getBonusRate()
        return rt
    }

    // Whether the payout can be doubled
    fun checkCanDoubleCollect(configDoubleCollectionTime: Int): Boolean {
        stateMarker()
        // All three must hold: state1, a checked task code and a positive configured collection
        // time.
        val rt = this.state == State.state1 && this.currentTaskCode == CheckState.checked && configDoubleCollectionTime > 0
        return rt
    }
}
