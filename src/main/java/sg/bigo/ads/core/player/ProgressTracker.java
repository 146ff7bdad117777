/*
 * Reports an ad's playback progress by firing tracking URLs and action codes as thresholds are
 * crossed. onProgress receives a position array, with elapsed time at index 0 and percent at index
 * 2. It fires and removes every percent or time URL in the ad model whose threshold has been
 * reached, then reports the built-in time and percent milestones through AdReporter. Because each
 * fired entry is removed from its list, it fires once per list. A URL's tracked flag is shared
 * across the fire methods: a URL that is tracked but not flagged is skipped with an error log.
 * flushEvents sets finished for one event name, and after that reportStart does nothing.
 */
package sg.bigo.ads.core.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import sg.bigo.ads.api.core.AdInfo;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.network.HttpRequestSender;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.cache2.AdMaterialReporter;
import sg.bigo.ads.core.report2.AdReporter;
import sg.bigo.ads.core.session.AdSession;
import sg.bigo.ads.core.f.xml.AdData;
import sg.bigo.ads.core.f.xml.RankedNode;
import sg.bigo.ads.core.f.xml.TrackingUrl;
import sg.bigo.ads.core.f.xml.WeightedUrl;

import unnamed.AudioController;
import unnamed.DeviceInfoJson;
import unnamed.StringCipher;
import unnamed.Validations;
import unnamed.ViewConfig;

/**
 * 上报播放进度数据
 */
public final class ProgressTracker {

    /**
     * Its URL lists are consumed destructively: entries are removed as they fire.
     */
    public final AdData adModel;
    /**
     * When present, this receives the volume event at 0% and the quartile events at 25%, 50% and
     * 75%.
     */
    @Nullable
    public AdSession playerView;
    public boolean forced;
    public boolean reported;
    public boolean paused;
    public boolean pendingReport = false;
    /**
     * Read at the 0% mark: true sends player volume 0, otherwise 1.
     */
    public boolean muted;
    @NonNull
    private final AdMaterialReporter reporter;

    /**
     * Set by flushEvents for one specific event name; once true, reportStart stops reporting.
     */
    private boolean finished = false;

    /**
     * Percent thresholds 0, 25, 50 and 75; each is removed once reported, so each reports once per
     * tracker.
     */
    private final List<Integer> progressMarks = new ArrayList<>(4); // 百分比进度点
    private final List<Integer> timeMarks = new ArrayList<>(5); // 时间进度点

    /**
     * 将url中的占位符替换为当前时间和随机数。
     *
     * @param url 原始url
     * @return 返回替换占位符后的url，url为空时返回空字符串
     */
    private static String fillPlaceholders(String url) {
        // Returning "" lets callers test the result with isEmpty.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // One placeholder becomes the current time, formatted with the device's default locale.
        url = StringUtils.replace(url, StringCipher.decrypt(""), new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault()).format(new Date()), true);
        // The other placeholder becomes a random 8-digit number: Math.random() is in [0,1), so the
        // result is 0..89999999 plus 10000000, giving 10000000..99999999.
        url = StringUtils.replace(url, StringCipher.decrypt(""), String.valueOf((int) (Math.random() * 90000000.0d) + 10000000), true);
        return url;
    }

    /**
     * 发送上报URL
     */
    public static void sendUrls(List<TrackingUrl> urls) {
        // A null list is a no-op and null entries are skipped. Unlike fireTrackers, this neither
        // fills placeholders nor marks entries tracked or removes them.
        if (urls == null) {
            return;
        }
        for (TrackingUrl trackingUrl : urls) {
            if (trackingUrl == null) {
                continue;
            }
            String url = trackingUrl.url;
            // Skipped when the URL is empty, or when it was already tracked and is not flagged;
            // flagged lets a tracked URL be sent again.
            if (StringUtils.isEmpty(url) || trackingUrl.tracked && !trackingUrl.flagged) {
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            } else {
                HttpRequest httpRequest = new HttpRequest(new RequestSource(url));
                // The task executor is assigned before sending so the request runs on it; the null
                // callback means the result is ignored.
                httpRequest.executor = RequestTask.taskExecutor();
                HttpRequestSender.send(httpRequest, null);
            }
        }
    }

    /**
     * Forwards an action code (2–5 for percent marks, 11–15 for time marks) with the ad's id and
     * type.
     */
    public static void reportTimeProgress(AdInfo adInfo, int action) {
        AdReporter.reportAdText(adInfo, action, adInfo.getAdId(), adInfo.getAdType());
    }

    public ProgressTracker(@NonNull AdData adData, @NonNull AdMaterialReporter adMaterialReporter) {
        adModel = adData;
        reporter = adMaterialReporter;
        progressMarks.add(0);
        progressMarks.add(25);
        progressMarks.add(50);
        progressMarks.add(75);
        // Time marks map to actions 11 through 15 in onProgress.
        timeMarks.add(2000);
        timeMarks.add(3000);
        timeMarks.add(5000);
        timeMarks.add(8000);
        timeMarks.add(10000);
    }

    /**
     * 上报开始事件
     */
    public final void reportStart() {
        // Skipped after finished is set, so start URLs are not flushed after that event.
        if (!finished) {
            flushEvents(adModel.startUrls, StringCipher.decrypt(""));
        }
    }

    /**
     * 上报trackers
     *
     * @param trackers 待上报的TrackingUrl列表
     * @param event    事件类型
     */
    public final void fireTrackers(String event, @Nullable List<TrackingUrl> trackers) {
        // Every entry is removed at the end of its iteration, whether it was sent or skipped, so
        // the list is empty afterwards.
        if (trackers == null) {
            return;
        }
        Iterator<TrackingUrl> it = trackers.iterator();
        while (it.hasNext()) {
            TrackingUrl trackingUrl = it.next();
            String url = trackingUrl.url;
            if (StringUtils.isEmpty(url) || trackingUrl.tracked && !trackingUrl.flagged) {
                Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            } else {
                // Placeholders are filled first; then the event name is substituted into a third
                // placeholder.
                url = fillPlaceholders(url);
                if (StringUtils.isEmpty(url)) {
                    url = "";
                } else {
                    url = StringUtils.replace(url, StringCipher.decrypt(""), event, false);
                }
                // Marked tracked before reporting, so a later call skips this URL unless it is
                // flagged.
                trackingUrl.tracked = true;
                if (!StringUtils.isEmpty(url)) {
                    reporter.report(StringCipher.decrypt(""), url, StringCipher.decrypt(""));
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt("") + url);
                }
            }
            it.remove();
        }
    }

    /**
     * Does not remove the entry; callers remove it. The event is passed as the report type and is
     * not substituted into the URL.
     */
    public final void fireTracker(@NonNull TrackingUrl trackingUrl, final String event) {
        String url = trackingUrl.url;
        if (StringUtils.isEmpty(url) || trackingUrl.tracked && !trackingUrl.flagged) {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
        } else {
            url = fillPlaceholders(url);
            // Marked tracked even if filling yields an empty URL, which is then dropped silently.
            trackingUrl.tracked = true;
            if (StringUtils.isEmpty(url)) {
                return;
            }
            reporter.report(event, url, StringCipher.decrypt(""));
            Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(event).append(StringCipher.decrypt("")).append(url).toString());
        }
    }

    /**
     * 播放进度回调方法
     */
    public final void onProgress(@Nullable int[] position, AdInfo adInfo) {
        // Arrays of length 2 or less are ignored, because percent is read from index 2; index 1 is
        // not used.
        if (position != null && position.length > 2) {
            int time = position[0];
            int percent = position[2];
            Iterator<WeightedUrl> percentUrls = adModel.percentUrls.iterator();
            while (percentUrls.hasNext()) {
                WeightedUrl percentUrl = percentUrls.next();
                // Every entry at or below the current percent fires: at percent 30, weights 0 and
                // 25 fire and 50 stays.
                if (percent >= percentUrl.weight) {
                    fireTracker(percentUrl, StringCipher.decrypt(""));
                    percentUrls.remove();
                }
            }
            Iterator<RankedNode> timeUrls = adModel.timeUrls.iterator();
            while (timeUrls.hasNext()) {
                RankedNode timeUrl = timeUrls.next();
                if (time >= timeUrl.rank) {
                    fireTracker(timeUrl, StringCipher.decrypt(""));
                    timeUrls.remove();
                }
            }
            // Several marks can fire in one call: time 5200 reports actions 11, 12 and 13 and
            // leaves 8000 and 10000.
            Iterator<Integer> timeMarks = this.timeMarks.iterator();
            while (timeMarks.hasNext()) {
                Integer timeMark = timeMarks.next();
                int action = timeMark;
                if (time >= action) {
                    switch (action) {
                        case 2000:
                            action = 11;
                            break;
                        case 3000:
                            action = 12;
                            break;
                        case 5000:
                            action = 13;
                            break;
                        case 8000:
                            action = 14;
                            break;
                        case 10000:
                            action = 15;
                            break;
                    }
                    reportTimeProgress(adInfo, action);
                    timeMarks.remove();
                }
            }
            Iterator<Integer> progressMarks = this.progressMarks.iterator();
            while (progressMarks.hasNext()) {
                Integer percentMark = progressMarks.next();
                int percentAction = percentMark;
                if (percent >= percentAction) {
                    switch (percentAction) {
                        case 0:
                            percentAction = 2;
                            // Volume reporting needs both a session and its tracker; otherwise
                            // only action 2 is reported.
                            if (playerView != null) {
                                float adVolume = adModel.volume;
                                float playerVolume = muted ? 0 : 1;
                                ViewConfig viewConfig = playerView.tracker;
                                if (viewConfig != null) {
                                    // A non-positive ad volume throws out of onProgress before
                                    // action 2 is reported and before mark 0 is removed, so mark 0
                                    // stays pending.
                                    if (adVolume <= 0.0f) {
                                        throw new IllegalArgumentException(StringCipher.decrypt(""));
                                    } else {
                                        ViewConfig.setVolume(playerVolume);
                                        Validations.checkOpen(viewConfig.impl);
                                        JSONObject params = new JSONObject();
                                        DeviceInfoJson.putObject(params, StringCipher.decrypt(""), adVolume);
                                        DeviceInfoJson.putObject(params, StringCipher.decrypt(""), playerVolume);
                                        float deviceVolume = AudioController.getInstance().volume;
                                        DeviceInfoJson.putObject(params, StringCipher.decrypt(""), deviceVolume);
                                        viewConfig.impl.component.sendEventWithData(StringCipher.decrypt(""), params);
                                        // Sends the ad, player and device volumes as one event,
                                        // then marks the session active.
                                        playerView.active = true;
                                        playerView.logInfo(new StringBuilder(StringCipher.decrypt("")).append(adVolume).append(StringCipher.decrypt("")).append(playerVolume).toString());
                                    }
                                }
                            }
                            break;
                        case 25:
                            percentAction = 3;
                            if (playerView != null) {
                                playerView.trackEvent(AdSession.PlayerEvent.FIRST);
                            }
                            break;
                        case 50:
                            percentAction = 4;
                            if (playerView != null) {
                                playerView.trackEvent(AdSession.PlayerEvent.SECOND);
                            }
                            break;
                        case 75:
                            percentAction = 5;
                            if (playerView != null) {
                                playerView.trackEvent(AdSession.PlayerEvent.THIRD);
                            }
                            break;
                    }
                    // Reported after any session event for the mark, then the mark is removed so
                    // it reports once.
                    reportTimeProgress(adInfo, percentAction);
                    progressMarks.remove();
                }
            }
        }
    }

    /**
     * 上报一组事件的URL
     *
     * @param trackers 待上报的TrackingUrl列表
     * @param event    事件类型
     * @return true表示有数据上报，false表示无数据上报。
     */
    public final boolean flushEvents(@NonNull List<? extends TrackingUrl> trackers, String event) {
        // Returns true whenever the list was non-empty, even if fireTracker skipped every entry.
        // Each entry is removed after firing.
        boolean send = false;
        Iterator<? extends TrackingUrl> it = trackers.iterator();
        while (it.hasNext()) {
            // Checked inside the loop, so an empty list never sets finished.
            if (event.equals(StringCipher.decrypt(""))) {
                finished = true;
            }
            fireTracker(it.next(), event);
            it.remove();
            send = true;
        }
        return send;
    }

    /**
     * 上报complete事件
     */
    public final void reportComplete() {
        // Drains the ad model's complete URLs; whether this sets finished depends on the event
        // name matching the one flushEvents checks.
        flushEvents(adModel.completeUrls, StringCipher.decrypt(""));
    }
}
