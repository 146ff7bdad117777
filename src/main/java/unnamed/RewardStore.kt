/*
 * Keeps reward, offer and onboarding state on disk in one MMKV instance, using preference keys
 * decoded when the object loads. Most members are thin getters and setters over boolean or int
 * flags. Offer and activity id sets are stored as string sets and updated by read, add and write
 * back, returning whether the id was new. Score changes go through applyScoreChange, which keeps a
 * last-score mark, reports the change to RedeemController unless way is 1, and notifies the
 * registered DelayedShowCallback observers. Offer details are cached per package as JSON so that
 * hasCachedOffer can match them later.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat

import org.json.JSONObject

object RewardStore {
    /**
     * Each key is decoded once, when the object is first used. A value is found only under the
     * exact key it was written with, so changing a key hides data already stored under the old
     * one.
     */
    private val tutorial = StringCipher.decrypt("")
    private val legacyKey = StringCipher.decrypt("")
    private val activeFlag: String = StringCipher.decrypt("")
    private val introDone = StringCipher.decrypt("")
    private val rewardFlag = StringCipher.decrypt("")
    private val enabled = StringCipher.decrypt("")
    private val introShown = StringCipher.decrypt("")
    private val updateDone = StringCipher.decrypt("")
    private val initialized = StringCipher.decrypt("")
    private val legacyFlag = StringCipher.decrypt("")
    private val dismissed = StringCipher.decrypt("")
    private val requestCount = StringCipher.decrypt("")
    private val pendingOfferId = StringCipher.decrypt("")
    private val unusedKeyB = StringCipher.decrypt("")
    private val unusedKeyD = StringCipher.decrypt("")
    private val activityId = StringCipher.decrypt("")
    private val hasNew = StringCipher.decrypt("")
    private val tutorialDone = StringCipher.decrypt("")
    private val bannerShown = StringCipher.decrypt("")
    private val pendingReward = StringCipher.decrypt("")
    private val cachePrefix = StringCipher.decrypt("")
    private val counterKey = StringCipher.decrypt("")
    private val score = StringCipher.decrypt("")
    private val lastScore = StringCipher.decrypt("")
    private val balanceAmount: String = StringCipher.decrypt("")
    private val points = StringCipher.decrypt("")
    private val usedOfferSet = StringCipher.decrypt("")
    private val seenOffersKey = StringCipher.decrypt("")
    private val counter = StringCipher.decrypt("")
    private val lastShownTime = StringCipher.decrypt("")
    private val unusedKeyA = StringCipher.decrypt("")
    private val updateInfo = StringCipher.decrypt("")
    private val finished = StringCipher.decrypt("")
    private val unusedKeyC = StringCipher.decrypt("")
    private val hasCount = StringCipher.decrypt("")
    private val doneOfferSet = StringCipher.decrypt("")
    private val shownActivitySet = StringCipher.decrypt("")
    private val shownFlag = StringCipher.decrypt("")
    private val pendingCheck = StringCipher.decrypt("")
    private val rewardClaimed = StringCipher.decrypt("")

    /**
     * The pattern is decoded at load time, and this single formatter instance is shared by every
     * getTodayDate call.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateTimeFormatter = SimpleDateFormat(StringCipher.decrypt(""))

    /**
     * A LinkedHashSet ignores duplicate registrations and notifies observers in the order they
     * were added.
     */
    private val observers = LinkedHashSet<DelayedShowCallback>()

    /**
     * The store is opened on first access, so no key is read or written before some member touches
     * mmkv.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""))
    }

    fun isPendingReward(): Boolean = mmkv.getBoolean(pendingReward, false)


    fun isFinished(): Boolean = mmkv.getBoolean(finished, false)


    fun getActivityId(): Int = mmkv.getInt(activityId, 0)


    fun setRewardFlag(has: Boolean) {
        mmkv.putBoolean(rewardFlag, has)
    }

    fun setShownFlag() {
        mmkv.putBoolean(shownFlag,true)
    }

    fun isShownFlag(): Boolean = mmkv.getBoolean(shownFlag, false)

    fun isRewardFlag(): Boolean = mmkv.getBoolean(rewardFlag, false)

    fun setFinished(isFinished: Boolean) {
        mmkv.putBoolean(finished, isFinished)
    }


    fun setActivityId(offerId: Int): SharedPreferences.Editor? = mmkv.putInt(activityId, offerId)


    fun setActive() {
        mmkv.putBoolean(activeFlag, true)
    }

    fun setPendingCheck(value: Boolean) {
        mmkv.putBoolean(pendingCheck, value)
    }

    /**
     * When hasCount is exactly 1, a pending reward is also required. For example, with the
     * tutorial done, the banner shown and no pending reward, the result is true for hasCount 0 or
     * 2 but false for hasCount 1.
     */
    fun canShowRewards(): Boolean {
        if (RewardStore.getHasCount() != 1) {
            return isTutorialDone() && isBannerShown()
        } else {
            return isTutorialDone() && isBannerShown() && isPendingReward()
        }

    }

    fun clearActive() {
        mmkv.putBoolean(activeFlag, false)
    }

    fun isActive(): Boolean = mmkv.getBoolean(activeFlag, false)




    fun isTutorialDone(): Boolean = mmkv.getBoolean(tutorialDone, false)


    fun setTutorialDone(): SharedPreferences.Editor? = mmkv.putBoolean(tutorialDone, true)

    fun isIntroDone(): Boolean = mmkv.getBoolean(introDone, false)
    fun isIntroShown(): Boolean = mmkv.getBoolean(introShown, false)


    fun setIntroDone() {
        mmkv.putBoolean(introDone, true)
    }

    fun setIntroShown() {
        mmkv.putBoolean(introShown, true)
    }

    /**
     * The value is inverted: an update counts as pending until setUpdateDone stores true.
     */
    fun isUpdatePending(): Boolean = !mmkv.getBoolean(updateDone, false)

    fun setUpdateDone(): SharedPreferences.Editor? = mmkv.putBoolean(updateDone, true)


    fun setUpdateInfo(update: String) {
        mmkv.putString(updateInfo, update)
    }


    /**
     * Returns an empty string when no update info has been stored.
     */
    fun getUpdateInfo(): String? = mmkv.getString(updateInfo, "")

    fun setEnabled(): SharedPreferences.Editor? = mmkv.putBoolean(enabled, true)

    fun isEnabled(): Boolean = mmkv.getBoolean(enabled, false)


    /**
     * Formats the current time with the shared formatter in the time zone that TimeTracker has
     * stored.
     */
    fun getTodayDate(): String {
        return TimeTracker.formatNow(dateTimeFormatter, TimeTracker.getStoredTimeZone())
    }

    fun setBannerShown(): SharedPreferences.Editor? = mmkv.putBoolean(bannerShown, true)

    fun setDismissed(): SharedPreferences.Editor? = mmkv.putBoolean(dismissed, true)

    fun resetDismissed(): SharedPreferences.Editor? = mmkv.putBoolean(dismissed, false)

    fun isDismissed(): Boolean = mmkv.getBoolean(dismissed, false)

    fun isLegacyDone(): Boolean = mmkv.getBoolean(legacyFlag, false)


    /**
     * Returns false if the observer was already registered; it is still notified only once.
     */
    fun addObserver(observer: DelayedShowCallback): Boolean {
        return observers.add(observer)
    }

    fun removeObserver(observer: DelayedShowCallback): Boolean {
        return observers.remove(observer)
    }


    fun isBannerShown(): Boolean = mmkv.getBoolean(bannerShown, false)


    fun setRequestCount(offerId: Int): SharedPreferences.Editor? {
        return mmkv.putInt(requestCount, offerId)
    }

    fun getRequestCount(): Int {
        return mmkv.getInt(requestCount, 0)
    }

    fun setHasCount(isHas: Int) {
        mmkv.putInt(hasCount, isHas)
    }

    fun getHasCount(): Int {
        return mmkv.getInt(hasCount, 0)
    }

    /**
     * Stores one JSON record per package. A later call for the same package overwrites the earlier
     * record, whatever its offer id.
     */
    fun cacheOfferInfo(offerId: Int, pkgName: String, adType: String) {

        // Input that is empty or has a non-positive id is dropped silently, with nothing stored.
        if (pkgName.isEmpty() || adType.isEmpty()) return
        if (offerId <= 0) return


        // Already-installed packages are never cached. The check happens before any write, so any
        // existing record stays as it was.
        if (InstallInfoHelper.isPackageInstalled(pkgName)) {
            if (Logger4.isEnabled()) Logger4.log(
                StringCipher.decrypt(""), StringCipher.decrypt("") + pkgName + StringCipher.decrypt("")
            )
            return
        }

        val cacheKey = cachePrefix + pkgName
        val cacheData = JSONObject()
            .put(StringCipher.decrypt(""), offerId)
            .put(StringCipher.decrypt(""), pkgName)
            .put(StringCipher.decrypt(""), adType)
            .put(StringCipher.decrypt(""), System.currentTimeMillis())

        if (Logger4.isEnabled()) Logger4.log(
            StringCipher.decrypt(""),
            StringCipher.decrypt("") + pkgName + StringCipher.decrypt("") + cacheData + "]"
        )

        mmkv.putString(cacheKey, cacheData.toString())
    }

    /**
     * Returns true only if the stored record for pkgName matches all three arguments. A missing
     * key, a mismatch or unreadable JSON all give false.
     */
    fun hasCachedOffer(offerId: Int, pkgName: String, adType: String): Boolean {
        if (pkgName.isEmpty() || adType.isEmpty() || offerId <= 0) return false


        // While logging is enabled, whitelisted packages always count as cached.
        if (Logger4.isEnabled() && InstallInfoHelper.whitelistEnabled &&
            InstallInfoHelper.whitelist.contains(pkgName)) {
            return true
        }

        val cacheKey = cachePrefix + pkgName
        // Skips parsing entirely when nothing was ever cached for this package.
        if (!mmkv.containsKey(cacheKey)) return false

        // A parse failure is logged only while logging is enabled, then falls through to false.
        try {
            val cacheData = JSONObject(mmkv.getString(cacheKey, ""))
            val cachedOfferId = cacheData.optInt(StringCipher.decrypt(""), 0)
            val cachedPkgName = cacheData.optString(StringCipher.decrypt(""), "")
            val cachedAdType = cacheData.optString(StringCipher.decrypt(""), "")
            cacheData.optLong(StringCipher.decrypt(""), 0L)

            // Example: a record holding 12, pkg, video queried with 12, pkg, banner gives false,
            // because the ad type differs.
            val isValid = ((cachedOfferId == offerId) &&
                    (cachedPkgName == pkgName) &&
                    (cachedAdType == adType))

            if (isValid) {
                if (Logger4.isEnabled()) Logger4.log(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + pkgName + StringCipher.decrypt("") + cacheData + "]"
                )
                return true
            }
        } catch (e: Exception) {
            if (Logger4.isEnabled()) {
                Logger4.log(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + e.message
                )
                e.printStackTrace()
            }
        }

        return false
    }

    /**
     * Returns true only when the id is newly recorded. A repeated id, or a usedTime below 1,
     * leaves the set untouched and returns false.
     */
    fun addUsedOfferId(offerId: Int, usedTime: Int): Boolean {
        val usedOffers: MutableSet<String?> = mmkv.getStringSet(
            usedOfferSet, null
        ) ?: HashSet()
        if (usedTime >= 1) {
            val offerIdStr: String = offerId.toString()
            if (!usedOffers.contains(offerIdStr)) {
                usedOffers.add(offerIdStr)
                // The whole set is written back under the same key, so the stored set grows by one
                // entry.
                mmkv.putStringSet(usedOfferSet, usedOffers)
                return true
            }
        }
        return false
    }

    /**
     * Counts distinct recorded ids; gives 0 when the set was never written.
     */
    fun getUsedOfferCount(): Int {
        val usedOffers = mmkv.getStringSet(usedOfferSet, null)
        return (usedOffers ?: HashSet()).size
    }

    fun incrementCounter(): Int {
        val counter: Int = getCounter() + 1
        mmkv.putInt(this@RewardStore.counter, counter)
        return counter
    }

    fun getScore(): Int {
        val currentScore =
            mmkv.getInt(score,0)

        return currentScore
    }

    fun getCounter(): Int = mmkv.getInt(counter, 0)

    /**
     * The same add-if-absent pattern as addUsedOfferId, without a usage gate: true on the first
     * add of an id, false afterwards.
     */
    fun addShownActivity(activityId: Int): Boolean {
        val activities =
            mmkv.getStringSet(shownActivitySet, null) ?: HashSet()
        val activityIdStr = activityId.toString()
        if (!activities.contains(activityIdStr)) {
            activities.add(activityIdStr)
            mmkv.putStringSet(shownActivitySet, activities)
            return true
        }
        return false
    }


    /**
     * Example: with score 50, spend(30, w) lowers it to 20 through applyScoreChange(-30, w) and
     * returns true. spend(60, w) returns false and changes nothing. The way value is passed
     * through, so way 1 also skips RedeemController.
     */
    fun spend(cost: Int, way: Int): Boolean {
        if (cost <= 0) return false
        if (canAfford(cost)) {
            applyScoreChange(-cost, way)
            return true
        }
        return false
    }


    fun setLastRewardShownTime(time: Long): SharedPreferences.Editor? {
        return mmkv.putLong(lastShownTime, time)
    }

    /**
     * Non-positive costs are rejected, so a zero-cost spend never succeeds.
     */
    fun canAfford(cost: Int): Boolean {
        if (cost <= 0) return false
        return getScore() >= cost
    }


    /**
     * Gives false for a set that is missing or empty, as well as for an id not in it.
     */
    fun isActivityShown(activityId: Int): Boolean {
        val shownActivities =
            mmkv.getStringSet(shownActivitySet, null)
        return shownActivities != null && !shownActivities.isEmpty() && shownActivities.contains(
            activityId.toString()
        )
    }

    fun isPendingCheck(): Boolean = mmkv.getBoolean(pendingCheck, false)

    fun getPendingOfferId(): Int = mmkv.getInt(pendingOfferId, 0)

    fun setPendingReward(): SharedPreferences.Editor? = mmkv.putBoolean(pendingReward, true)

    fun setInitialized(): SharedPreferences.Editor? = mmkv.putBoolean(initialized, true)

    fun setRewardClaimed() {
        mmkv.putBoolean(rewardClaimed, true)
    }


    fun setPendingOfferId(offerId: Int): SharedPreferences.Editor? = mmkv.putInt(pendingOfferId, offerId)

    fun isInitialized(): Boolean = mmkv.getBoolean(initialized, false)

    fun isRewardClaimed(): Boolean = mmkv.getBoolean(rewardClaimed, false)

    fun getPoints(): Int = mmkv.getInt(points, 0)

    fun getBalance(): Int {
        return mmkv.getInt(balanceAmount, 0)
    }

    /**
     * The balance is clamped at zero: balance 5 with add -8 stores 0.
     */
    fun addBalance(add: Int) {
        val currentBalance = getBalance()
        mmkv.putInt(balanceAmount, (currentBalance + add).coerceAtLeast(0))

    }


    /**
     * false always clears the flag. true raises it only while the request count or the pending
     * offer id is 0; otherwise the stored value stays as it was. For example, with count 3 and id
     * 7, setHasNew(true) does nothing.
     */
    fun setHasNew(hasNew: Boolean) {
        if (!hasNew) {
            // The parameter shadows the key field, so the key is reached through this@RewardStore.
            mmkv.putBoolean(this@RewardStore.hasNew, false)
            return
        }

        // The flag is only raised while one of the two stored ids is still unset.
        if (getRequestCount() == 0 || getPendingOfferId() == 0) {
            mmkv.putBoolean(this@RewardStore.hasNew, true)
        }
    }

    /**
     * Clamped at zero like addBalance: points 10 with add -25 stores 0.
     */
    fun addPoints(add: Int) {
        val currentPoints = getPoints()
        mmkv.putInt(points,(currentPoints + add).coerceAtLeast(0))
    }

    /** Ids of the offers already shown in the offer dialog (markOfferSeen). */
    val seenOffers: Set<String>
        get() = mmkv.getStringSet(seenOffersKey, null) ?: emptySet()

    /**
     * Returns true the first time an id is marked and false on repeats, keeping seenOffers free of
     * duplicates.
     */
    fun markOfferSeen(offerId: Int): Boolean {
        val ids = mmkv.getStringSet(seenOffersKey, null) ?: HashSet()
        val str = offerId.toString()
        if (!ids.contains(str)) {
            ids.add(str)
            mmkv.putStringSet(seenOffersKey, ids)
            return true
        }
        return false
    }

    fun addDoneOffer(offerId: Int): Boolean {
        val ids = mmkv.getStringSet(doneOfferSet, null) ?: HashSet()
        val str = offerId.toString()
        if (!ids.contains(str)) {
            ids.add(str)
            mmkv.putStringSet(doneOfferSet, ids)
            return true
        }
        return false
    }

    /**
     * toHashSet returns a fresh copy, so callers can change the result without touching the stored
     * set.
     */
    fun getDoneOffers(): HashSet<String> {
        val doneOffers = mmkv.getStringSet(doneOfferSet, null)
        return (doneOffers ?: HashSet()).toHashSet()
    }

    /**
     * Applies a score delta and fans it out to the last-score mark, RedeemController, observers
     * and, for gains, a tagged log.
     */
    fun applyScoreChange(
        add: Int,
        way: Int = 0,
        showDelayTime: Long = 0,
        notifyTopToken: Boolean = true
    ) {
        val oldScore = getScore()

        // Before the change, lastScore is raised to the old score if it is unset or lower.
        // Example: with last 0 and score 100, last becomes 100.
        var last = getLastScore()
        if ((last <= 0) || (last <  oldScore))
            mmkv.putInt(lastScore, oldScore)

        // The new score is not clamped, so only checks such as those in spend keep it from going
        // below zero.
        val newScore = (oldScore + add)
        mmkv.putInt(score, newScore)
        // Gains move lastScore to the new score, while losses leave it where it was. Example: 100
        // with -30 gives score 70 and last 100; then +50 gives score 120 and last 120.
        if (add > 0)
            mmkv.putInt(lastScore, newScore)
        // Every call except those with way 1 forwards the delta, positive or negative, to
        // RedeemController.
        if (way != 1) {
            RedeemController.addReward(add)
        }

        // Each observer gets onProgress with a delay floored at 0. onDelayed, when enabled,
        // receives the raw showDelayTime, which may be negative.
        for (observer in observers) {
            observer.onProgress(oldScore, newScore, showDelayTime.coerceAtLeast(0))
            if (notifyTopToken) observer.onDelayed(showDelayTime)
        }

        if (add > 0) {
            // Integer division: a new score of 2500 is sent as 2.
            LogFactory.createTaggedLogger(StringCipher.decrypt("")).setTime(newScore / 1000).setCount(add).send()
        }
    }

    /**
     * Returns 0 until applyScoreChange has run at least once.
     */
    fun getLastScore() = mmkv.getInt(lastScore, 0)


}
