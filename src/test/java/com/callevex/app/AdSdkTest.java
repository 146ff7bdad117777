package com.callevex.app;

import android.os.Environment;
import android.util.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.cache.CacheManager;
import sg.bigo.ads.common.cache.config.CacheConfig;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.prefs.PrefsHelper;
import sg.bigo.ads.core.cache2.AdCache;
import sg.bigo.ads.core.report.config.ReportConfig;
import sg.bigo.ads.core.report2.AdReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad SDK's media cache queue and its event reports. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private static final CacheManager.Callback IGNORED = new CacheManager.Callback() {
        @Override public void onCacheHit(CacheEntry cacheEntry) { }
        @Override public void onFinished(CacheEntry cacheEntry, String str, long j, long j2) { }
        @Override public void onStateChanged(CacheEntry cacheEntry, int i, long j) { }
        @Override public void onTimeout(CacheEntry cacheEntry) { }
    };

    private static CacheEntry entry(String name) {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        return new CacheEntry("http://127.0.0.1:9/" + name, dir, name, true, false, new Pair<>(false, 0));
    }

    /** A waiting download asked for again as a preload starts now and leaves the waiting list, so it runs once. */
    @Test
    public void preloadOfAWaitingDownloadStartsItOnce() {
        // The device has room, and the SDK's settings are open, as the SDK's start (not in this build) leaves them.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        PrefsHelper.appContext = RuntimeEnvironment.getApplication();
        CacheConfig oneAtATime = new CacheConfig();
        oneAtATime.retryCount = 1;
        CacheManager cache = new CacheManager(oneAtATime, IGNORED);
        cache.enqueue(entry("first.mp4"), false);
        cache.enqueue(entry("second.mp4"), false);
        assertEquals(1, cache.waiting.size());

        cache.enqueue(entry("second.mp4"), true);
        assertEquals(2, cache.pending.size());
        assertFalse(cache.waiting.contains(entry("second.mp4")));
    }

    /** The default report takes no ad, as its signature allows. */
    @Test
    public void defaultReportWithoutAnAd() {
        AdReporter.reportAdDefault(null);
    }

    /** A report config that gives no lifetime for stored events keeps them the default three days. */
    @Test
    public void storedEventsKeepTheDefaultLifetime() {
        ReportConfig config = new ReportConfig();
        config.parseConfig(new JSONObject());
        assertEquals(3L * 24 * 60 * 60 * 1000, config.expireMs);
    }

    /** Requests on the SDK's request pool run side by side up to its size, not one after another. */
    @Test
    public void requestPoolRunsTasksSideBySide() throws Exception {
        CountDownLatch second = new CountDownLatch(1);
        Future<Boolean> first = RequestTask.defaultExecutor().submit(() -> second.await(5, TimeUnit.SECONDS));
        RequestTask.defaultExecutor().execute(second::countDown);
        assertTrue(first.get());
    }

    /** A cached ad entry whose ad lists were never set holds no ads, so it counts as empty. */
    @Test
    public void adCacheWithoutListsIsEmpty() {
        assertTrue(new AdCache(new AdListener(), new HashMap<>()).isAllEmpty());
    }
}
