/*
 * Keeps an in-memory list of offer view entries and, once start has run, rebuilds it through a
 * runnable that reposts itself every 1000 ms. Each rebuild registers newly cached offers and
 * creates their task record (TaskRecord) and second-tier record (SecDaRecord). It then advances
 * every second-tier record through its state sequence, using TimeTracker's clock and foreground
 * usage, turns UsageStats into progress, and sorts the result. State changes made during a rebuild
 * increment the shared updateFlag counter, and that counter decides whether observers are
 * notified. Point amounts scale with a rate tier derived from the current score plus pending
 * points, and collectItem and claimReward credit RewardStore and write a TokenRecord.
 */
package unnamed

import android.app.usage.UsageStats
import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

object Factory {
    /**
     * Tag passed first to Logger.logDebugParts by logPoints and logMatterTimes.
     */
    private val TAG = StringDecoder2.decrypt("")

    /**
     * Set by start; refreshCache and buildEntries return early until it is true. Volatile so the
     * scheduler thread sees the write made by the caller of start.
     */
    @Volatile
    private var isInstallFinished: Boolean = false
    /**
     * The cached entry list. refreshCache replaces its contents and getEntries copies it, both
     * while holding this list's own monitor.
     */
    private var mEntries: MutableList<OfferViewState> = CopyOnWriteArrayList()

    // 通知
    private val mObserverHavingRecord by lazy { ObserverRegistry() }
    /**
     * Counts changes seen during one rebuild. refreshCache zeroes it first, then processOffers and
     * applyRecordRules add to it through get/set pairs.
     */
    private val updateFlag = AtomicInteger(0)
    /**
     * Set to true at the start of refreshCache; the runnable skips its rebuild while it reads
     * true, and getRefreshing hands this same object to callers.
     */
    private val isRefresh = AtomicBoolean(false)
    /**
     * Each run reposts itself 1000 ms later whether or not it rebuilt, so once started it keeps
     * polling.
     */
    private val mUpdateCacheRunnable = object : Runnable {
        override fun run() {
            if (!isRefresh.get()) {
                refreshCache()
            }
            TaskScheduler2.postDelayed(this, 1000)
        }
    }

    /**
     * Returns the stored TaskRecord for the offer, or creates one for the lowest-id task, with 0
     * progress and its points already computed. Returns null without storing anything when no
     * tasks are configured.
     */
    private fun ensureMatter(offer: OfferRecord): TaskRecord? {
        var matter = MatterCache.findByOfferId(offer.offerId)
        if (matter != null) return matter

        val firstTask = findEarliestTask() ?: return null
        val dynamicOfferPoints = computeOfferPoints(offer, firstTask)
        // Uses TimeTracker's time only when it reports itself reliable, and falls back to the
        // device clock otherwise; the value fills both time fields of the new record.
        val now = if (TimeTracker.isTimeReliable()) TimeTracker.getNowTime() else System.currentTimeMillis()

        val record = TaskRecord(
            offer.offerId,
            firstTask.taskId,
            0,
            firstTask.targetSecond,
            dynamicOfferPoints,
            now,
            now,
            firstTask.openDays,
            false
        )

        MatterCache.addMatter(record)
        return  record
    }


    /**
     * Moves the end of the task window to now + forceTime for every second-tier record in
     * STATE_THREE, then schedules a rebuild so the new windows are evaluated. It does nothing
     * while the clock is unreliable.
     */
    fun extendRecords(forceTime: Long) {
        if (!TimeTracker.isTimeReliable()) return
        for (record in OfferRecordCache.copyAllRecords()) {
            if (record.taskState == StateCode.STATE_THREE) {
                record.setEndTaskServerTime(TimeTracker.getNowTime() + forceTime)
                OfferRecordCache.updateRecord(record)
            }

        }
        scheduleRefreshDelayed()
    }

    // ----------------- 内部 helper -----------------

    private fun buildEntry(
        offerRecord: OfferRecord,
        matter: TaskRecord,
        secDAU: TaskState?,
        hasPermission: Boolean,
        stat: UsageStats?,
        usageInfo: UsageInfo? = null
    ): OfferViewState {
        // Progress is foreground milliseconds over target seconds × 1000 and is not capped. For
        // example, 90 000 ms of foreground time against a 60 s target gives 1.5 and second = 90.
        // The seconds value carries stat.lastTimeUsed, a timestamp, not a duration.
        var seconds = 0L
        var progress = 0f
        var second = 0

        // Without usage access the entry always shows zero progress.
        if (!hasPermission) {
            progress = 0F
            second = 0
        } else if (stat == null) {
            // With no stat, progress comes only from seconds stored in OfferPrefs, and only when
            // logging is on and the package is on the enabled whitelist. For example, 30 stored
            // seconds against a 60 s target gives 0.5.
            if (Logger.isLoggable() &&
                InstallInfoHelper.whitelistEnabled && InstallInfoHelper.whitelist.contains(
                    offerRecord.pkgName
                )
            ) {
                val preSecond = OfferPrefs.getOfferSeconds(offerRecord.offerId)
                progress =
                    (preSecond.toLong() * 1000) / (matter.getTaskTargetSecond() * 1000f)
                // Multiplying by 1000 and dividing by 1000 leaves the stored seconds unchanged.
                second = (preSecond.toLong() * 1000 / 1000).toInt()
            }
        } else {
            var foregroundTime: Long = stat.totalTimeInForeground
            // When logging is on, stored OfferPrefs seconds are added as milliseconds on top of
            // the real foreground time.
            if (Logger.isLoggable()) {
                val preSecond = OfferPrefs.getOfferSeconds(offerRecord.offerId)
                foregroundTime += preSecond.toLong() * 1000
            }
            stat.firstTimeStamp
            progress =
                foregroundTime / (matter.getTaskTargetSecond() * 1000f)
            second = (foregroundTime / 1000).toInt()
            seconds = stat.lastTimeUsed
        }
        // The new state is passed through refresh(), and that call's result is what the method
        // returns.
        return OfferViewState(
            OfferAdapter.ViewType.DEFAULT,
            offerRecord,
            matter,
            progress,
            second,
            seconds,
            hasPermission,
            stat, secDAU
        ).refresh()
    }

    /**
     * Reads an int flag from config, where 1 means enabled and 1 is also the default; with no
     * config at all the feature counts as enabled.
     */
    private fun useSecDa(): Boolean {
        val configJson = ConfigStore.getConfigJson()
        val isUseSecDa =
            if (configJson != null) configJson.optInt(StringDecoder2.decrypt(""), 1) == 1 else true
        val msg = if (configJson != null)
            ""
        else StringDecoder2.decrypt("")
        Logger.logDebug(StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + isUseSecDa + " " + msg)
        return isUseSecDa
    }



    /**
     * True when the frequency-cap settings exist; when print is true in debug builds it also logs
     * them.
     */
    private fun isReady(print: Boolean) : Boolean {
        val info = loadSettings()
        if (print && DebugFlags.isDebug()) {
            Logger.logDebug(StringDecoder2.decrypt(""), StringDecoder2.decrypt("")+ info)
        }
        return info != null
    }

    private fun loadSettings() = Repository.getConfig().getFrequencyCap()

    /**
     * Daily count from config, defaulting to 2 when the key is missing or there is no config.
     */
    private fun initDayNum(): Int {
        var sourceMsg = StringDecoder2.decrypt("")
        val config = ConfigStore.getConfigJson()
        val ret = if (config != null) {
            val initDay = config.optInt(StringDecoder2.decrypt(""), 2)
            sourceMsg = ""
            initDay
        } else {
            2
        }
        Logger.logDebug(StringDecoder2.decrypt(""), StringDecoder2.decrypt("")+ ret + " "+sourceMsg)
        return ret
    }
    /**
     * Picks the smallest taskId strictly greater than currentTaskId, whatever order getItems
     * returns. For example, with ids 1, 3, 5 and current 3 it gives 5; with current 5 it gives
     * null.
     */
    private fun findNextTask(currentTaskId: Int): TaskRewardInfo? {
        var best: TaskRewardInfo? = null

        for (task in OfferCalculator.getItems()) {
            if (task.taskId > currentTaskId && (best == null || best.taskId > task.taskId)) {
                best = task
            }
        }

        return best
    }

    /**
     * Picks the lowest taskId, and on ties keeps the first one seen because of the <= test. An
     * empty list gives null.
     */
    private fun findEarliestTask(): TaskRewardInfo? {
        var earliest: TaskRewardInfo? = null

        for (task in OfferCalculator.getItems()) {
            if (earliest != null && earliest.taskId <= task.taskId) continue
            earliest = task
        }

        return earliest
    }

    /**
     * Registers the synced offers that are not yet known locally, creating
     * their task record and, when the secondary-DAU engine is on, a pending
     * [SecDaRecord].
     */
    private fun processOffers(offerList: List<Offer>?) {
        // Only offers flagged isCached and with no existing installed record go further, so a
        // later sync does not register the same offer twice.
        offerList?.forEach { offer ->
            if (!offer.isCached) return@forEach
            val installed = RecordCache.findById(offer.offerId)

            if (installed == null) {
                val foot = RewardStore
                // RewardStore must confirm the cached offer by id, key and extraData, otherwise
                // the offer is skipped without being recorded.
                if (!foot.hasCachedOffer(offer.offerId, offer.key, offer.extraData)) return@forEach

                val notifyItem = offer.toNotifyItem()

                // Balance grows by 1 only when addDoneOffer returns true for this offer id.
                if (foot.addDoneOffer(notifyItem.offerId)) {
                    foot.addBalance(1)
                }

                // The installed record is added before the task record is created. The counter is
                // bumped even when ensureMatter returns null because no tasks exist.
                RecordCache.add(notifyItem)
                val matter = MatterCache.findByOfferId(notifyItem.offerId)
                if (matter == null) {
                    ensureMatter(notifyItem)
                    updateFlag.set(updateFlag.get() + 1)
                }

                // 第二层DAU
                if (Factory.useSecDa()) {
                    // isReady(true) also logs the settings in debug builds; loadSettings is then
                    // read again for the values.
                    if (Factory.isReady(true)) {
                        val offerRecord = OfferRecordCache.findByOfferId(notifyItem.offerId)

                        val info = loadSettings()
                        // A second-tier record is created only when none exists for the offer, so
                        // repeated syncs never replace one that has already moved on.
                        if (info != null && offerRecord == null) {
                            // Starts in STATE_ZERO with points from secRate and target seconds and
                            // otherTaskCnt from settings. It is stamped with the device clock,
                            // which applyRecordRules later compares with the device clock for its
                            // two-day expiry.
                            val newRecord = SecDaRecord(
                                notifyItem.offerId,
                                StateCode.STATE_ZERO.value,
                                computePoints(
                                    notifyItem.offerId, notifyItem.priceRatio, info.secRate
                                ),
                                info.secDauTargetSecond,
                                info.otherTaskCnt,
                                System.currentTimeMillis()
                            )
                            updateFlag.set(updateFlag.get() + 1)
                            if (DebugFlags.isDebug()) {
                                Logger.logDebugParts(
                                    StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), StringDecoder2.decrypt("")+TimeTracker.formatTimeLocal(newRecord.createLocalTime) + "", newRecord.toString()
                                )
                            }
                            OfferRecordCache.saveRecord(newRecord)
                        }
                    }
                }
            }
        }
    }

    /**
     * Debug trace of the inputs and result of computeSharePoints.
     */
    private fun logPoints(offerId: Int, priceRatio: Long, taskId: Int, msum: Double, points: Int) {
        Logger.logDebugParts(
            TAG, StringDecoder2.decrypt(""), StringDecoder2.decrypt(""),
            StringDecoder2.decrypt("") + offerId, StringDecoder2.decrypt("")+priceRatio,
            StringDecoder2.decrypt("") + taskId, StringDecoder2.decrypt("")+msum, StringDecoder2.decrypt("") + points
        )
    }


    /**
     * Rebuild the entry cache.
     *
     * @param notifyIfDirty true → notify the observers asynchronously when something
     *                      changed; false → no notification.
     * @return true if a change was detected and a notification was posted
     */
    private fun refreshCache(notifyIfDirty: Boolean = true): Boolean {
        // Before start nothing is built and false is returned.
        if (!isInstallFinished) return false

        val head = mEntries
        // Locking the list itself lets getEntries never copy a half-replaced list.
        synchronized (head) {
            isRefresh.set(true)
            // Zeroed first so that only changes made by this rebuild count.
            updateFlag.set(0)

            // buildEntries runs processOffers and applyRecordRules, which are what raise
            // updateFlag.
            val fresh = buildEntries()

            head.clear()
            head.addAll(fresh)

            // When changes were counted and notifyIfDirty is set, the notification is posted to
            // TaskScheduler2 and the method returns true from inside the lock. With notifyIfDirty
            // false the counter is still cleared, but no one is told.
            if (updateFlag.get() > 0) {
                updateFlag.set(0)
                if (notifyIfDirty) {
                    TaskScheduler2.post { notifyChangedNow() }
                    return true
                }
            }
            isRefresh.set(false)
        }
        return  false
    }

    /**
     * Marks setup finished and runs the runnable on the calling thread, which rebuilds at once and
     * queues the next run in 1000 ms.
     */
    fun start() {
        if (!isInstallFinished) {
            isInstallFinished = true
        }
        mUpdateCacheRunnable.run()
    }



    /**
     * Rebuilds a fresh entry for the offer instead of trusting the passed one, and pays only when
     * that fresh progress is at least 1 and the task reward is positive. It returns code1 after
     * paying and advancing to the next task, and code2 otherwise.
     */
    fun collectItem(itemEntry: OfferViewState): StatusCode {
        val entry = findEntry(itemEntry)
        if (entry != null) {
            val matter = entry.matter
            val offerRecord = entry.offerRecord
            val taskReward = matter.getReward()

            // 当任务进度 >= 1.0 (完成100%) 且 奖励 > 0 时，发奖
            if (entry.progress >= 1f && taskReward > 0) {
                val footer = RewardStore

                val rewardAmount = matter.getReward()

                // 执行入账
                footer.applyScoreChange(rewardAmount)

                // The ledger entry stores the amount paid and the score after crediting, so it is
                // written after applyScoreChange.
                val retryRequest = TokenRecord()
                retryRequest.tokens = rewardAmount
                retryRequest.text = (StringDecoder2.decrypt("")+offerRecord.offerId + "_" + offerRecord.title + "_" + matter.getTaskId()+"]")
                retryRequest.amount = footer.getScore()
                ShareRecordStore.addRecord(retryRequest)

                matter.resetTask()
                // With tasks 1, 2, 3 and the offer on task 3 there is no next task, so the else
                // branch sets task 4 with target, openDays and reward all 0. buildEntryForRecord
                // then finds no task 4 and hides the offer unless its second-tier record is
                // active.
                var nextTask = findNextTask(matter.getTaskId())
                if (nextTask != null) {
                    val newOfferPoints = computeOfferPoints(offerRecord, nextTask)
                    matter.updateProgress(
                        nextTask.taskId,
                        nextTask.targetSecond,
                        nextTask.openDays,
                        newOfferPoints
                    )
                } else {
                    matter.updateProgress(
                        matter.getTaskId() + 1,
                        0, 0, 0
                    )
                }
                entry.publishClear()


                // Persists the advanced task record; without this the next rebuild would read the
                // old task from MatterCache.
                MatterCache.updateMatter(matter)
                return StatusCode.code1
            }
        }
        return StatusCode.code2
    }

    /**
     * Loads the default daily count from config if not already set.
     */
    fun initSetup() {
        // Only fills the count when it is 0, so an existing count is never overwritten.
        if (RewardStore.getHasCount() == 0) {
            RewardStore.setHasCount(initDayNum())
        }
    }


    /**
     * Returns the live flag object, so callers see later changes without calling again.
     */
    fun getRefreshing(): AtomicBoolean {
        return isRefresh
    }

    // ----------------- 通知 -----------------

    private fun notifyChangedNow() {
        // Both notify helpers make the same call to notifyObserversLater.
        getObserverHub().notifyObserversLater()
    }

    private fun notifyChangedDeferred() {
        getObserverHub().notifyObserversLater()
    }

    private fun getObserverHub(): ObserverRegistry {
        return mObserverHavingRecord
    }

    fun addObserver(observer: ObserverRegistry.Observer2) {
        getObserverHub().addObserver(observer)
    }

    fun removeObserver(observer: ObserverRegistry.Observer2) {
        getObserverHub().removeObserver(observer)
    }

    /** The debug play seconds of an offer changed (OfferPrefs): rebuild the entries. */
    fun onOfferSecondsChanged() {
        scheduleRefreshDelayed()
    }

    /**
     * Defers the rebuild by 10 ms on TaskScheduler2, so callers never rebuild on their own thread.
     */
    fun scheduleRefreshDelayed() {
        TaskScheduler2.postDelayed({ scheduleRefresh() }, 10)
    }

    /**
     * When refreshCache posted nothing, observers are still notified, so every scheduled refresh
     * ends in one notification.
     */
    private fun scheduleRefresh() {
        if (!refreshCache()) {
            TaskScheduler2.post { notifyChangedDeferred() }
        }
    }
    /**
     * Debug trace of the task record's ids, target and days, and of the current, now and rewind
     * times.
     */
    private fun logMatterTimes(
        matter: TaskRecord,
        currentTime: Long,
        nowTime: Long,
        rewindTime: Ref.LongRef,
    ) {
        Logger.logDebugParts(
            TAG,
            StringDecoder2.decrypt(""),
            StringDecoder2.decrypt("")+matter.getOfferId() +StringDecoder2.decrypt("")+
                    matter.getTaskId()+StringDecoder2.decrypt("")+matter.getTaskTargetSecond(),
            StringDecoder2.decrypt("")+matter.getOpenDays() + " ",
            StringDecoder2.decrypt("")+ TimeTracker.formatTime(currentTime)+ StringDecoder2.decrypt("")+ currentTime,
            StringDecoder2.decrypt("")+ TimeTracker.formatTimeLocal(nowTime)+ StringDecoder2.decrypt(
                ""
            )+ nowTime,
            StringDecoder2.decrypt("")+TimeTracker.formatTimeLocal(rewindTime.element)+ StringDecoder2.decrypt(
                ""
            )+ rewindTime.element
        )
    }

    /**
     * Adds up the rewards of second-tier records that are not finished: states 0, 2, 3, 4 and 6.
     * Records in STATE_FIVE, which the code sets on expiry or failure, and in STATE_SEVEN, set on
     * claiming, are left out. computeRate counts this sum in its total.
     */
    fun totalPendingPoints(): Long {
        val allRecords = OfferRecordCache.copyAllRecords()
        val activeRecords = allRecords.filter { record ->
            record.taskState == StateCode.STATE_ZERO ||
                    record.taskState == StateCode.STATE_TWO ||
                    record.taskState == StateCode.STATE_THREE ||
                    record.taskState == StateCode.STATE_THREE ||
                    record.taskState == StateCode.STATE_FOUR ||
                    record.taskState == StateCode.STATE_SIX
        }
        return activeRecords.sumOf { it.reward.toLong() }
    }




    /**
     * Pays only a record in STATE_SIX. It sets STATE_SEVEN and saves before crediting, so a second
     * call for the same offer finds STATE_SEVEN and returns code2.
     */
    fun claimReward(dau: SecDaRecord?): StatusCode {
        dau?.let { d ->
            val record = OfferRecordCache.findByOfferId(d.offerId)
            if (record != null && record.taskState == StateCode.STATE_SIX) {

                record.setState(StateCode.STATE_SEVEN.value)
                OfferRecordCache.updateRecord(record)


                OfferEventReporter.reportOfferOnce(record.offerId)

                if (DebugFlags.isDebug()) {
                    val msg = "" + StringDecoder2.decrypt("")
                    Logger.logDebugParts(
                        StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), msg,
                        StringDecoder2.decrypt("") +
                                TimeTracker.formatTimeLocal(record.createLocalTime) + "",
                        StringDecoder2.decrypt("") + TimeTracker.formatTimeLocal(record.startWaitServerTime) +
                                StringDecoder2.decrypt("") + TimeTracker.formatTimeLocal(record.endWaitServerTime) + "",
                        StringDecoder2.decrypt("") + TimeTracker.formatTimeLocal(record.startTaskServerTime) +
                                StringDecoder2.decrypt("") + TimeTracker.formatTimeLocal(record.endTaskServerTime) + "",
                        this.toString()
                    )
                }
                // The reward is credited as an Int, and the TokenRecord then stores the resulting
                // score.
                RewardStore.applyScoreChange(record.reward.toInt())

                val log = TokenRecord()
                log.tokens = record.reward.toInt()
                log.text = (StringDecoder2.decrypt("")+record.offerId)
                log.amount = RewardStore.getScore()
                ShareRecordStore.addRecord(log)
                return StatusCode.code1
            }
        }
        return StatusCode.code2
    }


    /**
     * Points for one task of an offer, using the offer's id and priceRatio.
     */
    private fun computeOfferPoints(offerRecord: OfferRecord, task: TaskRewardInfo): Int {
        return computeTaskPoints(offerRecord.offerId, offerRecord.priceRatio, task)
    }


    /**
     * Uses the task's own rewardRate; the second half of the pair is only debug text.
     */
    private fun computeTaskPoints(offerId: Int, priceRatio: Long, task: TaskRewardInfo): Int {
        val computeRewardPair = computeRewardPair(offerId, priceRatio, task.rewardRate)
        if (DebugFlags.isDebug()) {
            Logger.logDebug(
                StringDecoder2.decrypt(""), StringDecoder2.decrypt("") + computeRewardPair.first + StringDecoder2.decrypt("")+ offerId + StringDecoder2.decrypt("")+ task.taskId + "]" +computeRewardPair.second
            )
        }
        return computeRewardPair.first
    }

    /**
     * Points are rewardBaseRate × priceRatio × adjustRatio, rounded and never below 1. For
     * example, 0.5 × 100 × 0.8 gives 40, and a product of 0.3 still gives 1. The rate excludes
     * this offer's own pending count.
     */
    private fun computeRewardPair(
        offerId: Int,
        priceRatio: Long,
        rewardBaseRate: Double
    ): Pair<Int, String> {
        val computeRate = computeRate(offerId)
        val coerceAtLeast = (rewardBaseRate * priceRatio.toDouble()
                * computeRate.adjustRatio).roundToInt()
            .coerceAtLeast(1)
        return Pair(coerceAtLeast, computeRate.msg)
    }

    /**
     * For STATE_TWO records, ends the wait at now + forceTime and starts a task window there
     * lasting 86 400 000 ms (one day). With forceTime 0 the wait ends now, so the next rebuild
     * moves them to STATE_THREE. Nothing changes while the clock is unreliable.
     */
    fun shiftActiveRecords(forceTime: Long) {
        if (!TimeTracker.isTimeReliable()) return
        OfferRecordCache.copyAllRecords().forEach { record ->
            if (record.taskState == StateCode.STATE_TWO) {
                record.setEndWaitServerTime(TimeTracker.getNowTime() + forceTime)
                record.setStartTaskServerTime(record.endWaitServerTime)
                record.setEndTaskServerTime(record.startTaskServerTime + 86400000L)
                OfferRecordCache.updateRecord(record)
            }
        }
        scheduleRefreshDelayed()
    }

    /**
     * Builds the entry for one installed record, or returns null when the record or its task
     * record is missing. It also returns null when the second-tier record is not in state 2, 3, 4
     * or 6 and the current task has no reward or no config.
     */
    private fun buildEntryForRecord(
        hasPermission: Boolean, statsSinceInstall: List<UsageStats>, record: OfferRecord?
    ) : OfferViewState? {
        record ?: return null

        var matter = MatterCache.findByOfferId(record.offerId)

        var entry: OfferViewState? = null
        matter?.let { m ->
            // 1. 获取当前任务配置
            val currentTask = findTaskById(m.getTaskId())

            // 2. 补全 reward 数据
            if (m.getReward() <= 0 && currentTask != null) {
                // Older task records with no reward get points computed from the current task
                // once, and are saved so the next rebuild skips this.
                val dynamicPoints = computeOfferPoints(record, currentTask)
                m.updateProgress(
                    currentTask.taskId,
                    currentTask.targetSecond,
                    currentTask.openDays,
                    dynamicPoints
                )
                MatterCache.updateMatter(m)
            }

            // Runs the second-tier state machine first, because its result both decides visibility
            // and is attached to the entry.
            val task = applyRecordRules(record, m)

            val isValidState = (task?.secondDAU?.taskState == StateCode.STATE_TWO ||
                            task?.secondDAU?.taskState == StateCode.STATE_THREE ||
                            task?.secondDAU?.taskState == StateCode.STATE_FOUR ||
                            task?.secondDAU?.taskState == StateCode.STATE_SIX )

            val skipCurrentTask = isValidState || (m.getReward() > 0 && currentTask != null)

            if (skipCurrentTask) {
                val now = TimeTracker.getNowTime()
                val tz = TimeTracker.getStoredTimeZone()
                val built: OfferViewState
                // With openDays 0 or less, progress comes from the stats gathered since install
                // for this package.
                if (m.getOpenDays() <= 0) {
                    val stat = statsSinceInstall.firstOrNull {
                        TextUtils.equals(it.packageName, record.pkgName)
                    }
                    built = buildEntry(
                        record, m, task, hasPermission, stat
                    )
                    built.isDelayTimeState = (false)
                } else {
                    // 连续任务计时：使用 createTime + openDays - 1 天
                    val openDays = (m.getOpenDays().toInt() - 1).coerceAtLeast(0)
                    val rewindTime = Ref.LongRef()
                    rewindTime.element = TimeTracker.shiftToDayStart(m.getCreateTime(), openDays,tz)
                    // Usage is measured only from that day start up to now.
                    val stat =
                        ActivityNavigator.getUsageStat(rewindTime.element, now, record.pkgName)

                    built = buildEntry(
                        record, m, task, hasPermission,stat, null
                    )
                    // Before that start time the entry is in delay state, showing the points of
                    // all remaining tasks and when the task may begin.
                    if(now >= rewindTime.element) {
                        built.isDelayTimeState = (false)
                    } else {
                        val tasks = OfferCalculator.getItems()
                        built.isDelayTimeState = (true)
                        built.waitingTaskAllReward = (computeSharePoints(record.offerId,record.priceRatio,m.getTaskId(),tasks))
                        built.canTaskStartTime = ( rewindTime.element )
                    }
                    val currentTime = TimeTracker.getCurrentTime()
                    DebugRunner.runIfDebug {
                        logMatterTimes(m, currentTime, now, rewindTime)
                    }
                }

                // Every build, including the once-a-second rebuild, reports the entry's offerCount
                // and seconds values to OfferTracker and RewardStore.
                OfferTracker.recordOfferView(built.offerCount, built.seconds)
                RewardStore.addUsedOfferId(built.offerCount, built.seconds)
                entry = built
            }
        }
        return entry
    }
    /**
     * Sums rewardRate over tasks with id at least currentTaskId, multiplies by priceRatio,
     * truncates and keeps at least 1. For example, rates 0.2 and 0.3 with priceRatio 100 give 50.
     * There is no adjustRatio here, and a null or empty list gives 0.
     */
    private fun computeSharePoints(offerId: Int, priceRatio: Long, currentTaskId: Int, tasks: List<TaskRewardInfo>?): Int {
        if (tasks.isNullOrEmpty()) return 0

        val activeTasks = ArrayList<TaskRewardInfo>()
        for (task in tasks) {
            if (task.taskId >= currentTaskId) activeTasks.add(task)
        }

        var taskRewardRateSum = 0.0
        val iterator = activeTasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            taskRewardRateSum += task.rewardRate
        }

        val points = (priceRatio * taskRewardRateSum).toInt()
        val amountTotal = max(1, points)

        val rewardRateSum = taskRewardRateSum
        DebugRunner.runIfDebug { logPoints(offerId, priceRatio, currentTaskId, rewardRateSum, amountTotal) }

        return amountTotal
    }

    /**
     * Rebuilds the entry from the current stores rather than looking in mEntries, so each call
     * also runs applyRecordRules and its side effects. Null input or a null record gives null.
     */
    fun findEntry(itemEntry: OfferViewState?): OfferViewState? {
        itemEntry?.let { e ->
            if (e.offerRecord == null) {
                return null
            }
            val hasPermission = ActivityNavigator.hasUsageAccess()
            val statsSinceInstall = ActivityNavigator.getStatsSinceInstall()
            val info = buildEntryForRecord(hasPermission, statsSinceInstall, e.offerRecord)
            return  info
        }
        return null
    }
    /**
     * Same as computeTaskPoints, but the rate comes from the caller, for example secRate.
     */
    private fun computePoints(offerId: Int,priceRatio: Long,rewardBaseRate: Double): Int {
        var computeRewardPair = computeRewardPair(offerId, priceRatio, rewardBaseRate)
        if (DebugFlags.isDebug()) {
            Logger.logDebug(StringDecoder2.decrypt(""), StringDecoder2.decrypt("")+computeRewardPair.first + StringDecoder2.decrypt("")+ offerId + computeRewardPair.second)
        }
        return computeRewardPair.first
    }

    /**
     * Total is the score (last score while offers are enabled), plus one bonus per RewardStore
     * step not yet done, plus other offers' pending counts, plus pending second-tier points, plus
     * Catalog.H5(). Progress is total / bonusRate / maxOffers × 10000; for example 500 / 10 / 100
     * × 10000 gives 50000. The tier is chosen from progress.
     */
    fun computeRate(excludeOfferId: Int = 0) : RewardRate {
        val footer = RewardStore
        val footerScore = if (OfferCalculator.isOfferEnabled()) {
            footer.getLastScore()
        } else footer.getScore()
        var bonus: Long = 0
        if (!footer.isDismissed()) {
            bonus += OfferCalculator.getPageSize()
        }
        if (!footer.isLegacyDone()) {
            bonus += OfferCalculator.getMaxRetry().toLong()
        }
        if (!footer.isTutorialDone()) {
            bonus += OfferCalculator.getRefreshInterval().toLong()
        }
        if (!footer.isFinished()) {
            bonus += OfferCalculator.getLimit().toLong()
        }
        if (!footer.isPendingReward()) {
            bonus += OfferCalculator.getTimeout().toLong()
        }
        val hookInfo = Catalog.H5()
        var pendingOfferSum = MatterCache.sumOtherCounts(excludeOfferId)
        val pendingSecondary = totalPendingPoints()
        val total = footerScore + bonus + pendingOfferSum + pendingSecondary + hookInfo
        val scaledPercent = (total * 1f)
        val progress = (scaledPercent / OfferCalculator.getBonusRate() / OfferCalculator.getMaxOffers()) * 10000f
        val tier = OfferCalculator.getRateTier(progress)
        var mag = ""
        // The message is built only in debug builds and is otherwise empty.
        if (DebugFlags.isDebug()) {
            mag += StringDecoder2.decrypt("")+footerScore +
                    StringDecoder2.decrypt("")+bonus +
                    StringDecoder2.decrypt("")+pendingOfferSum +
                    StringDecoder2.decrypt("")+pendingSecondary + StringDecoder2.decrypt(
                ""
            ) +hookInfo +
                    StringDecoder2.decrypt("") + progress + StringDecoder2.decrypt("")+tier.ratio + StringDecoder2.decrypt("")
        }
        val info =  RewardRate(
            progress,
            tier.ratio,
            mag
        )
        return info
    }


    /**
     * Returns the first task with a matching id, or null when none matches.
     */
    private fun findTaskById(taskId: Int): TaskRewardInfo? {
        for (task in OfferCalculator.getItems()) {
            if (task.taskId == taskId) return task
        }
        return null
    }

    /**
     * Debug trace of a second-tier record's creation time, wait window and task window.
     */
    private fun logRecord(record: SecDaRecord, msg: String) {
        if (DebugFlags.isDebug()) {
            Logger.logDebugParts(
                StringDecoder2.decrypt(""), StringDecoder2.decrypt(""), msg, StringDecoder2.decrypt(
                    ""
                )+ TimeTracker.formatTimeLocal(record.createLocalTime) + ""
                , StringDecoder2.decrypt("")+ TimeTracker.formatTimeLocal(record.startWaitServerTime)+ StringDecoder2.decrypt(
                    ""
                ) +TimeTracker.formatTimeLocal(record.endWaitServerTime) + ""
                , StringDecoder2.decrypt("")+TimeTracker.formatTimeLocal(record.startTaskServerTime)
                + StringDecoder2.decrypt("") +TimeTracker.formatTimeLocal(record.endTaskServerTime) + "",
                record.toString()
            )
        }
    }

    /**
     * Returns null when the offer has no second-tier record. Otherwise it applies 0→2 or 5, 2→3,
     * 3→4 or 5 and 4→6 in that order, so one call can move through several states. It saves the
     * record once if anything changed and returns a copy with measured seconds and completed
     * count, where -1 means not computed.
     */
    private fun applyRecordRules(offerRecord: OfferRecord, matter: TaskRecord?): TaskState? {
        val task = OfferRecordCache.findByOfferId(offerRecord.offerId)
        var rewardMsum = 0L
        var completed = -1
        var recordStateChanged = false

        if (task == null) {
            return null
        }

        val now = TimeTracker.getNowTime()
        // While the clock is unreliable no state changes, and the result carries 0 seconds and -1
        // completed.
        if (TimeTracker.isTimeReliable()) {
            if (task.taskState == StateCode.STATE_ZERO) {
                // Records older than two days are marked as failed
                val nowTs = System.currentTimeMillis()
                val diffMs = abs(nowTs - task.createLocalTime)
                // 172 800 000 ms is 48 hours, measured on the device clock against the creation
                // stamp; abs makes a clock set backwards count too.
                if (diffMs > 172_800_000L) {
                    task.setState(StateCode.STATE_FIVE.value)
                    recordStateChanged = true
                    OfferEventReporter.reportOfferWithState(offerRecord.offerId, StringDecoder2.decrypt(""))
                    updateFlag.set(updateFlag.get()+1)
                    if (DebugFlags.isDebug()) {
                        var msg = ""+ StringDecoder2.decrypt("")
                        msg += StringDecoder2.decrypt("")+ TimeTracker.formatTimeLocal(nowTs)+ StringDecoder2.decrypt("")+TimeTracker.formatTimeLocal(task.createLocalTime)+ StringDecoder2.decrypt(
                            ""
                        )
                        logRecord(task, msg)
                    }
                } else {
                    // Otherwise the wait runs from now to the next day boundary, and the task
                    // window covers the following 86 400 000 ms.
                    val today = TimeTracker.shiftToDayStart(now, 1, TimeTracker.getStoredTimeZone())
                    task.setStartWaitServerTime(now)
                    task.setEndWaitServerTime(today)
                    task.setStartTaskServerTime(today)
                    task.setEndTaskServerTime(today + 86_400_000L) // +1 day
                    task.setState(StateCode.STATE_TWO.value)
                    OfferEventReporter.reportOfferWithState(offerRecord.offerId, StringDecoder2.decrypt(""))
                    recordStateChanged = true
                    updateFlag.set(updateFlag.get()+1)
                    if (DebugFlags.isDebug()) {
                        logRecord(task, ""+ StringDecoder2.decrypt(""))
                    }
                }
            }

            // 状态 2 → 状态 3: once the wait window has ended
            if (task.taskState == StateCode.STATE_TWO && now >= task.endWaitServerTime) {
                task.setState(StateCode.STATE_THREE.value)
                recordStateChanged = true
                updateFlag.set(updateFlag.get()+1)
                if (DebugFlags.isDebug()) {
                    logRecord(task, ""+ StringDecoder2.decrypt(""))
                }
            }

            // Compute foreground seconds within the task window
            if (task.taskState == StateCode.STATE_THREE) {
                // Seconds are foreground milliseconds within the task window divided by 1000 and
                // truncated. Without usage access they stay 0.
                if (ActivityNavigator.hasUsageAccess()) {
                    rewardMsum =
                        (ForegroundCalculator.getInstance().calculate( offerRecord.pkgName, task.startTaskServerTime,task.endTaskServerTime)/1000f).toLong()
                    if (Logger.isLoggable()) {
                        rewardMsum += OfferPrefs.getOfferSeconds(offerRecord.offerId)
                    }
                }

                // 状态 3 → 状态 4: target reached before window closes
                if (now < task.endTaskServerTime) {
                    if (rewardMsum >= task.secTaskTargetSecond) {
                        task.setState(StateCode.STATE_FOUR.value)
                        recordStateChanged = true
                        updateFlag.set(updateFlag.get()+1)
                        if (DebugFlags.isDebug()) {
                            var msg = ""+ StringDecoder2.decrypt("")
                            msg += ""+ StringDecoder2.decrypt("")+ TimeTracker.formatTimeLocal(now)+ ""
                            msg += StringDecoder2.decrypt("")+rewardMsum + StringDecoder2.decrypt("")+task.secTaskTargetSecond+""
                            logRecord(task,
                                msg
                            )
                        }
                    }
                    // else stays in 状态 3
                } else if (now >= task.endTaskServerTime) {
                    if (rewardMsum >= task.secTaskTargetSecond) {
                        // Target reached when the window closed → still credit success
                        task.setState(StateCode.STATE_FOUR.value)
                        updateFlag.set(updateFlag.get()+1)
                        if (DebugFlags.isDebug()) {
                            var msg = ""+ StringDecoder2.decrypt("")
                            msg += ""+ StringDecoder2.decrypt("")+ TimeTracker.formatTimeLocal(now)+ ""
                            msg += StringDecoder2.decrypt("")+rewardMsum + StringDecoder2.decrypt("")+task.secTaskTargetSecond+""
                            logRecord(task,
                                msg
                            )
                        }
                    } else {
                        // 状态 3 → 状态 5: window closed without target
                        task.setState(StateCode.STATE_FIVE.value)
                        updateFlag.set(updateFlag.get()+1)
                        if (DebugFlags.isDebug()) {
                            logRecord(task,
                                ""+ StringDecoder2.decrypt("")
                            )
                        }
                    }
                    recordStateChanged = true
                }
            }

            // 状态 4 → 状态 6: once enough other tasks are completed
            if (task.taskState == StateCode.STATE_FOUR) {
                // Uses the passed task record, or looks it up when the caller gave null.
                val currentMatter = matter ?: MatterCache.findByOfferId(offerRecord.offerId)
                var canScore = false
                if (currentMatter != null) {
                    // Completed tasks count as taskId minus 1, never negative. For example, on
                    // task 4 three are done, so otherTaskCnt 3 moves the record to STATE_SIX.
                    completed = (currentMatter.getTaskId() - 1).coerceAtLeast(0)
                    canScore = completed >= task.otherTaskCnt
                    if (canScore) {
                        task.setState(StateCode.STATE_SIX.value)
                        updateFlag.set(updateFlag.get()+1)
                        if (DebugFlags.isDebug()) {
                            var msg = ""+ StringDecoder2.decrypt("")
                            msg += StringDecoder2.decrypt("") + completed + StringDecoder2.decrypt("")+ task.otherTaskCnt + StringDecoder2.decrypt("") +  (currentMatter.getTaskId() - 1) + StringDecoder2.decrypt("")
                            logRecord(task,
                                msg
                            )
                        }
                        recordStateChanged = true
                    }
                }
                // Reported on every pass while the record is in STATE_FOUR, with the text
                // depending on whether it could move on.
                OfferEventReporter.reportOfferOnceWithState(
                    task.offerId,
                    if (canScore) StringDecoder2.decrypt("") else StringDecoder2.decrypt("")
                )
            }
        }
        if (recordStateChanged) {
            OfferRecordCache.updateRecord(task)
        }
        // A copy is returned, so the caller does not hold the cached record itself.
        return TaskState(task.copy(), rewardMsum, completed)
    }

    /**
     * By default rebuilds first without notifying observers, then returns a new list copied under
     * the list's lock.
     */
    fun getEntries(getDataStick: Boolean = true): List<OfferViewState> {
        if(getDataStick){
            refreshCache(false)
        }

        synchronized(mEntries) {
            val all = ArrayList<OfferViewState>()
            all.addAll(mEntries)
            return all
        }
    }
    /**
     * Records with no task record or no visible task are left out.
     */
    private fun collectEntries(
        records: List<OfferRecord>,
        hasPermission: Boolean,
        statsSinceInstall: List<UsageStats>,
        all: MutableList<OfferViewState>
    ) {
        for (record in records) {
            val info = buildEntryForRecord(hasPermission, statsSinceInstall, record)
            if (info != null) {
                all.add(info)
            }
        }
    }

    /**
     * Before start this returns an empty list.
     */
    private fun buildEntries(): MutableList<OfferViewState> {
        if (!isInstallFinished) return ArrayList()

        val offerList: List<Offer> = OfferCalculator.getOfferList()


        val all: MutableList<OfferViewState> = ArrayList<OfferViewState>()

        // Permission and stats are read once per rebuild and shared by all records.
        val hasPermission = ActivityNavigator.hasUsageAccess()
        val statsSinceInstall: List<UsageStats> = ActivityNavigator.getStatsSinceInstall()

        // (a) Register new offers from the sync packet
        processOffers(offerList)
        // (b) Build the list from currently installed offers
        val offers = RecordCache.snapshot()

        collectEntries(offers, hasPermission, statsSinceInstall, all)

        // (c) Sort by sort time DESC, then by progress DESC.
        all.sortWith(Comparator { e1, e2 ->
            compareValues(
                -e1.offerRecord.sortTime,
                -e2.offerRecord.sortTime
            )
        })

        // sortWith is stable, so this second sort makes progress the primary key and keeps the
        // newer-sortTime-first order only among entries with equal progress.
        all.sortWith(Comparator { a, b -> compareValues(-a.progress, -b.progress) })
        return all
    }
}
