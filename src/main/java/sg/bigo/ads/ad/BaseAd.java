/*
 * Implements the shared life of one ad: it holds the ad's context, keeps one-way flags for start,
 * show failure, impression, click, close and destroy, and turns each step into reports. The
 * constructor builds an AdMaterialReporter from the ad data's impression, click, win and loss
 * URLs. A non-silent start() reports, may begin landing-page preloading and registers with
 * ActivityTracker. handleImpression() and handleClick() admit only the first qualifying impression
 * and click before reporting them. destroy() releases the preloader, clears the listener and
 * unregisters. Subclasses drive this through markViewShown, handleImpression, handleClick and
 * handleClose, and store values with putExtra that later reports read back.
 */
package sg.bigo.ads.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdActivity;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.config.SdkContext;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.api.core.AdContext;
import sg.bigo.ads.api.core.AdData;
import sg.bigo.ads.api.core.AdLifecycle;
import sg.bigo.ads.api.core.AdResult;
import sg.bigo.ads.api.core.GlobalConfig;
import sg.bigo.ads.common.lifecycle.ActivityTracker;
import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.controller.landing.WebPreloader;
import sg.bigo.ads.core.cache.EventRecord;
import sg.bigo.ads.core.cache.ReportUploader;
import sg.bigo.ads.core.cache.TrackingManager;
import sg.bigo.ads.core.landing.LandingHelper;
import sg.bigo.ads.core.report.ReportManager;
import sg.bigo.ads.core.report.ReportParams;
import sg.bigo.ads.core.report2.AdReporter;
import sg.bigo.ads.core.cache2.AdMaterialReporter;
import sg.bigo.ads.core.tracking.material.Tracker;
import sg.bigo.ads.customtab.AdStatistics;

import unnamed.StringCipher;

/**
 * T is the concrete ad type that setListener's AdListener receives; the class also receives
 * activity creation callbacks from ActivityTracker.
 */
public abstract class BaseAd<T extends Ad> implements Ad, AdLifecycle, ActivityTracker.ActivityCallback {
    @Nullable
    protected AdInteractionListener adInteractionListener;
    @Nullable
    protected View adView;
    @NonNull
    public AdMaterialReporter materialReporter;
    /**
     * start() copies this ad's start time into the parent, so the parent's later timing reports
     * measure from this ad's start.
     */
    protected BaseAd parent;
    public WebPreloader preloader;
    /**
     * Elapsed-realtime of the first impression, or 0 before it; onClicked and the delay check in
     * handleClick both measure from it.
     */
    private long impressionTime;
    private long startTime;
    /**
     * Stays 0 until markViewShown runs; reportImpression then reports a view duration of 0 rather
     * than a time since boot.
     */
    private long viewShownTime;
    /**
     * Filled lazily by getBid; non-bidding ads leave it null.
     */
    private AdBid bid;
    public boolean started = false;
    public boolean showFailed = false;
    private boolean viewShown = false;
    private boolean clicked = false;
    private boolean impressed = false;
    boolean closed = false;
    public boolean destroyed = false;
    /**
     * resetCounter puts it back to -1, so the first increaseCounter after a reset yields 0.
     */
    public int counter = -1;
    /**
     * String-keyed values stored by subclasses through putExtra; reports read them back with
     * getExtra and a default when a key is absent.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Limits the immediate visit upload in reportVisit to once per ad; the delayed record below it
     * is not limited by this flag.
     */
    private boolean visitReported = false;
    @NonNull
    public AdContext adContext;

    /**
     * materialReporter is assigned here, so it is non-null for the object's whole life, as its
     * annotation requires.
     */
    public BaseAd(@NonNull AdContext adContext) {
        this.adContext = adContext;
        initMaterialReporter();
    }

    /**
     * The type and stage pass straight through; the record is stamped with wall-clock creation
     * time and this ad's placement, slot and ad IDs.
     */
    @NonNull
    private EventRecord createEventRecord(String url, int type, int stage) {
        AdData adData = adContext.adData;
        EventRecord eventRecord = new EventRecord(url, type, stage);
        eventRecord.createTime = System.currentTimeMillis();
        eventRecord.placementId = adData.getPlacementId();
        eventRecord.slotId = adData.getSlotId();
        eventRecord.adId = adData.getAdId();
        return eventRecord;
    }

    /**
     * Sends one named event through ReportManager. Two specific events get the view size and two
     * extras added, with defaults of an empty string and 0; any other event is sent with the base
     * params only.
     */
    private void reportEvent(String event) {
        AdContext adContext = this.adContext;
        Map params = ReportParams.build(event, adContext, Integer.valueOf(adContext.adData.getReportStyle()), null, null);
        int i = -1;
        // The hash switch only narrows the choice; the equals check that follows each case rejects
        // any other string that shares the hash.
        switch (event.hashCode()) {
            case 120623625:
                if (event.equals(StringCipher.decrypt(""))) {
                    i = 1;
                }
                break;
            case 860524583:
                if (event.equals(StringCipher.decrypt(""))) {
                    i = 0;
                }
                break;
        }
        switch (i) {
            case 0:
            case 1:
                params.put(StringCipher.decrypt(""), getViewSize());
                params.put(StringCipher.decrypt(""), getExtra(StringCipher.decrypt(""), ""));
                params.put(StringCipher.decrypt(""), getExtra(StringCipher.decrypt(""), Integer.valueOf(0)));
                break;
            default:
                break;
        }
        ReportManager.getInstance().report(event, params);
    }

    /**
     * Uploads the visit records for one click and may schedule a delayed one; nothing happens when
     * the landing config has no tracking URL.
     */
    private void reportVisit(String landingUrl, int actionType) {
        AdData adData = adContext.adData;
        String trackingUrl = adData.getLandingConfig().getTrackingUrl();
        if (TextUtils.isEmpty(trackingUrl)) {
            return;
        }
        if (!this.visitReported) {
            this.visitReported = true;
            List<EventRecord> records = new ArrayList<>();
            // Example: actionType 1 with a landing URL gives one stage-2 record with flag 1 and no
            // stage-3 record. actionType 4 with ad flag 2 set gives a stage-2 record with flag 0
            // and a stage-3 record with flag 1.
            if (!TextUtils.isEmpty(landingUrl)) {
                EventRecord record = createEventRecord(trackingUrl, 1, 2);
                record.stage = 2;
                record.flag = actionType == 1 ? 1 : 0;
                records.add(record);
            }
            if (actionType != 1 && adData.hasFlag(2)) {
                EventRecord record = createEventRecord(trackingUrl, 1, 3);
                record.stage = 3;
                record.flag = actionType == 4 ? 1 : 0;
                records.add(record);
            }
            if (!records.isEmpty()) {
                ReportUploader.getInstance().upload(records);
            }
        }
        // A delayed visit record is scheduled unless the click already opened the landing page directly
        boolean scheduleDelayed = (actionType != 1 || LandingHelper.isDeeplink(landingUrl)) && actionType != 4;
        // A delay of 0 or less disables the delayed record. actionType 4 never schedules one, and
        // actionType 1 does so only when the landing URL is a deeplink.
        long delay = adData.getTrackingDelay();
        if (scheduleDelayed && delay > 0L) {
            EventRecord record = createEventRecord(trackingUrl, 0, 4);
            TrackingManager.Holder.getInstance().schedule(record, delay);
        }
    }

    /**
     * onClicked runs only for the first click that arrives before destroy. The listener callback
     * and reportVisit run for every click that reaches this method; the visitReported flag limits
     * the immediate upload.
     */
    private void performClick(@Nullable Point point, int position, int source, @NonNull AdClickInfo clickInfo) {
        if (!clicked && !destroyed) {
            clicked = true;
            onClicked(point, position, source, clickInfo);
        }
        AdInteractionListener adInteractionListener = this.adInteractionListener;
        if (adInteractionListener != null) {
            adInteractionListener.onAdClicked();
        }
        reportVisit(clickInfo.landingUrl, clickInfo.actionType);
    }

    /**
     * Turns each of the four URL lists into a Tracker array, all sharing adContext.reportContext.
     * A null or empty list becomes a zero-length array, so the reporter always receives four
     * non-null arrays. The ad's ext info is added to the reporter as a param.
     */
    private void initMaterialReporter() {
        AdData adData = adContext.adData;
        GlobalConfig globalConfig = SdkContext.instance.getGlobalConfig();
        AdData.TrackingUrl[] impressionUrls = adData.getImpressionUrls();
        Tracker[] impressionTrackers = new Tracker[0];
        if (impressionUrls != null && impressionUrls.length > 0) {
            impressionTrackers = new Tracker[impressionUrls.length];
            for (int i = 0; i < impressionUrls.length; i++) {
                impressionTrackers[i] = new Tracker(impressionUrls[i].getUrl(), adContext.reportContext);
            }
        }
        AdData.TrackingUrl[] clickUrls = adData.getClickUrls();
        Tracker[] clickTrackers = new Tracker[0];
        if (clickUrls != null && clickUrls.length > 0) {
            clickTrackers = new Tracker[clickUrls.length];
            for (int i = 0; i < clickUrls.length; i++) {
                clickTrackers[i] = new Tracker(clickUrls[i].getUrl(), adContext.reportContext);
            }
        }
        AdData.TrackingUrl[] winUrls = adData.getWinUrls();
        Tracker[] winTrackers = new Tracker[0];
        if (winUrls != null && winUrls.length > 0) {
            winTrackers = new Tracker[winUrls.length];
            for (int i = 0; i < winUrls.length; i++) {
                winTrackers[i] = new Tracker(winUrls[i].getUrl(), adContext.reportContext);
            }
        }
        AdData.TrackingUrl[] lossUrls = adData.getLossUrls();
        Tracker[] lossTrackers = new Tracker[0];
        if (lossUrls != null && lossUrls.length > 0) {
            lossTrackers = new Tracker[lossUrls.length];
            for (int i = 0; i < lossUrls.length; i++) {
                lossTrackers[i] = new Tracker(lossUrls[i].getUrl(), adContext.reportContext);
            }
        }
        (materialReporter = new AdMaterialReporter(globalConfig, impressionTrackers, clickTrackers, winTrackers, lossTrackers,
                AdReporter.buildCommonParams(adContext.adData)))
                .putParam(StringCipher.decrypt(""), adData.getExtInfo());
    }

    /**
     * Without a timing config the delay type is 0, which handleClick treats as no click delay.
     */
    private int getDelayType() {
        AdData.TimingConfig timingConfig = adContext.adData.getTimingConfig();
        if (timingConfig != null) {
            return timingConfig.getDelayType();
        }
        return 0;
    }

    /**
     * Without a timing config the delay is 0 ms.
     */
    private long getDelayTime() {
        AdData.TimingConfig timingConfig = adContext.adData.getTimingConfig();
        if (timingConfig != null) {
            return timingConfig.getDelayTime();
        }
        return 0L;
    }

    /**
     * Runs at most once because of the started flag. startTime uses elapsed realtime for duration
     * math, while lastActionTime uses the wall clock.
     */
    public final void start() {
        if (started) {
            return;
        }
        started = true;
        adContext.stats.timing.lastActionTime = System.currentTimeMillis();
        long now = startTime = SystemClock.elapsedRealtime();
        BaseAd parent = this.parent;
        if (parent != null) {
            parent.startTime = now;
        }
        // Silent ads still count as started and are timed, but skip reports, preloading,
        // statistics init and listener registration.
        if (adContext.adData.isSilent()) {
            return;
        }
        reportEvent(StringCipher.decrypt(""));
        AdReporter.reportAdState(adContext.adData, getExtra(StringCipher.decrypt(""), Boolean.FALSE).booleanValue());
        // Preload timing 1 starts landing preloading here; timing 0 waits for reportImpression.
        if (adContext.adData.getLandingConfig().getPreloadTiming() == 1) {
            openLanding();
        }
        if (adContext.adData.getLandingConfig().getStatMode() == 2) {
            AdStatistics.init(AppContext.context);
        }
        // Without this registration onActivityCreated would never fire for this ad; destroy()
        // removes it.
        ActivityTracker.addListener(this);
    }

    /**
     * Reports only the first failure; a silent ad records the action time but sends no report.
     */
    public final void onShowFailed(int code, int subCode, String message) {
        if (showFailed) {
            return;
        }
        showFailed = true;
        adContext.stats.timing.lastActionTime = System.currentTimeMillis();
        if (adContext.adData.isSilent()) {
            return;
        }
        AdReporter.reportShowFailed(adContext.adData, code, subCode, message);
    }

    /**
     * Not guarded by a flag, so every call logs, reports with the current impressed state and
     * forwards a new AdError to the listener.
     */
    @CallSuper
    public final void onError(int code, String message) {
        Logger.log(2, 5, "",
                new StringBuilder(StringCipher.decrypt("")).append(code).append(StringCipher.decrypt(""))
                .append(message).toString());
        AdError error = new AdError(code, message);
        AdReporter.reportAdFailure(adContext.adData, error, isImpressed());
        AdInteractionListener adInteractionListener = this.adInteractionListener;
        if (adInteractionListener != null) {
            adInteractionListener.onAdError(error);
        }
    }

    /**
     * Acts only for an AdActivity whose intent carries this object's hashCode and a true boolean
     * extra. It then raises error 2005 and reports code 10117 with the intent's string extra.
     */
    @Override
    public final void onActivityCreated(Activity activity) {
        if (activity != null && activity instanceof AdActivity) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.getIntExtra(StringCipher.decrypt(""), -1) == hashCode()
                    && intent.getBooleanExtra(StringCipher.decrypt(""), false)) {
                String stringExtra = intent.getStringExtra(StringCipher.decrypt(""));
                onError(2005, StringCipher.decrypt(""));
                AdReporter.reportAdCodeText(getAdData(), 3000, 10117, stringExtra);
            }
        }
    }

    /**
     * Drops clicks on expired or destroyed ads. With delay type 2, a click also needs a prior
     * impression and at least the delay since it. Example: delay 1000 ms and impression at 5000
     * ms: a click at 5600 (600 ms) is dropped, while one at 6200 passes.
     */
    public final void handleClick(@Nullable Point point, int position, int source, @NonNull AdClickInfo clickInfo) {
        if (!isExpired() && !destroyed
                && (getDelayType() != 2 || isImpressed() && SystemClock.elapsedRealtime() - impressionTime >= getDelayTime())) {
            performClick(point, position, source, clickInfo);
        }
    }

    /**
     * Shorthand with position 0 and source 1.
     */
    public final void handleClick(@Nullable Point point, @NonNull AdClickInfo clickInfo) {
        handleClick(point, 0, 1, clickInfo);
    }

    /**
     * Synchronized so concurrent writers do not corrupt the HashMap.
     */
    public final synchronized void putExtra(String key, Object value) {
        this.extras.put(key, value);
    }

    @CallSuper
    public void setListener(@NonNull AdListener<T> adListener) {
    }

    public void setParent(BaseAd parent) {
        this.parent = parent;
    }

    /**
     * The cast is unchecked, so an extra stored with another type fails with ClassCastException
     * where the caller uses the result. A missing key or stored null yields the default.
     */
    @NonNull
    public <ValueType> ValueType getExtra(String key, ValueType defaultValue) {
        Object value = this.extras.get(key);
        if (value != null) {
            return (ValueType) value;
        }
        return defaultValue;
    }

    /**
     * Lets a later impression and click be counted again; impressionTime keeps its old value until
     * the next impression replaces it.
     */
    protected void resetInteraction() {
        impressed = false;
        clicked = false;
    }

    /**
     * Fills the material reporter with click details and posts its click task, then sends the
     * detailed and result reports. sinceImpression is 0 when no impression was recorded.
     */
    @CallSuper
    protected void onClicked(@Nullable Point point, int position, int source, @NonNull AdClickInfo clickInfo) {
        long sinceImpression;
        if (impressionTime > 0L) {
            sinceImpression = SystemClock.elapsedRealtime() - impressionTime;
        } else {
            sinceImpression = 0L;
        }
        reportClickEvent();
        this.materialReporter.putParam(StringCipher.decrypt(""), String.valueOf(clickInfo.actionType));
        AdMaterialReporter adMaterialReporter = this.materialReporter;
        String key = StringCipher.decrypt("");
        int x;
        int y;
        if (point != null) {
            x = point.x;
            y = point.y;
        } else {
            x = 0;
            y = 0;
        }
        View adView = this.adView;
        int width;
        int height;
        if (adView != null) {
            width = adView.getWidth();
            height = this.adView.getHeight();
        } else {
            width = 0;
            height = 0;
        }
        // Ratios are rounded to three decimals with half-up rounding: x 150 in width 400 gives
        // 0.375, and 100 in 300 gives 0.333. A zero size gives 0, because the float division would
        // yield Infinity and BigDecimal would throw.
        float xRatio;
        if (width > 0) {
            xRatio = new BigDecimal((float) x / width).setScale(3, 4).floatValue();
        } else {
            xRatio = 0.0F;
        }
        float yRatio = height > 0 ? new BigDecimal((float) y / height).setScale(3, 4).floatValue() : 0.0F;
        String sourceName = StringCipher.decrypt("");
        // Sources 1 and 2 share one name, source 3 has its own, and any other source keeps the
        // default name.
        if (source != 1 && source != 2) {
            if (source == 3) {
                sourceName = StringCipher.decrypt("");
            }
        } else {
            sourceName = StringCipher.decrypt("");
        }
        adMaterialReporter.putParam(key, StringUtils.urlEncode(StringUtils.format(StringCipher.decrypt(""),
                Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height),
                Float.valueOf(xRatio), Float.valueOf(yRatio), sourceName)));
        this.materialReporter.putParam(StringCipher.decrypt(""), String.valueOf(source));
        this.materialReporter.putParam(StringCipher.decrypt(""), String.valueOf(position));
        boolean reportNow;
        // Immediate reporting depends on ad flag 4 for actionType 1 and on flag 8 for actionType
        // 4; every other action type is reported without it.
        switch (clickInfo.actionType) {
            case 1:
                reportNow = adContext.adData.hasFlag(4);
                break;
            case 4:
                reportNow = adContext.adData.hasFlag(8);
                break;
            default:
                reportNow = false;
                break;
        }
        ThreadDispatcher.post(1, new AdMaterialReporter.ClickTask(this.materialReporter, reportNow));
        // Empty when there is no touch point, unlike the 0,0 used for the material params above.
        String clickPoint = point != null ? point.x + StringCipher.decrypt("") + point.y : "";
        AdReporter.reportAdDetailed(adContext.adData, getViewSize(), clickPoint, position, source, clickInfo.actionType, sinceImpression);
        AdReporter.reportAdResult(adContext.adData, 1, clickInfo);
    }

    /**
     * Only the first impression of a live, unexpired ad counts. impressionTime is set before
     * reporting, so the click-delay check in handleClick measures from this moment.
     */
    protected final void handleImpression() {
        if (!isExpired() && !destroyed && !impressed) {
            impressed = true;
            impressionTime = SystemClock.elapsedRealtime();
            reportImpression();
            AdInteractionListener adInteractionListener = this.adInteractionListener;
            if (adInteractionListener != null) {
                adInteractionListener.onAdImpression();
            }
        }
    }

    /**
     * The timing report carries the view-shown duration (0 if markViewShown never ran) and the
     * time since start(), both from elapsed realtime.
     */
    @CallSuper
    protected void reportImpression() {
        reportShow();
        AdMaterialReporter adMaterialReporter = this.materialReporter;
        ThreadDispatcher.post(1, new AdMaterialReporter.ImpressionTask(adMaterialReporter));
        AdReporter.reportAdTiming(adContext.adData, getExtra(StringCipher.decrypt(""), ""), getViewSize(),
                getExtra(StringCipher.decrypt(""), Integer.valueOf(0)).intValue(),
                viewShownTime == 0L ? 0L : SystemClock.elapsedRealtime() - viewShownTime,
                getExtra(StringCipher.decrypt(""), Long.valueOf(-1L)).longValue(),
                SystemClock.elapsedRealtime() - startTime);
        // Preload timing 0 starts landing preloading at impression rather than at start.
        if (adContext.adData.getLandingConfig().getPreloadTiming() == 0) {
            openLanding();
        }
    }

    /**
     * destroyed is set first, so any later impression or click handling is dropped. The listener
     * is cleared through setAdInteractionListener, so subclass overrides of it also run.
     */
    @Override
    @CallSuper
    public void destroy() {
        destroyed = true;
        WebPreloader preloader = this.preloader;
        if (preloader != null) {
            preloader.release();
        }
        setAdInteractionListener(null);
        ActivityTracker.removeListener(this);
        Logger.log(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    /**
     * Returns an empty string without a view. A view that has not been laid out yet reports width
     * and height 0.
     */
    public final String getViewSize() {
        if (adView == null) {
            return "";
        }
        return adView.getWidth() + StringCipher.decrypt("") + adView.getHeight();
    }

    /**
     * The listener is told before closed is set, so it still sees closed as false.
     */
    @CallSuper
    protected void handleClose() {
        AdInteractionListener adInteractionListener = this.adInteractionListener;
        if (adInteractionListener != null) {
            adInteractionListener.onAdClosed();
        }
        closed = true;
    }

    protected void reportShow() {
        reportEvent(StringCipher.decrypt(""));
    }

    /**
     * Built once for bidding ads, sharing this ad's material reporter; non-bidding ads return null
     * on every call.
     */
    @Override
    @Nullable
    public AdBid getBid() {
        if (bid == null) {
            AdContext adContext = this.adContext;
            AdData adData = adContext.adData;
            AdMaterialReporter adMaterialReporter = this.materialReporter;
            bid = adData.isBidding() ? new AdBids.BidImpl(adContext, adData, adMaterialReporter) : null;
        }
        return bid;
    }

    protected void reportClickEvent() {
        reportEvent(StringCipher.decrypt(""));
    }

    public boolean isImpressed() {
        return impressed;
    }

    @Override
    public boolean isExpired() {
        return adContext.adData.isExpired();
    }

    protected final int getSlotType() {
        return adContext.slot.getType();
    }

    protected final int getRenderType() {
        return adContext.adData.getRenderType();
    }

    @Override
    public final void increaseCounter() {
        counter++;
    }

    @Override
    public final void resetCounter() {
        counter = -1;
    }

    /**
     * Does nothing unless the preload limit is above 0. The new preloader is stored even when no
     * task is posted, so destroy() still releases it.
     */
    public void openLanding() {
        if (adContext.adData.getLandingConfig().getPreloadLimit() > 0) {
            WebPreloader preloader = new WebPreloader(adContext.adData);
            this.preloader = preloader;
            String landingUrl = preloader.ad.getLandingUrl();
            String deeplinkUrl = preloader.ad.getDeeplinkUrl();
            int preloadMode = preloader.ad.getPreloadMode();
            int adType = preloader.adType;
            // Ad types 4 and 5 need a deeplink URL. Any type also needs a non-empty, non-deeplink
            // landing URL with the required prefix and preload mode 0 or 2. The task is posted to
            // dispatcher 2.
            if ((adType != 4 && adType != 5 || !TextUtils.isEmpty(deeplinkUrl)) && !LandingHelper.isDeeplink(landingUrl)
                    && !TextUtils.isEmpty(landingUrl) && landingUrl.startsWith(StringCipher.decrypt(""))
                    && (preloadMode == 0 || preloadMode == 2)) {
                WebPreloader.PreloadListener preloadListener = new WebPreloader.PreloadListener(preloader);
                ThreadDispatcher.post(2, new WebPreloader.PreloadTask(preloader, landingUrl, preloadMode, preloadListener, deeplinkUrl));
            }
        }
    }

    @NonNull
    public AdData getAdData() {
        return adContext.adData;
    }

    /**
     * Only the first call records a time, so the view duration measures from the earliest display.
     */
    protected final void markViewShown() {
        if (!viewShown) {
            viewShown = true;
            viewShownTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    @CallSuper
    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    /**
     * Callback for load results; the second failure overload adds a boolean flag.
     */
    public interface AdListener<T extends Ad> {
        void onAdLoaded(T ad);

        void onAdLoadFailed(T ad, int code, int subCode, String message);

        void onAdLoadFailed(T ad, int code, int subCode, String message, boolean flag);
    }

    public interface RequestCallback {
        void onComplete();

        void onResult(AdResult result);
    }
}
