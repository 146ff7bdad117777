/*
 * Runs a background loop that wakes once a minute and, when a feature flag allows, loads placement
 * rules, turns each rule into a notification handler and offers every handler a chance to show.
 * Handlers are split into two lists, each ordered by ascending showCount. Two child coroutines
 * walk the lists while holding this object's monitor, so only one list is processed at a time.
 * Outside events (an offer report, an invite result, a changed multiplier bracket) record their
 * data and then start an extra pass straight away. start() must run before the loop exists, and it
 * also sets the flag that every new handler copies.
 */
package unnamed

import android.content.Context
import androidx.annotation.WorkerThread
import com.callevex.app.MainApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object NotificationDispatcher {
    /**
     * Handle of the polling coroutine; once it is non-null, startPeriodicLoop returns early, so
     * later start() calls add no second loop.
     */
    private var syncJob: Job? = null
    private val configRepository: TipsRepository = TipsRepository()
    private val eventSource: SceneReporter = SceneReporter()
    private val thresholdHolder: FrequencyStore = FrequencyStore()

    /**
     * Set by start() and never reset; buildNotificationGroups copies it into each handler, so
     * handlers built before start() see false.
     */
    @Volatile
    private var started = false

    private fun isAllowed(): Boolean {
        return FlagManager.isEnabled()
    }

    private fun getServerTime(): Long {
        return TimeTracker.getCurrentTime()
    }

    fun reportLaunchResult(way: Int, pkg: String, offerId: Int, launchSuccess: Boolean, errorCode: Int) {}
    private fun startPeriodicLoop() {
        if (syncJob != null) {
            return
        }
        DebugRunner.runIfDebug { logStartup() }

        syncJob = launchScopeDefaults(
            EmptyContextProvider,
            AppScopes.defaultScope
        ) {
            // Poll once a minute, dispatching whenever allowed
            while (true) {
                // The flag is read again on each iteration, so turning it off skips passes without
                // ending the loop; the one-minute delay runs either way.
                if (isAllowed()) {
                    dispatchAll()
                }
                delay(60000L) // 60 seconds
            }
        }
    }
    @WorkerThread
    private suspend fun dispatchAll() {
        // Without an initialized application there is no Context, so the pass ends after an
        // optional debug log and nothing is dispatched.
        val appContext: Context = getAppContext() ?: run {
            DebugRunner.runIfDebug {
                logNoContext()
            }
            return
        }
        val hasPermission = NotificationChecker.areNotificationsEnabled(appContext)
        val pushList = configRepository.loadTips()
        // Always holds exactly two lists, index 0 and index 1, so the indexing below works even
        // when one or both lists are empty.
        val groups = buildNotificationGroups(pushList, hasPermission)

        awaitScope(AppScopes.defaultScope) {
            // One timestamp per pass is shared by both lists and by the start and end logs.
            val currentTime = getServerTime()
            DebugRunner.runIfDebug { logStart(currentTime) }
            val t1 = launchScopeWithStart {
                // Both children lock the same object, so their lists run one after the other, in
                // whichever order they get the lock.
                synchronized(this@NotificationDispatcher) {
                    dispatchNotifications(appContext, groups[0], currentTime)
                }
            }
            val t2 = launchScopeWithStart {
                synchronized(this@NotificationDispatcher) {
                    dispatchNotifications(appContext, groups[1], currentTime)
                }
            }
            // Waiting on both before the end log means awaitScope returns only after every handler
            // in the pass has been offered.
            t1.await()
            t2.await()
            DebugRunner.runIfDebug { logEnd(currentTime) }
        }
    }
    private fun getAppContext(): Context? {
        // Returns null until MainApp reports it is initialized, so MainApp.app is read only after
        // that.
        if (!MainApp.isInitialized) {
            return null
        }
        return MainApp.app
    }
    
    /**
     * Each recognized scene gets one handler type, a fixed showCount and one of the two lists. A
     * scene that matches no branch yields null and is dropped. For example, RewardNotification (1)
     * and ChannelNotification (3) both go to group, and sorting puts Reward first.
     */
    private fun buildNotificationGroups(pushList: List<PlacementRule>, hasPermission: Boolean): List<List<AbstractNotificationHandler>> {
        // Handlers are split into two groups, each sorted by showCount
        val group = ArrayList<AbstractNotificationHandler>()
        val other = ArrayList<AbstractNotificationHandler>()
        val result = ArrayList<List<AbstractNotificationHandler>>()

        for (config in pushList) {
            val notification = when(config.scene) {
                StringCipher.decrypt("") -> {
                    ReminderNotification3(config).apply { showCount = 5 }.also { group.add(it) }
                }
                StringCipher.decrypt("") -> {
                    TimedNotification(config).apply { showCount = 2 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    ChannelNotification(config).apply { showCount = 3 }.also { group.add(it) }
                }
                StringCipher.decrypt("") -> {
                    RewardNotification(config).apply { showCount = 1 }.also { group.add(it) }
                }
                StringCipher.decrypt("") -> {
                    NotificationSender(config).apply { showCount = 2 }.also { group.add(it) }
                }
                StringCipher.decrypt("") -> {
                    SilentNotification(config).apply { showCount = 6 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    RewardNotificationHandler(config).apply { showCount = 1 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    RepeatingNotification(config).apply { showCount = 4 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    DelayedNotification(config).apply { showCount = 3 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    ExpiringNotification(config).apply { showCount = 7 }.also { other.add(it) }
                }
                StringCipher.decrypt("") -> {
                    ReminderNotification(config).apply { showCount = 5 }.also { other.add(it) }
                }
                else -> null
            }
            // Set these after instantiation
            if (notification != null) {
                // Copies whether start() has run; isEnabled copies the permission result read once
                // for this pass.
                notification.mutableFlag = started
                notification.isEnabled = hasPermission
            }
        }
        // Lists of zero or one element are left as they are; sortWith is stable, so handlers with
        // equal showCount keep their rule order.
        if (group.isNotEmpty() && group.size > 1) {
            group.sortWith(PriorityComparator())
        }
        if (other.isNotEmpty() && other.size > 1) {
            other.sortWith(PriorityComparatorAlt())
        }
        // group must stay at index 0 and other at index 1, because dispatchAll reads them by
        // position.
        result.add(group)
        result.add(other)
        return result
    }
    
    private fun logStartup() {
        LogUtil.logDebugParts(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
    }
    
    private fun logStart(context: Long) {
        LogUtil.logDebug(
            StringCipher.decrypt(""),
            StringCipher.decrypt("") + context + StringCipher.decrypt("")
        )
    }
    
    private fun logEnd(context: Long) {
        LogUtil.logDebug(
            StringCipher.decrypt(""),
            StringCipher.decrypt("") + context + StringCipher.decrypt("")
        )
    }
    
    private fun logNoContext() {
        LogUtil.logDebugParts(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
    }

    private fun dispatchNotifications(context: Context, list: List<AbstractNotificationHandler>, contextTime: Long) {
        var completed = false
        for (notification in list) {
            DebugRunner.runIfDebug { logNotificationDispatch(notification, contextTime) }
            // completed becomes true once any handler returns true and then stays true, and each
            // later handler receives it. If the results are false, true, false, the arguments
            // passed are false, false, true.
            completed = notification.canShowNotification(context, completed) || completed
        }
    }
    
    private fun logNotificationDispatch(notification: AbstractNotificationHandler, timestamp: Long) {
        // The scene string is both the logged tag and the input to sceneCodeOf.
        val tag = notification.pushConfig.scene
        LogUtil.logDebugParts(
            StringCipher.decrypt(""),
            StringCipher.decrypt("") + timestamp + "]",
            StringCipher.decrypt("") + SceneCodes.sceneCodeOf(tag) + StringCipher.decrypt("") + tag + StringCipher.decrypt("") + notification.showCount + " "
        )
    }

    /**
     * Starts work and does not wait for it. The offer is recorded with DelayedNotification before
     * the pass, so the pass sees it.
     */
    fun reportOffer(offerInfo: OfferReward) {
        launchScopeDefaults(
            EmptyContextProvider,
            AppScopes.defaultScope
        ) {
            DelayedNotification.reportOffer(offerInfo)
            dispatchAll()
        }
    }

    fun onOfferDismissed(context: Context, pkg: String, offerId: Int) {}

    /**
     * Suspends until the pass finishes. Any Exception from reporting or dispatch is caught and
     * dropped, so callers never see a failure.
     */
    suspend fun onInviteResult(isInviteSuccess: Boolean) {
        try {
            SilentNotification.reportInvite(isInviteSuccess)
            val scope = AppScopes.defaultScope
            awaitScope(scope) { dispatchAll() }
        } catch (e: Exception) {}
    }

    /**
     * Dispatches only when the bracket exists, the scaled cash is at least the lower bracket's
     * limit, and the bracket's multiple differs from the stored one. Example: stored 2.0,
     * lower.multiple 3, cash at or above the limit: 3.0 is stored and a pass runs. A repeat call
     * with the same bracket then returns early, since 3.0 equals 3.0.
     */
    fun onEntityUpdated(entity: ItemModel) {
        val bracketPair = entity.findBracketConditions() ?: return
        val savedMultiplier = thresholdHolder.getMultiple()
        val lower = bracketPair.first       // start of range
        val lowerMultiplier = lower.multiple.toFloat()

        val currentEntity = entity.getScaledCashValue()
        if (currentEntity < lower.limit) {
            // Below minimum - nothing to do
            return
        }

        // Check if multiplier value changed inside the bracket.
        if (savedMultiplier == lowerMultiplier) {
            // No change, do nothing
            return
        }

        // Update the stored multiplier value.
        thresholdHolder.setMultiple(lowerMultiplier)
        // The multiple is stored before this launch, so a repeat update made while the pass runs
        // already sees the new value.
        launchScopeDefaults(
            EmptyContextProvider,
            AppScopes.defaultScope
        ) {
            // Turned on before dispatchAll so the pass runs with it set; nothing here turns it
            // off.
            NotificationSender.setDispatching(true)
            dispatchAll()
        }
    }

    /**
     * Skips the loop and the flag check and offers one PersistentNotification on the caller's
     * thread. repeatRule falls back to 1 when there is no config or no key, and only the value 1
     * gives true.
     */
    fun sendDefaultNotification(context: Context) {
        val hasPermission = NotificationChecker.areNotificationsEnabled(context)
        val config = FeedbackMailer.getSendConfig()
        val repeatRule = config?.optInt(StringCipher.decrypt(""), 1) ?: 1
        val notification = PersistentNotification(repeatRule == 1)
        notification.isEnabled = hasPermission
        notification.canShowNotification(context, false)
    }

    /**
     * Ascending showCount, so lower counts are offered first; applied to the other list.
     */
    class PriorityComparatorAlt : Comparator<AbstractNotificationHandler> {
        override fun compare(o1: AbstractNotificationHandler, o2: AbstractNotificationHandler): Int {
            return compareValues(o1.showCount, o2.showCount)
        }
    }

    /**
     * Same ascending showCount order, applied to group.
     */
    class PriorityComparator : Comparator<AbstractNotificationHandler> {
        override fun compare(o1: AbstractNotificationHandler, o2: AbstractNotificationHandler): Int {
            return compareValues(o1.showCount, o2.showCount)
        }
    }

    /**
     * Sets the flag before launching, so handlers built in the first pass see true. Later calls
     * leave the flag and the single loop as they are.
     */
    fun start() {
        if (!started) {
            started = true
        }
        startPeriodicLoop()
    }
}
