/*
 * Tracks one landing session through ClickRequest.LandingListener callbacks and sends its events
 * to AdReporter. onLandingStart sends a show event and records the start time, and the first
 * onLandingResume sends a load event timed from that start. Fail, success and close each try a
 * single result report, guarded by the reported flag. onLandingClose also sends a summary with the
 * stored result code, the time since start and the resume count. buildExtras attaches the click
 * flag and the three package-visible URL fields to each report.
 */
package sg.bigo.ads.controller.landing;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.customtab.ClickRequest;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.core.report2.AdReporter;

import unnamed.StringCipher;

public final class ImpressionReporter implements ClickRequest.LandingListener {

    /**
     * The three URL fields are set from outside the class and may be null; buildExtras adds each
     * one only when it is non-empty.
     */
    String sourceUrl;

    String url;

    String redirectUrl;

    private final String placementId;

    private final String logTag = StringCipher.decrypt("");

    private final AdData ad;

    private final WebPreloader preloader;

    /**
     * 是否上报过
     */
    private boolean reported;

    /**
     * Stays -1 until onLandingStart runs, so any duration computed before that is measured from
     * -1.
     */
    private long startTime = -1;

    /**
     * Set on every resume; -1 means no resume yet. reportResult measures its duration from here,
     * and onLandingClose uses it to choose result 2 (never resumed) or 3.
     */
    protected long lastPauseTime = -1;

    /**
     * Incremented on each resume and sent as a summary field on close.
     */
    private int resumeCount = 0;

    /**
     * Makes only the first resume send the load event.
     */
    private boolean completed = false;

    /**
     * Holds the code of the one result report that was sent, which the close summary reuses.
     */
    private int resultCode;

    private boolean userClicked = false;

    public ImpressionReporter(String placementId, @Nullable AdData ad, @Nullable WebPreloader preloader) {
        this.placementId = placementId;
        this.ad = ad;
        this.preloader = preloader;
    }

    /**
     * Only the first call per instance reports. For example, after success (1), a later close
     * passes 3 but is ignored, so resultCode stays 1 and the close summary carries 1. Progress is
     * sent as 100 for code 1 and 0 otherwise.
     */
    private void reportResult(int resultCode) {
        if (!reported && ad != null) {
            reported = true;
            this.resultCode = resultCode;
            // The duration is the time since the last resume, or 0 when there was no resume.
            long duration = lastPauseTime > 0 ? SystemClock.elapsedRealtime() - lastPauseTime : 0;
            AdReporter.reportAdRange(ad, placementId, this.resultCode, resultCode == 1 ? 100 : 0, duration, isPreloaded(), -1, 2, buildExtras());
        }
    }

    private boolean isPreloaded() {
        return preloader != null && preloader.loaded;
    }

    /**
     * 构建扩展字段键值对
     */
    private Map<String, String> buildExtras() {
        // Returns null rather than an empty map when there is no click and no URL, so those
        // reports carry no extras.
        if (!userClicked && TextUtils.isEmpty(url) && TextUtils.isEmpty(redirectUrl) && TextUtils.isEmpty(sourceUrl)) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        String sameUrlValue = "";
        if (userClicked) {
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (!TextUtils.isEmpty(url)) {
            map.put(StringCipher.decrypt(""), url);
        }
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The stored value is chosen by whether redirectUrl differs from url; the redirect URL
            // itself is not stored.
            map.put(StringCipher.decrypt(""), StringCipher.decrypt(!TextUtils.equals(url, redirectUrl) ? "" : sameUrlValue));
        }
        if (!TextUtils.isEmpty(sourceUrl)) {
            map.put(StringCipher.decrypt(""), sourceUrl);
        }
        return map;
    }

    @Override
    public final void onLandingStart() {
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
        if (ad != null) {
            AdReporter.reportAdExtra(ad, 0, 0, isPreloaded(), -1, 2, buildExtras());
        }

        // The start time is set after the show report; load and summary durations are counted from
        // it.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onLandingResume() {
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
        // Records the time of each resume, not of a pause.
        lastPauseTime = SystemClock.elapsedRealtime();
        resumeCount++;
        if (!completed && ad != null) {
            completed = true;
            AdReporter.reportAdExtra(ad, 1, SystemClock.elapsedRealtime() - startTime, isPreloaded(), -1, 2, buildExtras());
        }
    }

    @Override
    public final void onLandingClick() {
        userClicked = true;
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
    }

    @Override
    public final void onLandingFail() {
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
        reportResult(0);
    }

    @Override
    public final void onLandingSuccess() {
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
        reportResult(1);
    }

    @Override
    public final void onLandingClose() {
        Logger.logPrint(0, 3, logTag, StringCipher.decrypt("") + placementId);
        // Result 2 means the page was never resumed and 3 means it was; this is ignored if success
        // or fail was already reported.
        reportResult(lastPauseTime < 0 ? 2 : 3);
        if (ad != null) {
            // The summary is not guarded by reported, so each close call with an ad sends one.
            AdReporter.reportAdSummary(ad, resultCode, SystemClock.elapsedRealtime() - startTime, resumeCount, 0, isPreloaded(), -1, 2, buildExtras());
        }
    }
}
