package sg.bigo.ads.controller.config2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.ads.api.config.ExtConfig;
import sg.bigo.ads.api.config.RequestConfig;
import sg.bigo.ads.api.core.Ad;
import sg.bigo.ads.api.core.AdController;
import sg.bigo.ads.api.core.AdListener;
import sg.bigo.ads.api.core.MediaAd;
import sg.bigo.ads.common.CacheDirs;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.media.xml.AdData;
import sg.bigo.ads.core.media.xml.Candidates.Candidate;
import sg.bigo.ads.core.media.xml.PlayInfo;
import sg.bigo.ads.core.player.PlayerCacheManager;
import sg.bigo.ads.core.player.proxy.CacheProxy;

import unnamed.StringCipher;

/**
 * Ad item parsed from JSON, optionally combined with media ad data.
 */
public final class AdItem2 extends AdItem implements MediaAd {

    // Atomic counter for generating unique IDs
    private static final AtomicInteger idCounter = new AtomicInteger();

    protected String templateId2;

    @Nullable
    protected MediaAd.Slot cover;

    @Nullable
    protected MediaAd.Slot[] covers;

    @Nullable
    protected MediaAd.EndCard endCard;

    @Nullable
    protected MediaAd.Timeout playback;

    @Nullable
    protected MediaAd.Progress timer;

    /** Download state, shared with the child ads. */
    protected int downloadState = 0;

    /** Cache source: 0=none, 1=local, 2=proxy, 3=remote */
    public int cacheSource = 0;

    private final String uniqueId;
    private boolean exposed = false;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private long startTime;
    private Candidate firstPlayback;
    private Candidate secondPlayback;
    private String caption;
    private String mimeType;
    private boolean closed = false;
    protected int sortOrder2;
    @Nullable
    private AdData adData;
    private Pair<Bitmap, Integer> thumbnail;
    private int minBuffer = 4;
    private int maxBuffer = 6;
    private int minRetry = 4;
    private int maxRetry = 4;
    @Nullable
    private AdListener adListener;
    private boolean reported = false;

    protected AdItem2(long timestamp, @NonNull AdController adController, @NonNull RequestConfig request, @NonNull JSONObject json) {
        super(timestamp, adController, request, json);
        this.templateId2 = json.optString(StringCipher.decrypt(""));

        // Parse cover image
        JSONObject coverObj = json.optJSONObject(StringCipher.decrypt(""));
        if (coverObj != null) {
            this.cover = new AdSlotInfo(coverObj);
        }

        // Parse covers array
        JSONArray coversArr = json.optJSONArray(StringCipher.decrypt(""));
        if (coversArr != null) {
            List<AdSlotInfo> slotList = new ArrayList<>();
            for (int i = 0; i < coversArr.length(); i++) {
                JSONObject slotObj = coversArr.optJSONObject(i);
                if (slotObj != null) {
                    slotList.add(new AdSlotInfo(slotObj));
                }
            }
            this.covers = new AdSlotInfo[slotList.size()];
            this.covers = slotList.toArray(this.covers);
        }

        // Parse end card
        JSONObject endCardObj = json.optJSONObject(StringCipher.decrypt(""));
        if (endCardObj != null) {
            this.endCard = new AdSizeInfo(endCardObj);
        }

        this.playback = new TimeoutConfig(json);

        // Parse progress info
        JSONObject progressObj = json.optJSONObject(StringCipher.decrypt(""));
        if (progressObj != null) {
            this.timer = new AdProgressInfo(progressObj);
        }

        this.sortOrder2 = json.optInt(StringCipher.decrypt(""), 0);

        // Determine download state from children
        try {
            // Check if this ad has children and set appropriate download state
            if (1 == this.hasChildren) {
                List<Ad> childAds = this.children;
                if (!CollectionUtils.isEmpty((Collection) childAds)) {
                    ExtConfig ext = this.extension;
                    if (ext != null && ext.getInt(StringCipher.decrypt("")) == 1) {
                        this.downloadState = 2;
                    } else {
                        this.downloadState = 1;
                    }
                    // Propagate download state to all children
                    for (Ad child : childAds) {
                        if (child instanceof AdItem2) {
                            ((AdItem2) child).downloadState = this.downloadState;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Keep the current download state on any error
        }

        // Generate unique ID
        this.uniqueId = this.extraData + StringCipher.decrypt("") + this.adId + StringCipher.decrypt("") + idCounter.addAndGet(1);
    }

    @Override
    public final void setThumbnail(Pair<Bitmap, Integer> thumb) {
        this.thumbnail = thumb;
    }

    @Override
    public final void appendCaption(String str) {
        if (this.downloadState == 2) {
            this.downloadState = 3;
            List<Ad> childAds = this.children;
            if (!CollectionUtils.isEmpty((Collection) childAds)) {
                for (Ad child : childAds) {
                    if (child instanceof AdItem2) {
                        ((AdItem2) child).downloadState = this.downloadState;
                    }
                }
            }
        }
        if (this.caption == null) {
            this.caption = str;
            return;
        }
        this.caption += StringCipher.decrypt("") + str;
    }

    @Override
    public final void setAdListener(AdListener interactionListener) {
        this.adListener = interactionListener;
    }

    @Override
    public final void setFirstPlayback(Candidate resolved) {
        this.firstPlayback = resolved;
    }

    @Override
    public final void setAdData(AdData data) {
        this.adData = data;
        if (data != null && StringUtils.isNotEmpty(this.adData.link)) {
            getLinkInfo().setLink(this.adData.link);
        }
        if (this.timer != null) {
            this.timer.setDuration(getDuration());
        }
    }

    @Override
    public final boolean isVideo() {
        return this.format == 2;
    }

    @Override
    public final String getCoverUrl() {
        if (this.covers != null && this.covers.length > 0 && this.covers[0] != null) {
            return this.covers[0].getUrl();
        }
        return null;
    }

    @Override
    public final String getPlayableUrl() {
        if (isCacheEnabled()) {
            // Prefer the local file, then a proxy URL, then the remote URL
            PlayerCacheManager playerCacheManager = PlayerCacheManager.getInstance();
            CacheProxy localCache = playerCacheManager.getPlayer();
            String cfgVideoUrl = getVideoUrl();
            String path = CacheDirs.getCurrentDir();
            String filename = getFileName();
            File localFile = new File(path, filename);
            Pair<String, Integer> urls;
            if (localFile.exists()) {
                // File exists in local cache
                urls = new Pair<>(Uri.fromFile(localFile).toString(), 1);
            } else {
                if (localCache.server.isRunning()) {
                    // Build proxy URL using format string
                    StringBuilder sb = new StringBuilder(cfgVideoUrl);
                    sb.append(cfgVideoUrl.contains(StringCipher.decrypt("")) ? StringCipher.decrypt("") : StringCipher.decrypt(""));
                    sb.append(StringCipher.decrypt(""));
                    sb.append(path);
                    sb.append(StringCipher.decrypt(""));
                    sb.append(StringCipher.decrypt(""));
                    sb.append(filename);
                    String formatted = String.format(Locale.US, StringCipher.decrypt(""), StringCipher.decrypt(""), localCache.port, StringUtils.urlEncode(sb.toString()));
                    urls = new Pair<>(formatted, 2);
                } else {
                    urls = new Pair<>(cfgVideoUrl, 3);
                }
            }
            this.cacheSource = urls.second;
            return urls.first;
        } else {
            this.cacheSource = 0;
            return getCachePath();
        }
    }

    @Override
    public final long getDuration() {
        return this.adData != null ? this.adData.duration : 0L;
    }

    /**
     * Get the ad interaction listener.
     */
    @Nullable
    @Override
    public final AdListener getAdListener() {
        return this.adListener;
    }

    /**
     * Check if ad has been exposed.
     */
    @Override
    public final boolean isExposed() {
        return this.exposed;
    }

    /**
     * Mark ad as exposed.
     */
    @Override
    public final void markExposed() {
        this.exposed = true;
    }

    @Override
    public final String getMimeType() {
        if (!StringUtils.isEmpty((CharSequence) this.mimeType)) {
            return this.mimeType;
        }
        String filePath;
        if (isVideo()) {
            PlayInfo playInfo = getPlayInfo();
            if (playInfo != null) {
                this.mimeType = playInfo.mimeType;
            }
            if (!StringUtils.isEmpty((CharSequence) this.mimeType)) {
                return this.mimeType;
            }
            filePath = getVideoUrl();
        } else {
            filePath = getCoverUrl();
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return this.mimeType;
    }

    /**
     * Check if the ad has been reported.
     */
    @Override
    public final boolean isReported() {
        return this.reported;
    }

    /**
     * Mark the ad as reported.
     */
    @Override
    public final void markReported() {
        this.reported = true;
    }

    /**
     * Check if ad has been closed.
     */
    @Override
    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Mark ad as closed.
     */
    @Override
    public final void markClosed() {
        this.closed = true;
    }

    /**
     * Get ad thumbnail.
     */
    @Override
    public final Pair<Bitmap, Integer> getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Get minimum buffer size.
     */
    @Override
    public final int getMinBuffer() {
        return this.minBuffer;
    }

    /**
     * Get maximum buffer size.
     */
    @Override
    public final int getMaxBuffer() {
        return this.maxBuffer;
    }

    /**
     * Get minimum retry count.
     */
    @Override
    public final int getMinRetry() {
        return this.minRetry;
    }

    /**
     * Get maximum retry count.
     */
    @Override
    public final int getMaxRetry() {
        return this.maxRetry;
    }

    // ─── Interface Implementation ────────────────────────────────────────────────

    /**
     * Get cover metadata.
     */
    @Nullable
    @Override
    public final MediaAd.Slot getCover() {
        return this.cover;
    }

    /**
     * Get end card metadata.
     */
    @Nullable
    @Override
    public final MediaAd.EndCard getEndCard() {
        return this.endCard;
    }

    /**
     * Get template identifier.
     */
    @Nullable
    @Override
    public final String getTemplateId() {
        return this.templateId2;
    }

    /**
     * Get playback configuration.
     */
    @Nullable
    @Override
    public final MediaAd.Timeout getPlayback() {
        return this.playback;
    }

    /**
     * Get progress configuration.
     */
    @Nullable
    @Override
    public final MediaAd.Progress getTimer() {
        return this.timer;
    }

    /**
     * Get video width in pixels.
     */
    @Override
    public final int getVideoWidth() {
        return this.videoWidth;
    }

    /**
     * Get video height in pixels.
     */
    @Override
    public final int getVideoHeight() {
        return this.videoHeight;
    }

    /**
     * Get start time.
     */
    @Override
    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Get the first playback candidate.
     */
    @Override
    public final Candidate getFirstPlayback() {
        return this.firstPlayback;
    }

    /**
     * Get the second playback candidate.
     */
    @Override
    public final Candidate getSecondPlayback() {
        return this.secondPlayback;
    }

    /**
     * Check if the second candidate is set and labelled.
     */
    @Override
    public final boolean hasSecondPlayback() {
        return this.secondPlayback != null && this.secondPlayback.hasLabel();
    }

    /**
     * Check if the first candidate is set and labelled.
     */
    @Override
    public final boolean hasFirstPlayback() {
        return this.firstPlayback != null && this.firstPlayback.hasLabel();
    }

    /**
     * Get resource download status.
     */
    @Override
    public final int getDownloadState() {
        return this.downloadState;
    }

    /**
     * Get video caption text.
     */
    @Override
    public final String getCaption() {
        return this.caption;
    }

    /**
     * Get unique ad ID.
     */
    @Override
    public final String getUniqueId() {
        if (!TextUtils.isEmpty(this.uniqueId)) {
            return this.uniqueId;
        }
        return String.valueOf(this.timestamp);
    }

    /**
     * Get video URL, or null without play info.
     */
    @Nullable
    @Override
    public final String getVideoUrl() {
        PlayInfo playInfo = getPlayInfo();
        return playInfo != null ? playInfo.url : null;
    }

    /**
     * Get the progress configuration's value.
     */
    @Override
    public final long getProgressValue() {
        return this.timer != null ? this.timer.getValue() : 0L;
    }

    /**
     * Get current cache source.
     */
    @Override
    public final int getCacheSource() {
        return this.cacheSource;
    }

    /**
     * Get resource name.
     */
    @Override
    public final String getResourceName() {
        PlayInfo playInfo = getPlayInfo();
        String resourceId = playInfo != null ? playInfo.resourceId : null;
        if (StringUtils.isNotEmpty(resourceId)) {
            return resourceId;
        }
        return this.adData != null ? this.adData.resourceName : null;
    }

    /**
     * Check if caching is enabled for this ad.
     */
    @Override
    public final boolean isCacheEnabled() {
        return this.timer != null && this.timer.isEnabled()
                && this.timer.getThreshold() < 100
                && StringCipher.decrypt("").equals(getPlayInfo() != null ? getPlayInfo().mimeType : null);
    }

    /**
     * For player: video URL.
     */
    @Nullable
    @Override
    public final String getPlayerUrl() {
        return getVideoUrl();
    }

    /**
     * For player: video resource name.
     */
    @Nullable
    @Override
    public final String getFileName() {
        String name = getResourceName();
        return StringUtils.isEmpty((CharSequence) name) ? hashCode() + "" : name;
    }

    /**
     * For player: cache resource directory path.
     */
    @NonNull
    @Override
    public final String getCacheDir() {
        return CacheDirs.getCurrentDir();
    }

    /**
     * For player: video resource cache path.
     */
    @NonNull
    @Override
    public final String getCachePath() {
        return getCacheDir() + File.separator + getFileName();
    }

    /**
     * Check if progress reached the configured threshold (50 by default).
     */
    @Override
    public final boolean isProgressReached(@IntRange(from = 1L, to = 100L) long progressPercent) {
        return progressPercent >= (this.timer != null ? this.timer.getThreshold() : 50);
    }

    /**
     * Set start time.
     */
    @Override
    public final void setStartTime(long time) {
        this.startTime = time;
    }

    /**
     * Set MIME type for the ad.
     */
    @Override
    public final void setMimeType(String str) {
        if (StringUtils.isEmpty((CharSequence) str)) {
            return;
        }
        this.mimeType = str;
    }

    /**
     * Set the second playback candidate.
     */
    @Override
    public final void setSecondPlayback(Candidate bidder) {
        this.secondPlayback = bidder;
    }

    /**
     * Set video width.
     */
    @Override
    public final void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    /**
     * Set video height.
     */
    @Override
    public final void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    /**
     * Set minimum buffer size.
     */
    @Override
    public final void setMinBuffer(int bufferSize) {
        this.minBuffer = bufferSize;
    }

    /**
     * Set maximum buffer size.
     */
    @Override
    public final void setMaxBuffer(int buffSize) {
        this.maxBuffer = buffSize;
    }

    /**
     * Set minimum retry count.
     */
    @Override
    public final void setMinRetry(int num) {
        this.minRetry = num;
    }

    /**
     * Set maximum retry count.
     */
    @Override
    public final void setMaxRetry(int num) {
        this.maxRetry = num;
    }

    // ─── Private Helpers ────────────────────────────────────────────────────────

    /**
     * Get the play info of the ad data, or null.
     */
    @Nullable
    private PlayInfo getPlayInfo() {
        return this.adData != null ? this.adData.playInfo : null;
    }

    /**
     * Get the ad title, preferring the one from the ad data.
     */
    @Override
    public final String getTitle() {
        return (this.adData != null && StringUtils.isNotEmpty(this.adData.title))
                ? this.adData.title : super.getTitle();
    }

    /**
     * Get the ad description, preferring the one from the ad data.
     */
    @Override
    public final String getDescription() {
        return (this.adData != null && StringUtils.isNotEmpty(this.adData.description))
                ? this.adData.description : super.getDescription();
    }
}
