/*
 * Manages full-screen ads through the Bigo ad SDK. `init` reads a locally stored config and starts
 * the SDK once; when the SDK reports it is ready, local settings are applied, then server
 * settings. Ad controllers live in two ordered lists, a primary list and a fallback list. `show`
 * tries the primary list first, then the fallback, and reloads any list that showed nothing.
 * `canShow` gates each show on SDK readiness, a server-enabled flag, an on-screen flag, and count,
 * cap and interval values that PerfTracker keeps under one timing key. One shared listener updates
 * the flags and LiveData, records timing, reloads after a close and runs queued callbacks.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError

@SuppressLint("StaticFieldLeak")
object BigoAdManager {
    @JvmField
    val statsStoreUnused = StringCipher.decode("")
    /**
     * Set only after the `DeviceIdentifier` check passes, so a call refused by that check does not
     * use up the single start.
     */
    private val initStarted = AtomicBoolean(false)
    /**
     * `sdkInitialized` turns true once `BigoAdSdk.initialize` returns without throwing;
     * `sdkInitDone` turns true only in the SDK's completion callback, and it is the flag that
     * `loadAds`, `canShow` and `handleServerConfig` check.
     */
    private val sdkInitialized = AtomicBoolean(false)
    private val sdkInitDone = AtomicBoolean(false)

    /**
     * Assigned in `init` before `initSdk` runs, and `initSdk` reads it, so `initSdk` must not be
     * reached any other way.
     */
    private lateinit var appContext: Context

    private val perf = PerfTracker

    private val timingKey = StringCipher.decode("")

    /**
     * Controllers are inserted at index 0, so the most recently added one is tried first by both
     * `show` and `load`.
     */
    private val primaryGroup = CopyOnWriteArrayList<AdSplashController>()
    private val secondaryGroup = CopyOnWriteArrayList<AdSplashController>()
    /**
     * True from `onShown` until `onClose` or `onError`; while it is set, `canShow` refuses and
     * `runWhenReady` queues its block.
     */
    private val showingFlag = AtomicBoolean(false)
    /**
     * Periodic reload job; it stays null until a valid server config with a positive period
     * arrives.
     */
    private var loopJob: Job? = null

    /**
     * Period in seconds of the reload loop; 0 or less means no loop runs.
     */
    private var priority = 0
    /**
     * Minimum gap in seconds enforced by `canShow`; any value of 0 or less, such as the starting
     * -1, turns the check off.
     */
    private var delaySeconds = -1
    /**
     * Cap compared with `perf.getTotal` in `canShow`; 0 or less means no cap.
     */
    private var maxShows = 0

    var enabled = false

    /**
     * Attached to a controller before each load or show. A load error runs the queued callbacks
     * but leaves `showingFlag` unchanged.
     */
    private val adListener = object : AdListener {
        override fun onLoadError(error: AdError) {
            runPendingCallbacks()
        }

        // `postValue` here can be called from any thread. `onClose`, by contrast, uses `setValue`,
        // which applies at once and must run on the main thread.
        override fun onShown() {
            showingFlag.set(true)
            adStateLive.postValue(true)
            val nowMs = currentTimeMillis()
            PerfTracker.logWarning(StringCipher.decode(""), StringCipher.decode("") + nowMs + "(" + TimeTracker.formatTimeLocal(nowMs) + StringCipher.decode(""))
            // The same timestamp goes to both `markShown` and `recordTiming`; `onClose` records
            // timing once more with the close time.
            perf.markShown(timingKey, nowMs)
            perf.recordTiming(timingKey, nowMs)
        }

        override fun onError(error: AdError) {
            showingFlag.set(false)
            runPendingCallbacks()
        }

        override fun onClose() {
            showingFlag.set(false)
            val nowMs = currentTimeMillis()
            PerfTracker.logWarning(StringCipher.decode(""), StringCipher.decode("") + nowMs + "(" + TimeTracker.formatTimeLocal(nowMs) + StringCipher.decode(""))
            perf.recordTiming(timingKey, nowMs)
            // Reloads only controllers that are active and idle; it does nothing until the server
            // config has turned refreshing on.
            loadAds(false)
            runPendingCallbacks()
            adStateLive.setValue(false)
            sdkReadyLive.postValue(true)
        }

        override fun onImpression() {
        }

        override fun onClick() {
        }

    }

    /**
     * 标记，表示当前是否要加载资源
     */
    private val refreshing = AtomicBoolean(false)
    /**
     * Filled by `canShow` and `runWhenReady`, then run once and cleared on a load error, a show
     * error or a close.
     */
    private val pendingCallbacks: MutableList<() -> Unit> = mutableListOf()
    /**
     * In this file it is only ever posted `true`, and that happens after each ad closes.
     */
    val sdkReadyLive = MutableLiveData<Boolean>()
    val sdkReady: LiveData<Boolean> = sdkReadyLive


    /**
     * Becomes `true` when an ad is shown and `false` when it closes; `getDismissFlag` hands out
     * the mutable instance itself.
     */
    private val adStateLive = MutableLiveData<Boolean>()
    val adState: LiveData<Boolean> = adStateLive

    /**
     * Local config is applied only after the SDK finishes starting. Server config is then applied
     * directly with `isFromInt` true, and again with false whenever the `recordEvent` callback
     * fires.
     */
    @Synchronized
    fun init(context: Context) {
        val attachConfig = DeviceIdentifier.isEnabled(context)
        if (!attachConfig) return

        // The check and the set are two separate steps; `@Synchronized` keeps two callers from
        // both getting past them.
        if (initStarted.get()) return
        initStarted.set(true)
        appContext = context.applicationContext

        val localConfig = SettingsStoreHolder.getConfig(appContext)
        val ez1 = ParentConfig(localConfig)
        LogUtil.logDebug(statsStoreUnused, StringCipher.decode("") + ez1)

        // This lambda is run by `onSdkReady` from the SDK's completion callback, so the steps
        // inside see `sdkInitDone` as true.
        initSdk(ez1) {
            applyConfig(ez1)
            AppCore.getInstance().recordEvent(StringCipher.decode(""), { _, _ ->
                handleServerConfig(ez1, false)
            }, false)
            handleServerConfig(ez1, true)
        }
    }

    /**
     * Returns true when `initialize` was called without throwing, and false when the SDK was
     * already started or something threw. `init` ignores the result, and because `initStarted`
     * stays set, a throw is not retried.
     */
    @Synchronized
    private fun initSdk(bigoLocalConfig: ParentConfig, initBigoSDKEndCall: () -> Unit): Boolean {
        if (sdkInitialized.get()) {
            return false
        }
        try {
            // The config's `title` becomes the SDK app id; the channel is the stored user name,
            // and debug mode follows PerfTracker's logging switch.
            val appId = bigoLocalConfig.title
            PerfTracker.logDebug(statsStoreUnused, StringCipher.decode("") + appId + "]")
            val adConfig = AdConfig.Builder().setAppId(appId)
                .setDebug(PerfTracker.isLoggingEnabled())
                .setChannel(AccountStore.getInstance().userName)
                .build()
            BigoAdSdk.initialize(appContext, adConfig) {
                onSdkReady(initBigoSDKEndCall)
            }
            // This can run before the completion callback fires, so readiness checks rely on
            // `sdkInitDone`, not this flag.
            sdkInitialized.set(true)
            return true
        } catch (_: Throwable) {
            return false
        }
    }

    /**
     * `sdkInitDone` is set before the callback so that the guards inside `handleServerConfig`
     * pass.
     */
    private fun onSdkReady(initBigoSDKEndCall: () -> Unit) {
        PerfTracker.logDebug(statsStoreUnused, StringCipher.decode(""))
        sdkInitDone.set(true)
        initBigoSDKEndCall()
    }

    /**
     * Copies local timing and cap values, which later server config may override. A controller is
     * added only for a non-empty URL, and nothing here checks for duplicates.
     */
    private fun applyConfig(bigoLocalConfig: ParentConfig) {
        priority = bigoLocalConfig.priority
        delaySeconds = bigoLocalConfig.delaySeconds
        maxShows = bigoLocalConfig.maxShows
        val imgSrc = bigoLocalConfig.imageUrl
        if (imgSrc.length > 0) {
            primaryGroup.add(0, AdSplashController(imgSrc, true))
        }
        val linkSrc = bigoLocalConfig.linkUrl
        if (linkSrc.length > 0) {
            secondaryGroup.add(0, AdSplashController(linkSrc, true))
        }
    }

    /**
     * Returns true if either list showed an ad. `canShow` also queues `callBack` even when it
     * refuses. The negated `canRewardJump` value is passed through as `showEmptyVideo`.
     */
    fun show(
        activity: Activity,
        map: Map<String, String>? = null,
        callBack: (() -> Unit)? = null
    ): Boolean {
        val tag = StringCipher.decode("")
        val allowShow = canShow(callBack)
        if (!allowShow) return false

        val canRewardJump = !SettingsStoreHolder.canRewardJump()
        val list = primaryGroup
        val first = showFromGroup(activity, list, canRewardJump, map)
        val shown = first.first
        PerfTracker.logDebug(
            statsStoreUnused,
            tag + StringCipher.decode("") + list.size + StringCipher.decode("") + (if (shown) StringCipher.decode("") + first.second?.zoneId else StringCipher.decode("")),
        )

        var shownFromSecondary = false
        if (!shown) {
            // `skipCache` true makes `loadGroup` load only the first active controller of this
            // list and then stop.
            loadGroup(list, true)
            val backup = secondaryGroup
            val second = showFromGroup(activity, backup, canRewardJump, map)
            shownFromSecondary = second.first
            PerfTracker.logDebug(
                statsStoreUnused,
                tag + StringCipher.decode("") + backup.size + StringCipher.decode("") + (if (shownFromSecondary) StringCipher.decode("") + second.second?.zoneId else StringCipher.decode("")),
            )
            if (!shownFromSecondary) {
                // The fallback list is reloaded only when it also failed to show anything.
                loadGroup(backup, true)
            }
        }

        // Reported result is 1 when an ad showed and 2 when none did.
        val shownAny = shown || shownFromSecondary
        EventTracker
            .event(StringCipher.decode(""))
            .setResult(if (shownAny) 1 else 2)
            .report()

        return shownAny
    }

    fun preloadAds() {
        loadAds(true)
    }

    /**
     * Needs both SDK readiness and refreshing turned on. With `skipCache` true, only the first
     * active controller in each list loads, even if it is busy. With false, every active
     * controller that is neither showing nor loading loads.
     */
    fun loadAds(skipCache: Boolean = true) {
        val tag = StringCipher.decode("")
        if (!sdkInitDone.get()) {
            PerfTracker.logDebug(statsStoreUnused, tag + StringCipher.decode(""))
            return
        }
        if (!refreshing.get()) {
            PerfTracker.logDebug(statsStoreUnused, tag + StringCipher.decode(""))
            return
        }
        PerfTracker.logDebug(
            statsStoreUnused,
            tag + ' ' + StringCipher.decode(if (skipCache) "" else ""),
        )
        loadGroup(primaryGroup, skipCache)
        loadGroup(secondaryGroup, skipCache)
    }

    /**
     * Reads a JSON string from the stored settings. If the string is empty or does not parse,
     * refreshing is turned off and the loop is cancelled. Otherwise refreshing is turned on and
     * the delay, cap and period are overridden, with missing keys keeping their current values.
     */
    private fun handleServerConfig(
        bigoLocalConfig: ParentConfig,
        isFromInt: Boolean,
    ) {
        val tag = StringCipher.decode("") + isFromInt.toString() + " "
        if (!sdkInitDone.get()) {
            LogUtil.logDebug(statsStoreUnused, tag + StringCipher.decode(""))
            return
        }

        val adConf = SettingsStoreHolder.json?.optString(StringCipher.decode("")) ?: ""
        LogUtil.logDebug(
            statsStoreUnused,
            tag + StringCipher.decode("") + refreshing.get() + StringCipher.decode("") + adConf + "]",
        )
        val raw = adConf
        val remote = try {
            JSONObject(raw)
        } catch (_: Exception) {
            null
        }
        if (raw.isNotEmpty() && remote != null) {
            // Both values are read before anything changes, so that the first valid config
            // triggers one load and a period change can be detected.
            val wasRefreshing = refreshing.get()
            val prevPriority = priority
            refreshing.set(true)
            delaySeconds = remote.optInt(StringCipher.decode(""), delaySeconds)
            maxShows = remote.optInt(StringCipher.decode(""), maxShows)
            priority = remote.optInt(StringCipher.decode(""), priority)

            val sUrl = remote.optString(StringCipher.decode(""), "")
            if (sUrl.isNotEmpty()) {
                // A controller whose `zoneId` equals the server value is reused and reactivated
                // instead of being added again; if building a new one throws, nothing is added.
                var imgController = primaryGroup.firstOrNull { it.zoneId == sUrl }
                if (imgController == null) {
                    try {
                        imgController = AdSplashController(sUrl, true).also {
                            primaryGroup.add(0, it)
                        }
                        PerfTracker.logDebug(
                            statsStoreUnused,
                            tag + StringCipher.decode("") + sUrl + StringCipher.decode(
                                "",
                            ) + primaryGroup.size,
                        )
                    } catch (_: Exception) {
                    }
                } else {
                    imgController.isActive = true
                }
            }

            val lUrl = remote.optString(StringCipher.decode(""), "")
            if (lUrl.isNotEmpty()) {
                // The fallback list follows the same reuse-or-insert rule as the primary list
                // above.
                var videoController = secondaryGroup.firstOrNull { it.zoneId == lUrl }
                if (videoController == null) {
                    try {
                        videoController = AdSplashController(lUrl, true).also {
                            secondaryGroup.add(0, it)
                        }
                        PerfTracker.logDebug(
                            statsStoreUnused,
                            tag + StringCipher.decode("") + lUrl + StringCipher.decode(
                                "",
                            ) + secondaryGroup.size,
                        )
                    } catch (_: Exception) {
                    }
                } else {
                    videoController.isActive = true
                }
            }

            PerfTracker.logDebug(
                statsStoreUnused,
                tag + StringCipher.decode("") + delaySeconds + StringCipher.decode("") + maxShows + StringCipher.decode(
                    "",
                ) + priority + StringCipher.decode(""),
            )

            val offline = StringBuilder().apply {
                append(StringCipher.decode("")).append(primaryGroup.size).append(StringCipher.decode(""))
                    .append(primaryGroup.map { it.zoneId }).append(StringCipher.decode("")).append(bigoLocalConfig.imageUrl)
                append(StringCipher.decode("")).append(secondaryGroup.size).append(StringCipher.decode(""))
                    .append(secondaryGroup.map { it.zoneId }).append(StringCipher.decode(""))
                    .append(bigoLocalConfig.linkUrl)
            }.toString()
            PerfTracker.logDebug(statsStoreUnused, tag + StringCipher.decode("") + offline)

            // Example: on the first valid config `wasRefreshing` is false, so `loadAds()` runs
            // with `skipCache` true; later configs skip this step.
            if (!wasRefreshing) {
                PerfTracker.logDebug(statsStoreUnused, tag + StringCipher.decode(""))
                loadAds()
            }

            // Example: a period of 30 with an existing job and an unchanged period keeps that job.
            // A change to 45 cancels it and starts a 45-second loop. A period of 0 cancels the job
            // and starts nothing.
            val priorityChanged = loopJob == null || prevPriority != priority || priority == 0
            if (priorityChanged) {
                loopJob?.cancel()
                if (priority > 0) {
                    // 每隔 priority 秒重新加载一次广告
                    loopJob = GlobalScope.launch(Dispatchers.Main) {
                        while (isActive) {
                            // The period is read again on every pass, so it follows the current
                            // `priority` value.
                            val intervalMs = priority * 1000L
                            delay(intervalMs)
                            if (!isActive) {
                                break
                            }

                            withContext(Dispatchers.Main) {
                                PerfTracker.logDebug(
                                    StringCipher.decode(""),
                                    StringCipher.decode("") + priority + StringCipher.decode(""),
                                )
                                // Passing false reloads only active controllers that are idle,
                                // leaving those that are loading or showing alone.
                                loadAds(false)
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when the stored string is empty or not valid JSON.
            refreshing.set(false)
            loopJob?.cancel()
        }
    }

    /**
     * The callback is queued before any check, so a refused caller still gets it on the next close
     * or error. The show event is reported only after the SDK, refreshing and on-screen checks
     * pass.
     */
    fun canShow(callBack: (() -> Unit)?): Boolean {
        val tag = StringCipher.decode("")
        callBack?.let { pendingCallbacks.add(it) }

        if (!sdkInitDone.get()) {
            PerfTracker.logDebug(statsStoreUnused, tag + StringCipher.decode(""))
            return false
        }

        if (!refreshing.get()) {
            PerfTracker.logWarning(statsStoreUnused, tag + StringCipher.decode(""))
            return false
        }

        if (showingFlag.get()) {
            PerfTracker.logWarning(statsStoreUnused, tag + StringCipher.decode(""))
            return false
        }

        EventTracker.event(StringCipher.decode("")).report()
        val jumpEnabled = SettingsStoreHolder.canRewardJump()
        val key = timingKey
        val last = perf.getLast(key)
        val count = perf.getCount(key)
        val total = perf.getTotal(key)
        val intervalTimes = maxShows
        val average = perf.getAverage(key)
        val nowMs2 = currentTimeMillis()
        val intervalMs = delaySeconds * 1000L

        PerfTracker.logDebug(
            statsStoreUnused,
            tag + StringCipher.decode("") + last + StringCipher.decode("") + count + StringCipher.decode("") + total +
                StringCipher.decode("") + intervalTimes + StringCipher.decode("") + average + "(" + TimeTracker.formatTimeLocal(
                average,
            ) + StringCipher.decode("") + nowMs2 + "(" + TimeTracker.formatTimeLocal(nowMs2) + StringCipher.decode("") + jumpEnabled +
                StringCipher.decode(""),
        )

        // With no recorded count, timing starts and this call is refused, so the first call on a
        // fresh store never shows an ad.
        if (count <= 0L) {
            perf.startTiming(key)
            PerfTracker.logWarning(statsStoreUnused, tag + StringCipher.decode(""))
            return false
        }

        // Example: with `maxShows` 3 and a total of 3, the show is refused; with `maxShows` 0, the
        // cap is skipped.
        if (intervalTimes > 0 && total >= intervalTimes) {
            PerfTracker.logWarning(statsStoreUnused, tag + StringCipher.decode(""))
            return false
        }

        // Example: with `delaySeconds` 60, `intervalMs` is 60000; if the elapsed value is 45000,
        // the show is refused and 15.0 seconds remaining is logged. `abs` makes a stored value
        // later than now count as elapsed too.
        val intervalElapsedMs = abs(nowMs2 - average)
        if (intervalMs > 0L && intervalElapsedMs <= intervalMs) {
            PerfTracker.logWarning(
                statsStoreUnused,
                tag + StringCipher.decode("") + (intervalMs - intervalElapsedMs) / 1000.0f + "",
            )
            return false
        }

        return true
    }

    /** An ad is on screen now. */
    fun isQueueing(): Boolean = showingFlag.get()

    /** Runs [block] once the ad on screen closes, at once if none shows. */
    fun runWhenReady(block: () -> Unit) {
        // A queued block runs when `runPendingCallbacks` drains the list on a close, a show error
        // or a load error.
        if (showingFlag.get()) {
            pendingCallbacks.add(block)
        } else {
            block()
        }
    }

    fun getDismissFlag(): MutableLiveData<Boolean> = adStateLive

    /**
     * Performs the same first-use step as `canShow` without any other checks; it returns true only
     * when it started timing.
     */
    fun startTimingIfNeeded(): Boolean {
        val tag = StringCipher.decode("")
        val key = timingKey
        if (perf.getCount(key) <= 0L) {
            perf.startTiming(key)
            PerfTracker.logWarning(statsStoreUnused, tag + StringCipher.decode(""))
            return true
        }
        return false
    }

    /**
     * `CopyOnWriteArrayList` iterates over a snapshot, so controllers added during the walk are
     * not seen. In preload mode, `return` leaves `loadGroup` after the first load. Any exception
     * ends the walk silently.
     */
    private fun loadGroup(
        group: CopyOnWriteArrayList<AdSplashController>,
        skipCache: Boolean
    ) {
        val shouldPreload = skipCache
        try {
            if (group.size > 0) {
                group.forEachIndexed { _, controller ->
                    val run = controller?.isActive ?: false
                    if (!run) {
                        return@forEachIndexed
                    }

                    if (!shouldPreload && (controller.showing.get() || controller.loading.get())) {
                        return@forEachIndexed
                    }

                    controller.addAdListener(adListener)
                    controller.load()
                    if (shouldPreload) {
                        return
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Active, ready controllers are tried in list order; the first that reports shown is returned,
     * and a false result moves on to the next. An exception gives `(false, null)`.
     */
    private fun showFromGroup(
        activity: Activity,
        group: CopyOnWriteArrayList<AdSplashController>,
        showEmptyVideo: Boolean,
        map: Map<String, String>?
    ): Pair<Boolean, AdSplashController?> {
        try {
            group.forEachIndexed { _, controller ->
                val run = controller?.isActive ?: false
                if (!run) return@forEachIndexed

                if (!controller.isReady()) return@forEachIndexed

                controller.addAdListener(adListener)
                val shown = controller.show(activity, showEmptyVideo, map)
                if (shown) {
                    return Pair(true, controller)
                }
            }
        } catch (_: Exception) {
        }
        return Pair(false, null)
    }

    private fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Callbacks run in the order they were added, and the list is cleared only after all of them
     * have run.
     */
    private fun runPendingCallbacks() {
        pendingCallbacks.forEach { it.invoke() }
        pendingCallbacks.clear()
    }
}
