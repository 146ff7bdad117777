/*
 * Turns an ad context's XML creative into a playable native video ad, then passes player events on
 * to tracking URLs and publisher callbacks. loadAd checks the ad info and its content, then parses
 * the XML on dispatcher queue 1 through parseAdResponse. A successful parse stores the AdData,
 * builds a ProgressTracker and resolves the label and key flags. If the duration rule also passes,
 * a cache callback is handed to PlayerCacheManager, and its outcomes set the ad state and notify
 * the load listener. Once a MediaView is attached, attachPlayer sends player events into
 * handleVideoEvent, and destroy fires the destroy trackers and detaches the session.
 */
package sg.bigo.ads.ad.nativevideo;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import sg.bigo.ads.ad.BaseAd;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.VideoController;
import sg.bigo.ads.api.config.SdkConfig;
import sg.bigo.ads.api.config.SdkConfigHolder;
import sg.bigo.ads.api.core.AdClickInfo;
import sg.bigo.ads.api.core.AdContext;
import sg.bigo.ads.api.core.AdInfo;
import sg.bigo.ads.api.core.AdUtils;
import sg.bigo.ads.api.core.BaseAdInfo;
import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.cache.CacheManager;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.ThreadDispatcher;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.f.xml.AdChain;
import sg.bigo.ads.core.media.xml.AdData;
import sg.bigo.ads.core.f.xml.AdXmlParser;
import sg.bigo.ads.core.media.xml.TrackerItem;
import sg.bigo.ads.core.f.xml.TrackingUrl;
import sg.bigo.ads.core.media.xml.XmlError;
import sg.bigo.ads.core.media.xml.XmlEvent;
import sg.bigo.ads.core.playback.PlaybackListener;
import sg.bigo.ads.core.player.PlayerCacheManager;
import sg.bigo.ads.core.player.PlayerCacheManager$1;
import sg.bigo.ads.core.player.ProgressTracker;
import sg.bigo.ads.core.report2.AdReporter;
import sg.bigo.ads.core.session.AdSession;
import sg.bigo.ads.core.session.TrackerEntry;

import unnamed.AudioController;
import unnamed.DeviceInfoJson;
import unnamed.StringCipher;
import unnamed.Validations;
import unnamed.ViewConfig;

/**
 * A native ad whose creative is a video; the fields below stay null until parseAdResponse
 * succeeds, so methods that read adData or videoPlayer check them first.
 */
public class NativeVideoAd extends BaseNativeAd {
    /**
     * Parsed creative, assigned only when parseAdResponse returns 0; attachPlayer and
     * getEndCardList do nothing with it while it is null.
     */
    @Nullable
    public AdData adData;
    /**
     * Cache callback created in loadAd and passed to PlayerCacheManager; set to null in destroy.
     */
    PlayerCacheManager.Callback2 playerListener;
    /**
     * Memo of resolveAdPermissions: first is whether a fallback candidate's label was bound,
     * second whether a pending candidate's key was bound; nothing in this class resets it.
     */
    private Pair<Boolean, Boolean> cachedPermissions;
    /**
     * Tracker built from the parsed AdData and the reporter; it gets the adSession as playerView
     * in bindAdView and loses it in destroy.
     */
    @Nullable
    public ProgressTracker videoPlayer;

    public NativeVideoAd(@NonNull AdContext adContext) {
        super(adContext);
    }

    /**
     * Fails at once on the caller's thread with 1400 when the data is not an AdInfo, or with 1401
     * when it has no content; otherwise parsing and caching continue on dispatcher queue 1.
     */
    @Override
    public void loadAd(@NonNull final BaseAd.AdListener<NativeAd> adListener, int bannedDuration) {
        final BaseAdInfo baseAdInfo = this.adContext.data;
        if (!(baseAdInfo instanceof AdInfo)) {
            adListener.onFailed(this, 1006, 1400, StringCipher.decrypt(""));
        } else {
            AdInfo.Content content = ((AdInfo) baseAdInfo).getContent();
            if (content == null) {
                adListener.onFailed(this, 1006, 1401, StringCipher.decrypt(""));
                return;
            }
            final String xml = content.getXml();
            // Parsing is posted rather than run inline, so the caller returns before the XML is
            // parsed and every later listener call comes from the posted task or the cache
            // callback.
            ThreadDispatcher.post(1, new Runnable() {
                @Override
                public final void run() {
                    // 相当于解析 xml
                    int parseAdResponse = NativeVideoAd.this.parseAdResponse(xml);
                    if (parseAdResponse == 0) {
                        // Duration is in milliseconds and falls back to 0 without data; integer
                        // division truncates, so 4999 ms gives 4 seconds and a status-4 ad fails
                        // with 1402, while 5000 ms gives 5 and passes.
                        long j = NativeVideoAd.this.adData != null ? NativeVideoAd.this.adData.durationMs : 0L;
                        // status 4 needs a video of at least five seconds
                        if (NativeVideoAd.this.adInfo.getStatus() != 4 || ((int) (j / 1000L)) >= 5) {
                            // Each outcome below first checks started and finished, so the
                            // listener hears nothing once the ad has begun or ended.
                            NativeVideoAd.this.playerListener = new PlayerCacheManager.Callback2() {
                                @Override
                                public final void onComplete(int i) {
                                    NativeVideoAd nativeVideoAd = NativeVideoAd.this;
                                    AdInfo adInfo = nativeVideoAd.adInfo;
                                    // The video info task is posted at most once per ad:
                                    // videoInfoTaskPosted is set before posting, and the task is
                                    // skipped when skipVideoInfoTask is set or the ad has no
                                    // video.
                                    if (!nativeVideoAd.skipVideoInfoTask && !nativeVideoAd.videoInfoTaskPosted
                                            && adInfo != null && adInfo.hasVideo()) {
                                        nativeVideoAd.videoInfoTaskPosted = true;
                                        ThreadDispatcher.post(1, new VideoAdInfoTask(nativeVideoAd, adInfo));
                                    }

                                    // Stores, under an extra key, whether the cache result was 0.
                                    nativeVideoAd.putExtra(StringCipher.decrypt(""), Boolean.valueOf(i == 0));
                                    nativeVideoAd.adInfo.markAdShown();

                                    VideoController videoController = nativeVideoAd.getVideoController();
                                    if (videoController != null) {
                                        videoController.notifyResourceReady();
                                    }

                                    // The nested ternary gives result 0 to state 1, 1 to state 4,
                                    // 2 to state 3, and any other value to state 0; onLoaded is
                                    // called whatever the result.
                                    if (!nativeVideoAd.started && !nativeVideoAd.finished) {
                                        // map the cache result to the ad state
                                        nativeVideoAd.adInfo.setState(i != 0 ? i != 1 ? i != 2 ? 0 : 3 : 4 : 1);
                                        adListener.onLoaded(nativeVideoAd);
                                    }
                                }

                                @Override
                                public final void onReady(String str, CacheEntry cacheEntry, long j3, boolean z) {
                                    NativeVideoAd nativeVideoAd = NativeVideoAd.this;
                                    if (!nativeVideoAd.started && !nativeVideoAd.finished) {
                                        nativeVideoAd.adInfo.setState(2);
                                        if (baseAdInfo.getType() == 1) {
                                            // first is the fallback-label flag, already cached by
                                            // the call inside parseAdResponse.
                                            if (!((Boolean) nativeVideoAd.resolveAdPermissions().first).booleanValue() && !nativeVideoAd.hasValidVideoUrl()) {
                                                if (z) {
                                                    if (cacheEntry != null) {
                                                        // The size argument is lastModified divided by 1024
                                                        // with integer division, so 2047 becomes 1.
                                                        AdReporter.reportAdSource(nativeVideoAd.adInfo, cacheEntry.url, str, j3, cacheEntry.lastModified / 1024L, 2, StringCipher.decrypt(""), cacheEntry.isPaused);
                                                    }
                                                    adListener.onFailed(nativeVideoAd, 1006, 10202, StringCipher.decrypt(""));
                                                }
                                                return;
                                            }
                                            adListener.onLoaded(nativeVideoAd);
                                            return;
                                        }

                                        adListener.onLoadFailed(nativeVideoAd, 1006, 10202, StringCipher.decrypt(""), z);
                                    }
                                }

                                @Override
                                public final void onError(int i) {
                                    NativeVideoAd nativeVideoAd = NativeVideoAd.this;
                                    if (!nativeVideoAd.started && !nativeVideoAd.finished) {
                                        if (nativeVideoAd.adInfo.isVideoReady()) {
                                            nativeVideoAd.adInfo.setState(3);
                                        } else {
                                            nativeVideoAd.adInfo.setState(4);
                                        }

                                        adListener.onFailed(NativeVideoAd.this, 1006, i, StringCipher.decrypt(""));
                                    }

                                }
                            };
                            PlayerCacheManager instance = PlayerCacheManager.getInstance();

                            AdInfo adInfo = NativeVideoAd.this.adInfo;
                            PlayerCacheManager.Callback2 callback2 = NativeVideoAd.this.playerListener;
                            // When the manager's busy flag is false, the failure goes only to
                            // CacheManager and the method returns without notifying adListener.
                            if (!instance.busy.get()) {
                                CacheManager.onFailure(StringCipher.decrypt(""), (CacheEntry) null);
                                return;
                            }
                            // enqueue is called directly only on the IO thread; from any other
                            // thread the same manager, ad and callback go into a runnable posted
                            // to queue 1.
                            if (!ThreadDispatcher.isIoThread()) {
                                ThreadDispatcher.post(1, new PlayerCacheManager$1(instance, adInfo, callback2));
                            } else {
                                instance.enqueue(adInfo, callback2);
                            }
                            return;
                        }

                        adListener.onFailed(NativeVideoAd.this, 1006, 1402, StringCipher.decrypt(""));
                        return;
                    }

                    // A nonzero parse result is the error code itself; for example, empty XML
                    // gives 10074.
                    adListener.onFailed(NativeVideoAd.this, 1006, parseAdResponse, StringCipher.decrypt(""));
                }
            });
        }
    }

    /**
     * Returns 0 on success, 10074 for empty input, the parser's error code when it recorded one,
     * and 10075 otherwise; fields and state change only on success.
     */
    private int parseAdResponse(String str) {
        int value2;
        if (StringUtils.isEmpty(str)) {
            return 10074;
        }
        SdkConfig config;
        // The parser timeout comes from the current SdkConfig, and is 0 when there is no config or
        // it has no timeout.
        AdXmlParser adXmlParser = new AdXmlParser(this.adContext.settings.getContext(), ((config = SdkConfigHolder.current) != null && config.getTimeout() != null) ? config.getTimeout().getValue() : 0);
        AdData parse = adXmlParser.parse(str);
        int i = adXmlParser.wrapperDepth;
        String str2 = adXmlParser.requestUrl;
        long j = adXmlParser.parseDuration;
        // A parse result with no wrapper counts as a failure even when it is not null.
        if (parse == null || parse.wrapper == null) {
            XmlError xmlError = adXmlParser.error;
            List<TrackingUrl> infoUrls = adXmlParser.trackingUrls;
            if (xmlError != null) {
                int i2 = xmlError.code;
                XmlEvent errorEvent;
                if (i2 == 10062) {
                    errorEvent = XmlEvent.ERROR_10062;
                } else if (i2 == 10073) {
                    errorEvent = XmlEvent.ERROR_10073;
                } else {
                    errorEvent = XmlEvent.GENERAL_ERROR;
                }
                // On a recorded error, the error tracking URLs fire and a timed report carries the
                // wrapper depth, request URL, parse duration, code and message.
                ProgressTracker.reportErrorUrls(infoUrls);
                AdReporter.reportAdTextTimed(this.adInfo, i, str2, j, i2, xmlError.message);
                value2 = i2;
            } else {
                value2 = 10075;
            }
            return value2;
        }
        // requestId is the decimal hashCode of the wrapper id, so the id "a" gives "97"; the value
        // can be negative.
        parse.requestId = parse.wrapper.id.hashCode() + "";
        // The order matters: resolveAdPermissions reads this.adData, so it must run after the
        // field is assigned, or it would cache (false, false).
        this.videoPlayer = new ProgressTracker(parse, this.reporter);
        this.adInfo.setAdData(parse);
        this.adData = parse;
        resolveAdPermissions();
        // The success report carries the wrapper depth and the parse duration.
        AdReporter.reportAdStatus(this.adInfo, i, j);
        return 0;
    }

    /**
     * Dispatch happens in two stages, event name to index and then index to action; a name that
     * matches nothing gets -1 and is ignored. The callbacks are null when no VideoController is
     * bound, so every use checks them. iArr holds the event's numbers: the volume event reads
     * iArr[0], the progress event needs at least three entries, and the error events read iArr[0].
     */
    private void handleVideoEvent(String str, @Nullable int[] iArr) {
        VideoController videoController = getVideoController();
        VideoController.VideoLifeCallback videoLifeCallback = null;
        VideoController.LoadHTMLCallback loadHTMLCallback;
        VideoController.ProgressChangeListener progressChangeListener;
        if (videoController != null) {
            videoLifeCallback = videoController.getVideoLifeCallback();
            loadHTMLCallback = videoController.getLoadHTMLCallback();
            progressChangeListener = videoController.getProgressChangeListener();
        } else {
            loadHTMLCallback = null;
            progressChangeListener = null;
        }
        // map the event name to its branch below
        int eventIndex = -1;
        // The equals check after each hash case means a different string with the same hash still
        // gets -1.
        switch (str.hashCode()) {
            case -2104076401:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 8;
                }
                break;
            case -1844074968:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 0;
                }
                break;
            case -799585545:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 5;
                }
                break;
            case -75462173:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 13;
                }
                break;
            case 123005777:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 6;
                }
                break;
            case 227130189:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 9;
                }
                break;
            case 479049069:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 7;
                }
                break;
            case 488344453:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 11;
                }
                break;
            case 739506502:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 3;
                }
                break;
            case 858456394:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 1;
                }
                break;
            case 982656138:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 4;
                }
                break;
            case 1073153749:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 14;
                }
                break;
            case 1099014402:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 12;
                }
                break;
            case 1746498326:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 2;
                }
                break;
            case 1766207024:
                if (str.equals(StringCipher.decrypt(""))) {
                    eventIndex = 10;
                }
                break;
            default:
                break;
        }

        switch (eventIndex) {
            case 0:
                // Marks the tracker as reported, a flag that destroy checks later.
                if (this.videoPlayer != null) {
                    this.videoPlayer.reported = true;
                }
                break;
            case 1:
                if (videoLifeCallback != null) {
                    videoLifeCallback.onVideoStart();
                }
                return;
            case 2:
                // Resume trackers fire only after a pause has set forced, and clearing it keeps
                // repeated play events from firing them again.
                if (videoLifeCallback != null) {
                    videoLifeCallback.onVideoPlay();
                }
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker = this.videoPlayer;
                    if (progressTracker.forced) {
                        progressTracker.forced = false;
                        for (TrackingUrl fireTracker : progressTracker.adModel.resumeUrls) {
                            progressTracker.fireTracker(fireTracker, StringCipher.decrypt(""));
                        }
                        AdSession adSession2 = progressTracker.playerView;
                        if (adSession2 != null) {
                            adSession2.reportPlayerState(AdSession.PlayerState.RESUME);
                        }
                    }
                    return;
                }
                break;
            case 3:
                // Every pause fires the pause URLs and sets forced, so the next play fires the
                // resume URLs.
                if (videoLifeCallback != null) {
                    videoLifeCallback.onVideoPause();
                }
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker2 = this.videoPlayer;
                    progressTracker2.forced = true;
                    for (TrackingUrl fireTracker2 : progressTracker2.adModel.pauseUrls) {
                        progressTracker2.fireTracker(fireTracker2, StringCipher.decrypt(""));
                    }
                    AdSession adSession3 = progressTracker2.playerView;
                    if (adSession3 != null) {
                        adSession3.reportPlayerState(AdSession.PlayerState.PAUSE);
                    }
                    return;
                }
                break;
            case 4:
                // Extra events reach only an ExtendedVideoLifeCallback; a plain life callback
                // never sees them.
                if (videoLifeCallback instanceof VideoController.ExtendedVideoLifeCallback) {
                    ((VideoController.ExtendedVideoLifeCallback) videoLifeCallback).onExtraEventStart();
                    return;
                }
                break;
            case 5:
                if (videoLifeCallback instanceof VideoController.ExtendedVideoLifeCallback) {
                    ((VideoController.ExtendedVideoLifeCallback) videoLifeCallback).onExtraEventEnd();
                    return;
                }
                break;
            case 6:
                // The complete, first and last URLs are flushed on every end event, but the timed
                // report 6 and the COMPLETE session event happen only once, guarded by
                // pendingReport.
                if (videoLifeCallback != null) {
                    videoLifeCallback.onVideoEnd();
                }
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker3 = this.videoPlayer;
                    AdInfo adInfo = this.adInfo;
                    progressTracker3.flushEvents(progressTracker3.adModel.completeUrls, StringCipher.decrypt(""));
                    progressTracker3.flushEvents(progressTracker3.adModel.firstUrls, StringCipher.decrypt(""));
                    progressTracker3.flushEvents(progressTracker3.adModel.lastUrls, StringCipher.decrypt(""));
                    if (!progressTracker3.pendingReport) {
                        progressTracker3.pendingReport = true;
                        ProgressTracker.reportTimeProgress(adInfo, 6);
                        AdSession adSession4 = progressTracker3.playerView;
                        if (adSession4 != null) {
                            adSession4.reportVideoEvent(AdSession.VideoEvent.COMPLETE);
                        }
                    }
                }
                // replay when auto play is on
                if (AdUtils.isVideo(this.adInfo.getStatus()) && this.adContext.settings.isAutoPlay() && videoController != null) {
                    videoController.play();
                    return;
                }
                break;
            case 7:
                // Entering fullscreen flushes the fullscreen URLs and reports FULLSCREEN to the
                // session; leaving it, below, only flushes the exit URLs.
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker4 = this.videoPlayer;
                    progressTracker4.flushEvents(progressTracker4.adModel.fullscreenUrls, StringCipher.decrypt(""));
                    AdSession adSession5 = progressTracker4.playerView;
                    if (adSession5 != null) {
                        adSession5.reportPlayerState(AdSession.PlayerState.FULLSCREEN);
                    }
                    return;
                }
                break;
            case 8:
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker5 = this.videoPlayer;
                    progressTracker5.flushEvents(progressTracker5.adModel.exitFullscreenUrls, StringCipher.decrypt(""));
                    return;
                }
                break;
            case 9:
                // iArr[0] is a volume from 0 to 100. For 0: onMuteChange(true), report 7, enabled
                // mute trackers fire, muted is true, volume 0.0. For 100: onMuteChange(false),
                // report 17, disabled trackers fire, volume 1.0. For 50: no mute tracker fires,
                // muted stays true, volume 0.5.
                if (iArr != null && iArr.length > 0) {
                    int i3 = iArr[0];
                    if (videoLifeCallback != null) {
                        videoLifeCallback.onMuteChange(i3 == 0);
                    }
                    if (this.videoPlayer != null) {
                        ProgressTracker progressTracker6 = this.videoPlayer;
                        ProgressTracker.reportTimeProgress(this.adInfo, i3 != 0 ? 17 : 7);
                        AdData adData2 = progressTracker6.adModel;
                        if (adData2 != null) {
                            // Each fired tracker is removed through the iterator, so one mute
                            // tracker fires at most once per ad.
                            Iterator<TrackerItem> it = adData2.muteUrls.iterator();
                            while (it.hasNext()) {
                                TrackerItem next = it.next();
                                if ((i3 == 0 && next.enabled) || (i3 == 100 && !next.enabled)) {
                                    progressTracker6.fireTracker(next, StringCipher.decrypt(""));
                                    it.remove();
                                }
                            }
                        }
                        // Integer division makes muted true for every value below 100.
                        progressTracker6.muted = i3 / 100 == 0;
                        AdSession adSession6 = progressTracker6.playerView;
                        if (adSession6 != null) {
                            float f = i3 / 100.0f;
                            ViewConfig viewConfig6 = adSession6.tracker;
                            // The volume message is sent only while the session has a tracker
                            // config and is active.
                            if (viewConfig6 != null && adSession6.active) {

                                ViewConfig.setVolume(f);

                                Validations.checkOpen(viewConfig6.bridge);

                                JSONObject jSONObject6 = new JSONObject();

                                DeviceInfoJson.putObject(jSONObject6, StringCipher.decrypt(""), f);

                                // The message carries both the ad's volume fraction and the volume
                                // held by the AudioController.
                                float f2 = AudioController.getInstance().volume;
                                DeviceInfoJson.putObject(jSONObject6, StringCipher.decrypt(""), f2);

                                viewConfig6.bridge.messenger.send(StringCipher.decrypt(""), jSONObject6);

                                adSession6.logInfo(StringCipher.decrypt("")
                                        .concat(String.valueOf(f)));
                            }
                        }
                    }
                    return;
                }
                break;
            case 10:
                // Progress needs at least three values and is otherwise ignored; the tracker gets
                // the whole array, and the listener gets the first two.
                if (iArr != null && iArr.length > 2) {
                    if (this.videoPlayer != null) {
                        this.videoPlayer.onProgress(iArr, this.adInfo);
                    }
                    if (progressChangeListener == null) {
                        break;
                    }
                    progressChangeListener.onProgressChanged(iArr[0], iArr[1]);
                }
                return;
            case 11:
            case 12:
                // Both error events fire the error URLs with the PLAYBACK_ERROR code and report
                // 16. onError(2002) is called only when iArr is not null, and it then reads
                // iArr[0], so the array must hold at least one value.
                if (this.videoPlayer != null) {
                    ProgressTracker progressTracker8 = this.videoPlayer;
                    AdInfo adInfo3 = this.adInfo;
                    progressTracker8.fireTrackers(XmlEvent.PLAYBACK_ERROR.code, progressTracker8.adModel.errorUrls);
                    ProgressTracker.reportTimeProgress(adInfo3, 16);
                    if (iArr != null) {
                        onError(2002, new StringBuilder(StringCipher.decrypt("")).append(iArr[0]).toString());
                        return;
                    }
                }
                break;
            case 13:
                // An HTML load failure is reported as AdError 2006 whether or not a load callback
                // exists.
                AdError adError = new AdError(2006, StringCipher.decrypt(""));
                AdReporter.reportAdFailure(this.adContext.data, adError, isImpressed());
                if (loadHTMLCallback != null) {
                    loadHTMLCallback.onLoadFailed();
                    return;
                }
                break;
            case 14:
                if (loadHTMLCallback != null) {
                    loadHTMLCallback.onLoadSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        VideoController videoController = getVideoController();
        if (videoController != null) {
            videoController.setVideoLifeCallback(null);
        }
        super.destroy();
        if (this.videoPlayer != null) {
            ProgressTracker progressTracker = this.videoPlayer;
            if (progressTracker.reported && !progressTracker.paused) {
                progressTracker.paused = true;
            }
            AdData adModel = progressTracker.adModel;
            if (adModel != null) {
                for (TrackingUrl fireTracker : adModel.destroyUrls) {
                    progressTracker.fireTracker(fireTracker, StringCipher.decrypt(""));
                }
            }
            Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            progressTracker.playerView = null;
        }
        this.playerListener = null;
    }

    @Override
    public NativeAd.CreativeType getCreativeType() {
        return NativeAd.CreativeType.VIDEO;
    }

    @Override
    @Nullable
    public VideoController getVideoController() {
        MediaView mediaView = this.mediaView;
        if (mediaView != null) {
            return mediaView.getVideoController();
        }
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.videoPlayer != null) {
            ProgressTracker progressTracker = this.videoPlayer;
            AdInfo adInfo = this.adInfo;
            if (!progressTracker.paused) {
                progressTracker.paused = true;
            }
            ProgressTracker.reportTimeProgress(adInfo, 1);
            for (TrackingUrl fireTracker : progressTracker.adModel.allUrls) {
                progressTracker.fireTracker(fireTracker, StringCipher.decrypt(""));
            }
        }
    }

    @Override
    public final void onLayoutChanged(Point point, int i, int i2,
                                      @NonNull AdClickInfo adClickInfo) {
        super.onLayoutChanged(point, i, i2, adClickInfo);
        if (this.videoPlayer != null) {
            this.videoPlayer.onViewLayout();
        }
    }

    @Override
    public final void bindAdView(@NonNull ViewGroup viewGroup, MediaView mediaView,
                                 @Nullable ImageView imageView, @Nullable AdOptionsView
            adOptionsView, @Nullable List<View> list, int i, @Nullable View... viewArr) {
        super.bindAdView(viewGroup, mediaView, imageView, adOptionsView, list, i, viewArr);
        if (this.videoPlayer != null) {
            this.videoPlayer.playerView = this.adSession;
        }
    }

    @Override
    protected final void attachPlayer(@NonNull MediaView mediaView2) {
        if (this.adData != null) {
            PlaybackListener listener = new PlaybackListener() {
                @Override
                public final void onVideoEvent(String str, @Nullable int[] iArr) {
                    NativeVideoAd.this.handleVideoEvent(str, iArr);
                }
            };
            mediaView2.bindPlayer(this.adInfo, this.adData, listener);
            VideoController videoController = mediaView2.getVideoController();
            if (videoController != null) {
                videoController.mute(this.adContext.settings.isMuted());
            }
        }
    }

    @Override
    protected final boolean isPlayable() {
        return this.adInfo.hasVideo();
    }

    public final boolean hasValidVideoUrl() {
        String videoUrl = this.adInfo.getVideoUrl();
        return !TextUtils.isEmpty(videoUrl) && URLUtil.isNetworkUrl(videoUrl);
    }

    @Override
    protected final List<TrackerEntry> getEndCardList() {
        if (!(this.adData == null || this.adData.endCardList == null || this.adData.endCardList.size() <= 0)) {
            return this.adData.endCardList;
        }

        return super.getEndCardList();
    }

    /**
     * Walks the chains in order, skipping nulls. The first chain whose fallback has a valid
     * labelled candidate binds the label, and the first whose pending list has one binds the key;
     * each binds at most once. Whatever it finds is cached, even (false, false) when adData is
     * null.
     */
    public final Pair<Boolean, Boolean> resolveAdPermissions() {
        if (this.cachedPermissions != null) {
            return this.cachedPermissions;
        }
        boolean z = false;
        boolean z2 = false;
        if (this.adData != null) {
            for (AdChain next : this.adData.chains) {
                if (next != null) {
                    AdChain.Candidate firstValid = AdChain.firstValid(next.fallback);
                    if (!z && firstValid != null && firstValid.hasLabel()) {
                        this.adInfo.bindLabel(firstValid);
                        z = true;
                    }
                    AdChain.Candidate firstValid2 = AdChain.firstValid(next.pending);
                    if (!z2 && firstValid2 != null && firstValid2.hasLabel()) {
                        this.adInfo.bindKey(firstValid2);
                        z2 = true;
                    }
                }
            }
        }
        this.cachedPermissions = new Pair<>(Boolean.valueOf(z), Boolean.valueOf(z2));
        return this.cachedPermissions;
    }
}
