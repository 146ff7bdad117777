/*
 * Turns an ad XML response into one AdData. parse clears the error and the wrapper depth, then
 * calls parseDocument, which reads the first ad element of the document. For an inline part, it
 * builds the data through parseAdSet, selectMediaFile and findClosest. For a wrapper, it has the
 * resolver fetch the next document over HTTP, recurses into it, and then layers the wrapper's
 * creatives, trackers and sequence onto the inner result. Failures are reported through the error
 * field with a numeric code rather than by throwing. fallbackUrl, companions and extensionList are
 * shared by every level of a parse; parse does not clear companions or extensionList, so they grow
 * across several parses on one instance.
 */
package sg.bigo.ads.core.f.xml;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sg.bigo.ads.common.lifecycle.AppContext;
import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.http.HttpClient;
import sg.bigo.ads.common.http.HttpResult;
import sg.bigo.ads.common.network.request.HttpRequest;
import sg.bigo.ads.common.network.request.BaseHttpRequest;
import sg.bigo.ads.common.network.request.RequestSource;
import sg.bigo.ads.common.network.response.HttpResponse;
import sg.bigo.ads.common.network.response.HttpSuccess;
import sg.bigo.ads.common.network.response.StringResponse;
import sg.bigo.ads.common.http.RequestTask;
import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.ScreenUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.common.utils.TimeUtils;
import sg.bigo.ads.core.session.TrackerEntry;
import sg.bigo.ads.core.parser.XmlUtils;
import sg.bigo.ads.core.video.xml.extension.CreativeGroup;
import sg.bigo.ads.core.video.xml.extension.CreativeItem;
import sg.bigo.ads.core.video.xml.extension.CreativeLink;
import sg.bigo.ads.core.video.xml.extension.CreativeText;
import sg.bigo.ads.core.video.xml.extension.CreativeTracker;
import sg.bigo.ads.core.parser.xml.element.XmlElement;

import unnamed.StringCipher;

public final class AdXmlParser {

    /**
     * Entries are compared with the lowercased MIME type of each media node, so an entry can match
     * only if it is written in lower case.
     */
    private static final String[] supportedMimeTypes = new String[] {StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode("")};

    /**
     * Supplies the document a wrapper points to. Returning null stops the chain, and parseDocument
     * then returns null without setting an error of its own, so the resolver sets the error.
     */
    public interface ResponseResolver {

        @Nullable
        String resolve(@NonNull WrapperNode wrapperNode, @NonNull List<TrackingUrl> trackingUrls);
    }

    /**
     * Cleared at the start of parse and set on each failure path. A later failure overwrites an
     * earlier one, except that the inline branch of parseDocument keeps an error that is already
     * set.
     */
    @Nullable
    public ParseError error;

    /**
     * Milliseconds the last parse took, measured on the elapsed-realtime clock; it is left
     * unchanged when parsing throws.
     */
    public long parseDuration = 0;

    /**
     * The ad tag URI of the most recent wrapper fetch.
     */
    public String requestUrl = "";

    /**
     * Replaced at each document level and again by the resolver, so it ends up holding the list of
     * the deepest level reached.
     */
    @Nullable
    public List<TrackingUrl> trackingUrls;

    private float sizeTolerance = 0.1f;

    /**
     * Counts wrapper fetches in the current parse; the resolver refuses once the count reaches 6,
     * so one parse makes at most six fetches.
     */
    public int wrapperDepth;

    /**
     * Orientation filter for sized media files: 0 accepts all, 1 needs portrait or square, 2 needs
     * landscape or square, and any other value rejects every sized file.
     */
    private final int comparisonMode;

    /**
     * Chooses the target short side in selectMediaFile: 0 uses the screen width, 2 uses 720, 3
     * uses 1080, and any other value gives 0.
     */
    private int preferredQuality = 0;

    /**
     * The last non-empty trimmed text seen on an ad or wrapper node. Inner documents are read
     * after their wrappers, so the innermost value is the one parseAdSet copies into AdData.
     */
    private String fallbackUrl = "";

    /**
     * Trackers from every level, with outer wrappers first; AdData receives this same list object,
     * not a copy.
     */
    private final List<TrackerEntry> companions = new ArrayList<>();

    /**
     * Nodes gathered from inline and wrapper elements, read by collectExtensions after the whole
     * chain has been parsed.
     */
    private final List<XmlElement> extensionList = new ArrayList<>();

    public AdXmlParser(int comparisonMode, int preferredQuality) {
        this.sizeTolerance = 30.0f;
        this.comparisonMode = comparisonMode;
        this.preferredQuality = preferredQuality;
    }


    /**
     * Narrows one creative's nodes to a single media file in stages, each with its own error code:
     * no nodes (10065), no supported MIME type (10066), no URL (10067), or nothing left to choose
     * from (10068). The input list is modified in place. Sized files that pass the orientation
     * filter become candidates. Unsized files are removed, and the first of them is used as a 0x0
     * file only when no sized candidate remains. With several candidates, the one whose short side
     * is closest to the target wins.
     */
    @Nullable
    private MediaFile selectMediaFile(@NonNull List<MediaNode> list) {
        List<MediaFile> candidates = new ArrayList<>();
        if (list.isEmpty()) {
            Logger.log(1, 4, StringCipher.decode(""), StringCipher.decode(""));
            this.error = new ParseError(10065, StringCipher.decode(""));
            return null;
        }
        // Collects the rejected MIME types, so the 10066 error lists them when every node is
        // rejected.
        StringBuilder sb = null;
        Iterator<MediaNode> it = list.iterator();
        while (it.hasNext()) {
            String mimeType = it.next().getMimeType();
            // keep only creatives of a supported type
            if (StringUtils.isEmpty(mimeType) || !Arrays.asList(supportedMimeTypes).contains(mimeType.toLowerCase())) {
                it.remove();
                if (sb == null) {
                    sb = new StringBuilder(StringCipher.decode(""));
                }
                sb.append(mimeType);
                sb.append(StringCipher.decode(""));
                Logger.log(1, 4, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(mimeType)));
            }
        }
        if (list.isEmpty()) {
            String message = sb == null ? StringCipher.decode("") : sb.toString();
            this.error = new ParseError(10066, message);
            return null;
        }
        // URL-less nodes are dropped only after the MIME check, so a node lacking both a type and
        // a URL counts as a MIME rejection.
        Iterator<MediaNode> it2 = list.iterator();
        while (it2.hasNext()) {
            if (StringUtils.isEmpty(it2.next().getUrl())) {
                it2.remove();
                Logger.log(1, 4, StringCipher.decode(""), StringCipher.decode(""));
            }
        }
        if (list.isEmpty()) {
            this.error = new ParseError(10067, StringCipher.decode(""));
            return null;
        }
        List<MediaNode> unsized = null;
        int targetSize = 0;
        Iterator<MediaNode> it3 = list.iterator();
        while (it3.hasNext()) {
            MediaNode mediaNode = it3.next();
            String mimeType = mediaNode.getMimeType();
            String url = mediaNode.getUrl();
            if (!StringUtils.isEmpty(url)) {
                int width = XmlUtils.findInt(mediaNode.node, StringCipher.decode(""));
                int height = XmlUtils.findInt(mediaNode.node, StringCipher.decode(""));
                // A missing or non-positive width or height marks the node as unsized. Sized nodes
                // that fail the orientation filter stay in the list but never become candidates.
                if (width > 0 && height > 0) {
                    int bitrate = mediaNode.getBitrate();
                    int maxBitrate = mediaNode.getMaxBitrate();
                    String codec = mediaNode.getCodec();
                    // 0 accepts any orientation, 1 needs width <= height, 2 needs width >= height, others accept none
                    boolean accepted = comparisonMode == 0
                            || (comparisonMode == 1 ? width <= height : comparisonMode == 2 && width >= height);
                    if (accepted) {
                        candidates.add(new MediaFile(width, height, bitrate, maxBitrate, url, mimeType, codec));
                    }
                } else {
                    it3.remove();
                    Logger.log(1, 4, StringCipher.decode(""), StringCipher.decode(""));
                    if (unsized == null) {
                        unsized = new ArrayList<>();
                    }
                    unsized.add(mediaNode);
                }
            }
        }
        // Unsized files are only a fallback. For example, under mode 1, one landscape file
        // (rejected) plus one unsized file yields the unsized file with width and height 0.
        if (candidates.isEmpty() && unsized != null && !unsized.isEmpty()) {
            MediaNode firstUnsized = unsized.get(0);
            if (firstUnsized != null) {
                candidates.add(new MediaFile(0, 0, firstUnsized.getBitrate(), firstUnsized.getMaxBitrate(), firstUnsized.getUrl(), firstUnsized.getMimeType(), firstUnsized.getCodec()));
            }
        }
        if (candidates.isEmpty()) {
            Logger.logError(1, StringCipher.decode(""), StringCipher.decode(""));
            this.error = new ParseError(10068, StringCipher.decode(""));
            return null;
        }
        if (candidates.size() == 1) {
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(candidates.size())));
            return candidates.get(0);
        }
        MediaFile mediaFile = candidates.get(0);
        List<MediaFile> candidatesCopy = new ArrayList<>(candidates);
        if (candidatesCopy.size() > 1) {
            // The target is capped at the screen width. Quality 3 on a 720-wide screen gives
            // min(1080, 720) = 720, so a 1280x720 file (difference 0) beats a 1920x1080 file
            // (difference 360). Quality 1 gives a target of 0, which picks the smallest short
            // side.
            int quality = preferredQuality;
            // quality 1 and unknown values keep a target size of 0
            if (quality == 0) {
                targetSize = ScreenUtils.getScreenWidth(AppContext.context);
            } else if (quality == 2) {
                targetSize = 720;
            } else if (quality == 3) {
                targetSize = 1080;
            }
            mediaFile = findClosest(candidatesCopy, Math.min(targetSize, ScreenUtils.getScreenWidth(AppContext.context)));
        }
        return mediaFile;
    }

    /**
     * Compares the smaller of width and height with the target and keeps the first file with the
     * least absolute difference, since ties do not replace it; an empty list yields null.
     */
    private static MediaFile findClosest(List<MediaFile> list, int targetSize) {
        MediaFile closest = null;
        int minDifference = Integer.MAX_VALUE;
        for (MediaFile mediaFile : list) {
            int difference = Math.abs(Math.min(mediaFile.width, mediaFile.height) - targetSize);
            if (difference < minDifference) {
                closest = mediaFile;
                minDifference = difference;
            }
        }
        return closest;
    }

    /**
     * Handles one document level and recurses once per wrapper, with the resolver bounding the
     * depth. Only the first ad element is read, and an inline part takes precedence over a
     * wrapper. Deeper levels receive a copy of the tracking list, so they extend the copy rather
     * than the caller's list.
     */
    @Nullable
    private AdData parseDocument(@NonNull String str, @NonNull ResponseResolver responseResolver, @NonNull List<TrackingUrl> list)
            throws ParserConfigurationException, IOException, SAXException {
        AdData inlineData;
        trackingUrls = list;
        XmlDocument xmlDocument = new XmlDocument();
        // replaceFirst treats its pattern as a regular expression and removes only the first match
        // before parsing.
        String source = str.replaceFirst(StringCipher.decode(""), "");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // External general and parameter entities are disabled wherever the parser supports it, so
        // entity references in the response are not loaded from outside sources.
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException ignored) {
            // not every parser implementation supports this feature
        }
        try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // not every parser implementation supports this feature
        }
        // A failure to create the builder propagates out to parse, which reports it as 10061.
        DocumentBuilder documentBuilder = factory.newDocumentBuilder();
        // Malformed XML is swallowed here: the document stays null, getElements returns an empty
        // list, and the result is error 10062.
        try {
            xmlDocument.document = documentBuilder.parse(new InputSource(new StringReader(source)));
        } catch (Exception ignored) {
            // an unparsable document yields no elements below
        }
        List<AdNode> elements = xmlDocument.getElements();
        if (elements.isEmpty()) {
            error = new ParseError(10062, StringCipher.decode(""));
            return null;
        }
        AdNode adNode = elements.get(0);
        Node inlineChild = XmlUtils.getChild(adNode.node, StringCipher.decode(""));
        XmlNode xmlNode = inlineChild != null ? new XmlNode(inlineChild) : null;
        // When parseAdSet fails, selectMediaFile has usually set a specific code already; 10063 is
        // only the generic fallback.
        if (xmlNode != null) {
            inlineData = parseAdSet(xmlNode, list);
            extensionList.addAll(xmlNode.nodes);
            if (inlineData != null) {
                return inlineData;
            }
            if (error == null) {
                error = new ParseError(10063, StringCipher.decode(""));
            }
            return null;
        }
        Node wrapperChild = XmlUtils.getChild(adNode.node, StringCipher.decode(""));
        WrapperNode wrapperNode = wrapperChild != null ? new WrapperNode(wrapperChild) : null;
        if (wrapperNode == null) {
            error = new ParseError(10064, StringCipher.decode(""));
            return null;
        }
        String trimmedText = wrapperNode.getTrimmedText();
        if (StringUtils.isNotEmpty(trimmedText)) {
            fallbackUrl = trimmedText;
        }
        // The copy leaves the incoming list untouched, and the wrapper's own child texts are
        // appended to it for the resolver and the next level.
        List<TrackingUrl> wrapperUrls = new ArrayList<>(list);
        wrapperUrls.addAll(wrapperNode.getChildTexts());
        String resolved = responseResolver.resolve(wrapperNode, wrapperUrls);
        if (resolved == null) {
            return null;
        }
        // Wrapper trackers are added before recursing, so they come before those of inner
        // documents.
        List<TrackerEntry> parsedTrackers = wrapperNode.parseTrackers();
        if (parsedTrackers != null && parsedTrackers.size() > 0) {
            companions.addAll(parsedTrackers);
        }
        AdData adData = parseDocument(resolved, responseResolver, wrapperUrls);
        if (adData == null) {
            return null;
        }
        // Wrapper creatives are applied after the inner result is built, on top of the values the
        // inline creative already set.
        adData.setAdSource(wrapperNode.getTextsByTag());
        List<ElementNode> creatives = wrapperNode.collectNamed(StringCipher.decode(""));
        extensionList.addAll(wrapperNode.nodes);
        for (ElementNode elementNode : creatives) {
            applyCreative(elementNode, adData);
        }
        applyGroupInfo(wrapperNode, adData);
        // The wrapper's sequence is used only when the inner result's sequence is -1.
        int sequence = wrapperNode.getIntAttr();
        if (adData.sequence == -1) {
            adData.sequence = sequence;
        }
        if (companions.size() > 0) {
            adData.trackers = companions;
        }
        return adData;
    }


    /**
     * Returns data for the first creative whose media nodes yield a file and ignores later
     * creatives. If none qualifies, it returns null, and error holds the last selection failure,
     * if any. It also appends the node's child texts to the given list, which belongs to the
     * caller, and copies the whole list into extensions.
     */
    @Nullable
    private AdData parseAdSet(@NonNull XmlNode xmlNode, @NonNull List<TrackingUrl> list) {
        List<ElementNode> creatives = xmlNode.collectNamed(StringCipher.decode(""));
        String trimmedText = xmlNode.getTrimmedText();
        if (StringUtils.isNotEmpty(trimmedText)) {
            fallbackUrl = trimmedText;
        }
        for (ElementNode elementNode : creatives) {
            List<MediaNode> mediaNodes = new ArrayList<>();
            Node mediaFilesNode = XmlUtils.getChild(elementNode.node, StringCipher.decode(""));
            if (mediaFilesNode != null) {
                List<Node> children = XmlUtils.getChildren(mediaFilesNode, StringCipher.decode(""));
                if (children != null) {
                    for (Node node : children) {
                        mediaNodes.add(new MediaNode(node));
                    }
                }
            }
            MediaFile mediaFile = selectMediaFile(mediaNodes);
            if (mediaFile != null) {
                AdData adData = new AdData();
                adData.setAdSource(xmlNode.getTextsByTag());
                applyCreative(elementNode, adData);
                adData.id = elementNode.getId();
                long durationMillis = elementNode.getDurationMillis();
                if (durationMillis > 0) {
                    adData.duration = durationMillis;
                }
                adData.mediaFile = mediaFile;
                int width = mediaFile.width;
                int height = mediaFile.height;
                adData.width = width;
                adData.height = height;
                adData.adSystem = xmlNode.getStringValue();
                adData.adTitle = xmlNode.getText();
                adData.fallbackUrl = fallbackUrl;
                adData.sequence = xmlNode.getIntAttr();
                // A non-positive clock reading leaves the timestamp unset.
                long currentTime = TimeUtils.now();
                if (currentTime > 0) {
                    adData.timestamp = currentTime;
                }
                // Multiplying by 1000L makes the product a long, so large second counts cannot
                // overflow int; for example, 3600 becomes 3600000 ms.
                adData.ttlMs = xmlNode.getIntValue() * 1000L;
                list.addAll(xmlNode.getChildTexts());
                adData.extensions.addAll(list);
                applyGroupInfo(xmlNode, adData);
                List<TrackerEntry> parsedTrackers = xmlNode.parseTrackers();
                if (parsedTrackers != null && parsedTrackers.size() > 0) {
                    companions.addAll(parsedTrackers);
                }
                if (companions.size() > 0) {
                    adData.trackers = companions;
                }
                return adData;
            }
        }
        return null;
    }

    /**
     * Copies the node's group texts into the ad; used for both inline and wrapper nodes.
     */
    private static void applyGroupInfo(@NonNull XmlNode xmlNode, @NonNull AdData adData) {
        adData.setFirstTexts(xmlNode.getFirstTexts());
        adData.setSiblingTexts(xmlNode.getSiblingTexts());
    }

    /**
     * Copies one creative's attributes into the ad; called once for the chosen inline creative and
     * again for each wrapper creative on the way back up the chain.
     */
    private static void applyCreative(@NonNull ElementNode elementNode, @NonNull AdData adData) {
        adData.setName(elementNode.getName());
        adData.setKind(elementNode.getKind());
        adData.setTitle(elementNode.getChildText(StringCipher.decode("")));
        adData.setSubtitle(elementNode.getChildText(StringCipher.decode("")));
        adData.setMediaUrl(elementNode.getMediaUrl());
        adData.setCodec(elementNode.getCodec());
        adData.setFormat(elementNode.getFormat());
        adData.setBitrate(elementNode.getBitrate());
        adData.setApiFramework(elementNode.getApiFramework());
    }

    /**
     * Builds one AdChain per extension element that has groups, even when none of its items
     * qualify, and skips null groups. Text items go to fallback only when their value contains the
     * marker string, and link items go to pending with no value. Each group's trackers become
     * impression URLs and its click URLs become click URLs, but only for groups with at least one
     * item.
     */
    private void collectExtensions(AdData adData) {
        AdChain.Candidate candidate;
        List<XmlElement> list = extensionList;
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (XmlElement xmlElement : list) {
            List<CreativeGroup> groups = xmlElement.getGroups();
            if (!CollectionUtils.isEmpty(groups)) {
                AdChain adChain = new AdChain();
                for (CreativeGroup creativeGroup : groups) {
                    if (creativeGroup != null) {
                        List<CreativeItem> items = creativeGroup.getItems();
                        if (!CollectionUtils.isEmpty(items)) {
                            for (CreativeItem creativeItem : items) {
                                if (creativeItem instanceof CreativeText) {
                                    CreativeText creativeText = (CreativeText) creativeItem;
                                    String value = creativeText.getValue();
                                    if (value != null && value.contains(StringCipher.decode(""))) {
                                        candidate = new AdChain.Candidate(creativeText.getKey(), creativeGroup.getPriority(), creativeGroup.getWeight(), value, creativeGroup.getType());
                                        adChain.fallback.add(candidate);
                                    }
                                } else if (creativeItem instanceof CreativeLink) {
                                    CreativeLink creativeLink = (CreativeLink) creativeItem;
                                    candidate = new AdChain.Candidate(creativeLink.getKey(), creativeGroup.getPriority(), creativeGroup.getWeight(), null, creativeGroup.getType());
                                    adChain.pending.add(candidate);
                                }
                            }
                            List<CreativeTracker> trackers = creativeGroup.getTrackers();
                            if (!CollectionUtils.isEmpty(trackers)) {
                                for (CreativeTracker creativeTracker : trackers) {
                                    TrackingUrl trackingUrl = new TrackingUrl(creativeTracker.getUrl());
                                    adData.impressions.add(trackingUrl);
                                }
                            }
                            List<String> clickUrls = creativeGroup.getClickUrls();
                            if (!CollectionUtils.isEmpty(clickUrls)) {
                                for (String clickUrl : clickUrls) {
                                    TrackingUrl clickTrackingUrl = new TrackingUrl(clickUrl);
                                    adData.clicks.add(clickTrackingUrl);
                                }
                            }
                        }
                    }
                }
                adData.chains.add(adChain);
            }
        }
    }

    /**
     * Entry point. Returns null and sets error for empty input (10060), for parser setup or I/O
     * failure (10061), or for any failure reported deeper in the chain.
     */
    @Nullable
    public final AdData parse(String str) {
        error = null;
        wrapperDepth = 0;
        if (StringUtils.isEmpty(str)) {
            error = new ParseError(10060, StringCipher.decode(""));
            return null;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AdData adData = null;
        try {
            adData = parseDocument(str, this.resolver, new ArrayList());
            if (adData != null) {
                collectExtensions(adData);
            }
            parseDuration = SystemClock.elapsedRealtime() - elapsedRealtime;
            Logger.log(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(elapsedRealtime)));
        } catch (IOException | ParserConfigurationException | SAXException e) {
            Logger.logError(1, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(e.getCause())));
            error = new ParseError(10061, StringCipher.decode(""));
        }
        return adData;
    }

    /**
     * Fetches a wrapper's target through HttpClient.execute, with the request's executor set to
     * the event executor. It fails with 10070 when the wrapper has no ad tag URI, and with 10071
     * once six fetches have been made in this parse: the first wrapper sees depth 0 and the
     * seventh sees 6. A non-null response is read as a string body; otherwise error 10072 carries
     * the exception's code and message when there is an exception.
     */
    private final ResponseResolver resolver = new ResponseResolver() {
        @Override
        @Nullable
        public final String resolve(@NonNull WrapperNode wrapperNode, @NonNull List<TrackingUrl> list) {
            trackingUrls = list;
            String adTagUri = wrapperNode.getAdTagUri();
            if (StringUtils.isEmpty(adTagUri)) {
                Logger.logError(1, StringCipher.decode(""), StringCipher.decode(""));
                error = new ParseError(10070, StringCipher.decode(""));
                return null;
            }
            int depth = wrapperDepth;
            if (depth >= 6) {
                Logger.logError(1, StringCipher.decode(""), StringCipher.decode(""));
                error = new ParseError(10071, StringCipher.decode(""));
                return null;
            }
            wrapperDepth = depth + 1;
            requestUrl = adTagUri;
            BaseHttpRequest httpRequest2 = new HttpRequest(new RequestSource(adTagUri));
            httpRequest2.executor = RequestTask.eventExecutor();
            HttpResult result = HttpClient.execute(httpRequest2);
            HttpResponse response = result.response;
            if (response != null) {
                return new StringResponse((HttpSuccess) response).getBody();
            }
            Logger.logError(1, StringCipher.decode(""), StringCipher.decode(""));
            String message = StringCipher.decode("");
            if (result.exception != null) {
                message = message + StringCipher.decode("") + result.exception.code + StringCipher.decode("") + result.exception.getMessage();
            } else {
                message = message + StringCipher.decode("");
            }
            error = new ParseError(10072, message);
            return null;
        }
    };
}
