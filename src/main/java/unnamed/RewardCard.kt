/*
 * Shows a card of up to three reward rows inside an offer list, each row tied to an offer id kept
 * in RewardStore. refresh scans the adapter's items for read offers, puts them into empty slots in
 * order, logs each first assignment, loads icons, tells InstallViewModel whether slot 1 or 2 has a
 * record, and then has updateCard draw the rows. A click on a row's collect button pays that row
 * once. It marks the slot collected in RewardStore, adds the amount to the score, stores a
 * TokenRecord and redraws. The third row exists only for boosted cards. Companion flags shared by
 * every instance keep each logging step from repeating within a process.
 */
package unnamed

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.bounty.wall.plus.rush.R
import com.lannotia.ropzlnblvknesea.mopzlnblvknain.MainActivity

/**
 * A list view holder that also handles clicks on its own three collect buttons; bind must run
 * before any click, because it is what registers the listeners.
 */
class RewardCard(view: View, adapter: OfferAdapter) :
    PushItemViewHolder(view, adapter), View.OnClickListener {

    /**
     * The cast means the item view must be inflated with a MainActivity context, or the first
     * access throws ClassCastException; the model is activity-scoped, so every card in that
     * activity shares it.
     */
    private val viewModel by lazy {
        val act = (itemView.context) as MainActivity
        ViewModelProvider(act).get(InstallViewModel::class.java)
    }

    private val itemBinding: CollectBonusItemBinding by lazy {
        CollectBonusItemBinding.bind(itemView)
    }
    private val binding: CollectBonusItemBinding
        get() = itemBinding

    /**
     * Row 1's amount, read once per holder on first use.
     */
    private val monoDefaultAmount: Int by lazy {
        OfferCalculator.getRefreshInterval()
    }
    /**
     * Row 2's amount. For example, with a limit of 100 and a timeout of 50, a boosted card pays
     * 100 here and 50 on row 3, and an unboosted card pays 150 here with no row 3. Because it is
     * lazy, it reads isBoosted after init has set it.
     */
    private val defaultAmount: Int by lazy {
        if (boostedOf(this)) OfferCalculator.getLimit()
        else OfferCalculator.getLimit() + thirdAmountOf(this)
    }

    /**
     * Row 3's amount, also added into row 2's amount on unboosted cards.
     */
    private val okDefaultAmount: Int by lazy {
        OfferCalculator.getTimeout()
    }

    /**
     * Set only in init, so a holder keeps its two- or three-row layout for its whole life even if
     * RewardStore's count changes later.
     */
    private var isBoosted: Boolean = false

    private val pulseAnimation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.qlt_ph_sgajx)

    private val bounceAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.rtu_ff_zdkzi)

    /**
     * Time in milliseconds of the last click that onClick accepted, used for its one-second
     * debounce.
     */
    private var lastSoTime = 0L

    init {
        // Boosted only when the stored count is exactly 1; 0, 2 or any other value gives two rows.
        isBoosted = RewardStore.getHasCount() == 1
    }

    /**
     * Registers this holder with TutorialManager and wires the buttons on every bind, then redraws
     * from RewardStore; the entry argument plays no part in what is drawn.
     */
    override fun bind(entry: OfferViewState) {

        val ins = TutorialManager.instance
        ins.setOverlayView(this)


        binding.btnCollect1.setOnClickListener(this)
        binding.btnCollect2.setOnClickListener(this)
        binding.btnCollect3.setOnClickListener(this)

        refresh(binding)
    }

    fun refresh(binding: CollectBonusItemBinding) {
        getSecondEventId()

        val store = RewardStore
        // Local copies of the slot 1, 2 and 3 offer ids, where 0 is treated as an empty slot; they
        // are updated inside the loop so later candidates see slots filled earlier in the same
        // pass.
        var requestCount = store.getRequestCount()
        var pendingOfferId = store.getPendingOfferId()
        var activityId = store.getActivityId()
        val installedPackages = adapter.getItems()
        val availableApps1 = installedPackages.filter {
            it.viewType == OfferAdapter.ViewType.FIRST
                    || it.viewType == OfferAdapter.ViewType.SECOND
        }
        // Candidates are read offers of the FIRST or SECOND view type, taken in adapter order.
        val availableApps2 = availableApps1.filter { it.offerRecord.isRead }
        // Each candidate fills at most one slot, in the order slot 1, slot 2, slot 3 (boosted
        // only), and never a slot whose id it already holds. For example, with ids 7, 9, 12, all
        // slots empty and a boosted card: 7 goes to slot 1, 9 to slot 2, 12 to slot 3, and a later
        // 7 matches nothing.
        for (appEntry in availableApps2) {
            val packageName = appEntry.offerRecord.offerId
            if (requestCount == 0) {
                RewardStore.setRequestCount(packageName)
                claimClaimedSlot(packageName, 1)
                requestCount = packageName
            } else if (pendingOfferId == 0 && packageName != requestCount && packageName != activityId) {
                RewardStore.setPendingOfferId(packageName)
                claimClaimedSlot(packageName, 2)
                pendingOfferId = packageName
            } else if (isBoosted && activityId == 0 && packageName != requestCount && packageName != pendingOfferId) {
                RewardStore.setActivityId(packageName)
                claimClaimedSlot(packageName, 3)
                activityId = packageName
            }
        }
        // A slot counts as installed only when RecordCache returns a record for its id.
        val requestInfo = RecordCache.findById(requestCount)
        val pendingInfo = RecordCache.findById(pendingOfferId)
        val activityInfo = RecordCache.findById(activityId)
        val isT1Installed = requestInfo != null
        val isT2Installed = pendingInfo != null
        val isT3Installed = activityInfo != null
        // These three flags are the collected marks of slots 1, 2 and 3 in that order, as onClick
        // sets them.
        val tutorialDone = store.isTutorialDone()
        val initialized = store.isInitialized()
        val pendingReward = store.isPendingReward()

        // Each slot with no record logs its step through claimSlot, which does nothing after the
        // first time per slot.
        if (requestInfo == null) {
            RewardActions.claimSlot(1)
        }
        if (pendingInfo == null) {
            RewardActions.claimSlot(2)
        }
        if (isBoosted && activityInfo == null) {
            RewardActions.claimSlot(3)
        }

        // Slot 3 uses a different placeholder image from slots 1 and 2.
        requestInfo?.let {
            ImageLoader.load(binding.ivAppIcon1, it.icon, R.mipmap.knf_yn_yopte)
        }
        pendingInfo?.let {
            ImageLoader.load(binding.ivAppIcon2, it.icon, R.mipmap.knf_yn_yopte)
        }
        activityInfo?.let {
            ImageLoader.load(binding.ivAppIcon3, it.icon, R.drawable.ogh_dr_volxv)
        }
        // Slot 3 is left out of the value posted here.
        viewModel.postInstallState(isT1Installed || isT2Installed)

        updateCard(
            binding,
            isT1Installed,
            isT2Installed,
            isT3Installed,
            tutorialDone,
            initialized,
            pendingReward,
        )
    }

    /** Puts the slot's reward amount and the scaled score on the task. */
    private fun withDelay(
        task: Task,
        delaySeconds: Int
    ): Task {

        // The slot number picks the amount: 1, 2 or 3 give the three row amounts, and any other
        // value gives 0.
        val delay = when (delaySeconds) {
            1 -> monoDefaultAmount
            2 -> defaultAmount
            3 -> okDefaultAmount
            else -> 0
        }

        // The score is sent in whole thousands by integer division, so 2500 gives 2 and 999 gives
        // 0.
        val installDays = RewardStore.getScore()
        task.putParam(StringDecoder.decode(""), delay)
            .putParam(StringDecoder.decode(""), installDays / 1000)

        return task
    }

    /**
     * The three collected flags arrive in slot order from refresh.
     */
    private fun updateCard(
        binding: CollectBonusItemBinding,
        isT1Installed: Boolean,
        isT2Installed: Boolean,
        isT3Installed: Boolean,
        isT1Collected: Boolean,
        isT2Collected: Boolean,
        isT3Collected: Boolean,
    ) {
        getSecondEventId()
        // Logs its event at most once per process across every card.
        RewardActions.syncOnce()
        // Both branches add up to the same total, because an unboosted row 2 already includes row
        // 3's amount. For example, 10, 100 and 50 give 160 either way.
        val rewardMax = if (isBoosted) {
            monoDefaultAmount + defaultAmount + okDefaultAmount
        } else {
            monoDefaultAmount + defaultAmount
        }

        val rewardText = MoneyFormatter.formatPlain(rewardMax)
        val ctx1 = binding.rootLayout.context
        val descTemplate = ctx1.getString(R.string.fhy_yn_xqtjh)
        val rewardSpan = SpanBuilder()
            .icon(binding.rootLayout.context, R.mipmap.vua_xs_gufpk)
            .bounds(Rect(0, 0, DensityUtils.dpToPx(20f), DensityUtils.dpToPx(20f)))
            .text(rewardText)
            .build()
        // The template gets the icon-and-amount span inserted through SpanFormatter, so the icon
        // stays inline with the text.
        binding.tvNewBonusDesc.text = SpanFormatter.format(ctx1, descTemplate, rewardSpan)
        binding.title1.text =
            ctx1.getString(R.string.xhm_bg_rdqpp) + StringDecoder.decode("")
        binding.title2.text =
            ctx1.getString(R.string.xhm_bg_rdqpp) + StringDecoder.decode("")
        binding.title3.text =
            ctx1.getString(R.string.xhm_bg_rdqpp) + StringDecoder.decode("")

        // A boosted card shows the third row and divider, and row 2 uses vLine2 as its connector;
        // otherwise row 2 ends on vLine2_1.
        if (isBoosted) {
            binding.vLine2.visibility = View.VISIBLE
            binding.vLine2_1.visibility = View.GONE
            binding.sclContainer3.visibility = View.VISIBLE
            binding.vDivider.visibility = View.VISIBLE
        } else {
            binding.vLine2.visibility = View.GONE
            binding.vLine2_1.visibility = View.VISIBLE
            binding.sclContainer3.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
        }

        // Row 1
        bindRewardRow(
            isT1Installed,
            isT1Collected,
            binding.btnCollect1,
            binding.tvCompleted1,
            binding.ivPoint1,
            binding.vLine1,
            monoDefaultAmount
        )
        // Row 2
        bindRewardRow(
            isT2Installed,
            isT2Collected,
            binding.btnCollect2,
            binding.tvCompleted2,
            binding.ivPoint2,
            if (isBoosted) binding.vLine2 else binding.vLine2_1,
            defaultAmount
        )
        // Row 3
        if (isBoosted) {
            bindRewardRow(
                isT3Installed,
                isT3Collected,
                binding.btnCollect3,
                binding.tvCompleted3,
                binding.ivPoint3,
                binding.vLine3,
                okDefaultAmount
            )
        }


        // The hand hint starts only while slot 1 has a record but is not collected; an animation
        // is attached only when none is set, so repeated refreshes do not restart it. This method
        // never hides the hand; only the slot 1 click does.
        if (isT1Installed && !isT1Collected) {
            try {
                binding.hand.visibility = View.VISIBLE
                if (binding.hand.animation == null) {
                    binding.hand.animation = pulseAnimation
                    if (!pulseAnimation.hasStarted())
                        pulseAnimation.start()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Hands off to the holder's scheduleRemoval once RewardStore reports that rewards can be
     * shown.
     */
    private fun autoClaimIfReady(){
        if (RewardStore.canShowRewards()) scheduleRemoval()
    }

    override fun onClick(v: View?) {
        // Clicks less than 1000 ms after the last accepted one are dropped without updating
        // lastSoTime. For example, clicks at 5000 and 5600 keep 5000, and one at 6000 is accepted.
        val now = System.currentTimeMillis()
        if (now - lastSoTime < 1000L) return
        lastSoTime = now

        when (v) {
            // Slot 1 is paid only when it has an id and its collected flag is clear. The flag is
            // set before scoring, so the refresh below already draws the row as collected. The
            // TokenRecord keeps the tokens added and the score after the change.
            binding.btnCollect1 -> {
                val store = RewardStore
                val packageName = store.getRequestCount()
                if (packageName != 0) {
                    if (store.isTutorialDone()) return  // already collected

                    store.setTutorialDone()
                    claimPendingSlot(packageName, 1)
                    store.applyScoreChange(monoDefaultAmount)
                    val record = TokenRecord().apply {
                        tokens = monoDefaultAmount
                        text = StringDecoder.decode("")
                        amount = store.getScore()
                    }
                    ShareRecordStore.addRecord(record)
                    TokenCounterView.show(null, binding.btnCollect1)
                    try {
                        if (binding.hand.animation != null) {
                            binding.hand.clearAnimation()
                        }
                        binding.hand.visibility = View.GONE
                    } catch (e: Exception) {
                    }

                    // The rating prompt and the one-time finish log run only when RewardStore
                    // allows rewards to be shown, checked after the score change.
                    if (RewardStore.canShowRewards()) {
                        RatingDialog.showIfEligible(itemView.context, 1)
                        RewardActions.ensureSynced()
                    }
                    refresh(binding)
                    autoClaimIfReady()
                } else {
                    // With no offer in this slot, the click logs the slot's step and asks the host
                    // to refresh instead of paying.
                    val logger = LogFactory.createLogger(StringDecoder.decode(""));
                    val task = logger.setStep(1);
                    task.finish();
                    refreshHost();
                }
            }
            binding.btnCollect2 -> {
                val store = RewardStore
                val packageName = store.getPendingOfferId()
                if (packageName != 0) {
                    // A second click after collection returns here without paying, no matter how
                    // much time has passed.
                    if (store.isInitialized()) return  // already collected

                    store.setInitialized()
                    // On an unboosted card, slot 2's amount already includes slot 3's, and setting
                    // slot 3's flag makes any later btnCollect3 click return early.
                    if (!isBoosted) {
                        store.setPendingReward()
                    }
                    claimPendingSlot(packageName, 2)
                    store.applyScoreChange(defaultAmount)
                    val record = TokenRecord().apply {
                        tokens = defaultAmount
                        text = StringDecoder.decode("")
                        amount = store.getScore()
                    }
                    ShareRecordStore.addRecord(record)
                    TokenCounterView.show(null, binding.btnCollect2)

                    if (store.canShowRewards()) {
                        RatingDialog.showIfEligible(itemView.context, 1)
                        RewardActions.ensureSynced()
                    }
                    refresh(binding)
                    autoClaimIfReady()
                } else {
                    val logger = LogFactory.createLogger(StringDecoder.decode(""));
                    val task = logger.setStep(2);
                    task.finish();
                    refreshHost()
                }
            }
            binding.btnCollect3 -> {
                val store = RewardStore
                val packageName = store.getActivityId()
                if (packageName != 0) {
                    // Slot 3's flag can already be set by an unboosted slot 2 collection.
                    if (store.isPendingReward()) return  // already collected

                    store.setPendingReward()
                    claimPendingSlot(packageName, 3)
                    store.applyScoreChange(okDefaultAmount)
                    val record = TokenRecord().apply {
                        tokens = okDefaultAmount
                        text = StringDecoder.decode("")
                        amount = store.getScore()
                    }
                    ShareRecordStore.addRecord(record)
                    TokenCounterView.show(null, binding.btnCollect3)
                    if (store.canShowRewards()) {
                        RatingDialog.showIfEligible(itemView.context, 1)
                        RewardActions.ensureSynced()
                    }
                    refresh(binding)
                    autoClaimIfReady()
                } else {
                    val logger = LogFactory.createLogger(StringDecoder.decode(""));
                    val task = logger.setStep(2);
                    task.finish();
                    refreshHost()
                }
            }

        }
    }

    /**
     * Logs the slot's first assignment with its amount and score, once per slot per process; the
     * requestedSlots list is separate from the one for collecting, so each slot can log once in
     * each.
     */
    private fun claimClaimedSlot(packageName: Int, slot: Int) {
        if (!requestedSlots[slot - 1]) {
            val logger1 = LogFactory.createLogger(StringDecoder.decode(""));
            val task1 = logger1.event(packageName);
            val task2 = task1.setStep(slot);
            withDelay(task2, slot).finish();
            requestedSlots[slot - 1] = true
        }
    }

    /**
     * Finishes the slot's step once, tracked separately from [claimClaimedSlot].
     */
    private fun claimPendingSlot(packageName: Int, slot: Int) {
        // Called when a slot is paid; guarded by claimedSlots so repeated payments of the same
        // slot number log only once.
        if (!claimedSlots[slot - 1]) {
            val logger1 = LogFactory.createLogger(StringDecoder.decode(""));
            val task1 = logger1.event(packageName);
            val task2 = task1.setStep(slot);
            withDelay(task2, slot).finish();
            claimedSlots[slot - 1] = true
        }
    }

    /**
     * Draws one row in one of three states. With no reward, the button is disabled at full alpha.
     * If already collected, it is disabled at half alpha with the completed label. Otherwise it is
     * enabled. The point image and connector color depend only on whether the row has a reward.
     */
    private fun bindRewardRow(
        hasReward: Boolean,
        hasCollected: Boolean,
        btnCollect: AppCompatTextView,
        tvCompleted: TextView,
        ivPoint: ImageView,
        vLine: View,
        reward: Int
    ) {
        getFirstEventId()
        val rewardStr = MoneyFormatter.formatPlain(reward)
        val ctx = binding.rootLayout.context

        btnCollect.text = SpanBuilder()
            .icon(ctx, if (selected) R.mipmap.vua_xs_gufpk else R.mipmap.ytm_et_epppe)
            .bounds(Rect(0, 0, DensityUtils.dpToPx(20f), DensityUtils.dpToPx(20f)))
            .text(rewardStr)
            .build()

        if (!hasReward) {
            btnCollect.isEnabled = false
            btnCollect.alpha = 1f
            tvCompleted.visibility = View.GONE
        } else if (hasCollected) {
            btnCollect.isEnabled = false
            btnCollect.alpha = 0.5f
            tvCompleted.visibility = View.VISIBLE
        } else {
            btnCollect.isEnabled = true
            btnCollect.alpha = 1f
            tvCompleted.visibility = View.GONE
        }

        ivPoint.setImageResource(if (hasReward) R.mipmap.rpg_rp_yvxuu else R.mipmap.lhq_me_hldqg)
        vLine.setBackgroundColor(Color.parseColor(StringDecoder.decode(if (hasReward) "" else "")))
    }

    fun getFirstEventId(): Int {
        return 11
    }

    fun getSecondEventId(): Int {
        return 11
    }

    /**
     * Works on the companion flags, so its guards span all RewardCard instances.
     */
    object RewardActions {
        /**
         * Clears only the flags used by claimSlot; the assignment and collection flags keep their
         * values.
         */
        fun resetSlots() {
            getGrantedSlots()[0] = false
            getGrantedSlots()[1] = false
            getGrantedSlots()[2] = false
        }

        /**
         * Guarded by RewardStore's finished flag rather than an in-memory one, and fires only once
         * rewards can be shown.
         */
        fun ensureSynced() {
            val store = RewardStore
            val hasFinishLevel = store.isFinished()
            if (!hasFinishLevel && store.canShowRewards()) {
                val level = LogFactory.createLogger(StringDecoder.decode(""));
                level.finish();
                store.setFinished(true)
            }
        }

        /**
         * Finishes the step of the given slot once.
         */
        fun claimSlot(slot: Int) {
            // The slot must be 1 to 3; any other value is out of the list's range and throws.
            if (!getGrantedSlots()[slot - 1]) {
                val logger = LogFactory.createLogger(StringDecoder.decode(""));
                val task = logger.setStep(slot);
                task.finish();
                getGrantedSlots()[slot - 1] = true // mark this slot as done
            }
        }

        /**
         * Finishes the usage-access dependent task once.
         */
        fun syncOnce() {
            // The event id is 1 when usage access is granted and 2 otherwise. Only the first
            // call's choice is logged, because the flag is never set back to false.
            if (!isClaimInProgress()) {
                val logger = LogFactory.createLogger(StringDecoder.decode(""));
                val levelId = if (UsageStatsHelper.hasUsageAccess()) 1 else 2;
                logger.event(levelId).finish()
                setClaimInProgress(true)
            }
        }
    }

    companion object {

        @JvmField
        val key1: String = StringDecoder.decode("")
        @JvmField
        val key2: String = StringDecoder.decode("")
        @JvmField
        val key3: String = StringDecoder.decode("")

        /**
         * Per-slot flag lists indexed by slot minus one, shared by every card. Within this class
         * only resetSlots clears any of them, and only grantedSlots.
         */
        private var claimedSlots = arrayListOf(false, false, false)
        private var requestedSlots = arrayListOf(false, false, false)
        private var grantedSlots = arrayListOf(false, false, false)
        private var claimInProgress = false
        /**
         * Lets the lazy initializer of defaultAmount read instance state from the companion.
         */
        private fun boostedOf(card: RewardCard): Boolean {
            return card.isBoosted
        }

        private fun thirdAmountOf(card: RewardCard): Int {
            return card.okDefaultAmount
        }

        private fun getGrantedSlots(): ArrayList<Boolean> {
            return grantedSlots
        }

        /**
         * Marks that [RewardActions.syncOnce] has already finished its task.
         */
        private fun setClaimInProgress(value: Boolean) {
            claimInProgress = value
        }
        private fun isClaimInProgress() = claimInProgress
    }

}
