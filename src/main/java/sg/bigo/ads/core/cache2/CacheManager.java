/*
 * Keeps one shared, bounded set of AdCache entries and works through it every 20 s on
 * ThreadDispatcher queue 1. Each pass tries the four ad lists of each entry (primary, secondary,
 * tertiary, quaternary), each with its own limit counter and last-try timestamp, gated by
 * isWithinCap and capChecker.canRetry. An entry whose four lists all pass isExhausted is refreshed
 * in AdCacheDao and dropped. An empty set is reloaded from the DAO, and the task reposts itself
 * only while entries remain. The static scheduled flag links add(), schedule() and the task: it is
 * set when a run is posted and cleared when the set stays empty.
 */
package sg.bigo.ads.core.cache2;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.SystemResourceUtils;

import unnamed.StringCipher;

public final class CacheManager {
    private static final CacheManager instance = new CacheManager();
    /**
     * Static, so it is shared by every caller of the singleton; it is cleared only at the end of
     * cleanupTask when no entries remain.
     */
    private static boolean scheduled;
    /**
     * Passed to queryAds both by CacheInitTask and by the reload inside cleanupTask.
     */
    public AdListener config;
    /**
     * Created through SystemResourceUtils.createBoundedSet with 50 as its bound; cleanupTask
     * removes entries only through its iterator.
     */
    public final Set<AdCache> entries = SystemResourceUtils.createBoundedSet(50);
    public final AtomicBoolean pending = new AtomicBoolean(false);

    // Reposts itself every 20 s while entries remain
    private final Runnable cleanupTask = new Runnable() {

        @Override
        @SuppressLint({"ConcurrentModification", "IteratorRemove"})
        public final void run() {
            // Sum for the current entry over the four lists; the primary list adds its size, while
            // the other three add what their dispatch call returned.
            int entryCount;
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + CacheManager.this.entries.size());
            Iterator it = CacheManager.this.entries.iterator();
            int totalCount = 0;
            // Holds the sum of the last entry visited, logged after the loop.
            int lastEntryCount = 0;
            while (it.hasNext()) {
                AdCache adCache = (AdCache) it.next();
                // Unlike the other three lists, the primary limit is not rolled back after
                // dispatch, and entryCount keeps the list size; e.g. three primary ads allowed to
                // retry give entryCount 3 and primaryLimit one higher.
                if (adCache.primaryAds == null) {
                    Logger.logWarning(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    entryCount = 0;
                } else if (!adCache.isWithinCap(adCache.primaryLimit)) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.primaryLimit);
                    entryCount = 0;
                } else {
                    entryCount = adCache.primaryAds.size();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + entryCount);
                    if (entryCount == 0) {
                        entryCount = 0;
                    } else if (adCache.capChecker.canRetry(adCache.primaryTime, System.currentTimeMillis())) {
                        adCache.primaryTime = System.currentTimeMillis();
                        adCache.primaryLimit++;
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.primaryLimit);
                        adCache.dispatchPrimary();
                    } else {
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        entryCount = 0;
                    }
                }
                // A secondary count is added to entryCount only when the secondary limit is within
                // cap; a null list or an exceeded cap adds nothing.
                if (adCache.secondaryAds == null) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (adCache.isWithinCap(adCache.secondaryLimit)) {
                    int secondaryCount = adCache.secondaryAds.size();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + secondaryCount);
                    if (secondaryCount == 0) {
                        secondaryCount = 0;
                    } else if (adCache.capChecker.canRetry(adCache.secondaryTime, System.currentTimeMillis())) {
                        adCache.secondaryTime = System.currentTimeMillis();
                        adCache.secondaryLimit++;
                        secondaryCount = adCache.dispatchSecondary();
                        // An attempt that dispatched nothing is not counted against the limit;
                        // e.g. secondaryLimit 2 goes to 3, dispatch returns 0, and it falls back
                        // to 2. The > 0 check keeps it from going negative.
                        if (secondaryCount == 0 && adCache.secondaryLimit > 0) {
                            adCache.secondaryLimit--;
                        }
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + secondaryCount);
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.secondaryLimit);
                    } else {
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        secondaryCount = 0;
                    }
                    entryCount += secondaryCount;
                } else {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.secondaryLimit);
                }
                if (adCache.tertiaryAds == null) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (!adCache.isWithinCap(adCache.tertiaryLimit)) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.tertiaryLimit);
                } else {
                    int tertiaryCount = adCache.tertiaryAds.size();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + tertiaryCount);
                    if (tertiaryCount == 0) {
                        tertiaryCount = 0;
                    } else if (adCache.capChecker.canRetry(adCache.tertiaryTime, System.currentTimeMillis())) {
                        adCache.tertiaryTime = System.currentTimeMillis();
                        adCache.tertiaryLimit++;
                        tertiaryCount = adCache.dispatchTertiary();
                        // Same rollback as for the secondary list.
                        if (tertiaryCount == 0 && adCache.tertiaryLimit > 0) {
                            adCache.tertiaryLimit--;
                        }
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + tertiaryCount);
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.tertiaryLimit);
                    } else {
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        tertiaryCount = 0;
                    }
                    entryCount += tertiaryCount;
                }
                if (adCache.quaternaryAds == null) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (!adCache.isWithinCap(adCache.quaternaryLimit)) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.quaternaryLimit);
                } else {
                    int quaternarySize = adCache.quaternaryAds.size();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + quaternarySize);
                    // Same retry, limit bump and rollback pattern as the secondary and tertiary
                    // lists, written as nested ifs.
                    if (quaternarySize != 0) {
                        if (!adCache.capChecker.canRetry(adCache.quaternaryTime, System.currentTimeMillis())) {
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                        } else {
                            adCache.quaternaryTime = System.currentTimeMillis();
                            adCache.quaternaryLimit++;
                            int quaternaryCount = adCache.dispatchQuaternary();
                            if (quaternaryCount == 0 && adCache.quaternaryLimit > 0) {
                                adCache.quaternaryLimit--;
                            }
                            entryCount += quaternaryCount;
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + quaternaryCount);
                            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.quaternaryLimit);
                        }
                    }
                }
                lastEntryCount = entryCount;
                // An entry is dropped only when all four lists are exhausted; refreshAd runs
                // before it.remove() so the DAO is updated for the entry leaving memory.
                if (adCache.isExhausted(adCache.primaryAds, adCache.primaryLimit) && adCache.isExhausted(adCache.secondaryAds, adCache.secondaryLimit) && adCache.isExhausted(adCache.tertiaryAds, adCache.tertiaryLimit) && adCache.isExhausted(adCache.quaternaryAds, adCache.quaternaryLimit)) {
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + adCache.toString());
                    AdCacheDao.Holder.instance.refreshAd(adCache);
                    // Removing through the iterator lets the loop go on over the same set.
                    it.remove();
                } else {
                    // Only entries that stay in the set add to the total; e.g. sums 8, 9 and 5
                    // reach 22 on the third entry, the loop stops, and later entries wait for the
                    // next run.
                    totalCount += entryCount;
                    if (totalCount > 20) {
                        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + totalCount);
                        break;
                    }
                }
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + lastEntryCount);
            // A reload happens only when this pass left the set empty, using 1800000L instead of
            // the 0L that CacheInitTask passes.
            if (CacheManager.this.entries.size() == 0) {
                CacheManager.this.entries.addAll(AdCacheDao.Holder.instance.queryAds(1800000L, CacheManager.this.config));
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + CacheManager.this.entries.size());
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + CacheManager.this.entries.size());
            // Checked after the reload, so freshly loaded entries keep the cycle going.
            if (CacheManager.this.entries.size() > 0) {
                ThreadDispatcher.postDelayed(1, CacheManager.this.cleanupTask, 20000L);
                return;
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            // Clearing the flag lets the next add() call schedule() again.
            CacheManager.scheduled = false;
        }
    };

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * The flag is set before posting, and cancel() runs first so a new call withdraws an earlier
     * posting of cleanupTask rather than adding a second one.
     */
    final void schedule() {
        scheduled = true;
        cancel();
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        ThreadDispatcher.postDelayed(1, this.cleanupTask, 20000L);
    }

    /**
     * schedule() runs only when no cycle is active; the 20 s delay means the entry is already in
     * the set when the first run happens.
     */
    public final void add(AdCache adCache) {
        if (!scheduled) {
            schedule();
        }
        this.entries.add(adCache);
        // Persisting the entry lets CacheInitTask or the empty-set reload bring it back into
        // memory.
        AdCacheDao.Holder.instance.saveAd(adCache);
    }

    /**
     * Leaves the scheduled flag set, so after an outside cancel add() does not restart the cycle
     * until schedule() is called again.
     */
    public final void cancel() {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        ThreadDispatcher.cancel(this.cleanupTask);
    }

    /**
     * Does not touch the in-memory set; it only posts refreshAd to queue 1, so the entry stays in
     * entries until a cleanup pass drops it.
     */
    public final void remove(final AdCache adCache) {
        ThreadDispatcher.post(1, new Runnable() {
            @Override
            public final void run() {
                AdCacheDao.Holder.instance.refreshAd(adCache);
            }
        });
    }
}
