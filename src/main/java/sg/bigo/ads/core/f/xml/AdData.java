/*
 * Collects the values of one video ad as public fields filled while a VAST document is parsed.
 * Scalar fields are plain assignments, so a later set overwrites an earlier one. The error,
 * first-text and sibling-text setters append to their final lists instead, so entries from several
 * documents accumulate, and null lists are ignored.
 */
package sg.bigo.ads.core.f.xml;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.core.session.TrackerEntry;

/**
 * A video ad parsed from VAST by AdXmlParser: the chosen media file, creative values and tracker lists.
 * List setters add to what a wrapped (inner) document already gave.
 */
public final class AdData {
    public String id;
    public long duration;
    public MediaFile mediaFile;
    public int width;
    public int height;
    public String adSystem;
    public String adTitle;
    public String fallbackUrl;
    /**
     * Stays -1 until a sequence value is assigned.
     */
    public int sequence = -1;
    public long timestamp;
    public long ttlMs;
    /**
     * Unlike the other lists, this one is not final and may be replaced as a whole.
     */
    public List<TrackerEntry> trackers = new ArrayList<>();
    /**
     * The final lists from here on can be added to but never replaced, so references already
     * handed out stay valid.
     */
    public final List<TrackingUrl> extensions = new ArrayList<>();
    public final List<TrackingUrl> impressions = new ArrayList<>();
    public final List<TrackingUrl> clicks = new ArrayList<>();
    public final List<AdChain> chains = new ArrayList<>();
    public final List<TrackingUrl> errorUrls = new ArrayList<>();
    public final List<TrackingUrl> firstTexts = new ArrayList<>();
    public final List<TrackingUrl> siblingTexts = new ArrayList<>();
    /** Progress trackers that ProgressTracker fires (start, complete, at a share played, at a time played). */
    public final List<TrackingUrl> startUrls = new ArrayList<>();
    public final List<TrackingUrl> completeUrls = new ArrayList<>();
    public final List<WeightedUrl> percentUrls = new ArrayList<>();
    public final List<RankedNode> timeUrls = new ArrayList<>();
    public float volume;
    public String name;
    public String kind;
    public String title;
    public String subtitle;
    public String mediaUrl;
    public String codec;
    public String format;
    public int bitrate;
    public String apiFramework;

    /**
     * Appends the given list to errorUrls. A null list adds nothing.
     */
    public void setAdSource(List<TrackingUrl> urls) {
        if (urls != null) {
            errorUrls.addAll(urls);
        }
    }

    public void setFirstTexts(List<TrackingUrl> urls) {
        if (urls != null) {
            firstTexts.addAll(urls);
        }
    }

    public void setSiblingTexts(List<TrackingUrl> urls) {
        if (urls != null) {
            siblingTexts.addAll(urls);
        }
    }

    /**
     * The scalar setters from here on replace their field, so only the last value set survives.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }
}
