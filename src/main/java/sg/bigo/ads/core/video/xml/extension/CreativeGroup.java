/*
 * Reads one VAST extension group straight from its DOM node: every getter asks XmlUtils again on
 * each call, so nothing is cached. Numeric attributes go through StringUtils.parseInt with 0 as
 * the default it is given. Each list getter builds a new list on every call and never returns
 * null.
 */
package sg.bigo.ads.core.video.xml.extension;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.parser.XmlUtils;

import unnamed.StringCipher;

/**
 * One group of a VAST extension: priority, weight and type attributes, its text and link items,
 * its tracker URLs and click URLs (tag and attribute names hidden like the parser's).
 */
public final class CreativeGroup {
    @NonNull
    private final Node node;

    public CreativeGroup(@NonNull Node node) {
        this.node = node;
    }

    /**
     * 0 is the default handed to parseInt when the attribute gives no number; getWeight works the
     * same way.
     */
    public int getPriority() {
        return StringUtils.parseInt(XmlUtils.getValue(node, StringCipher.decrypt("")), 0);
    }

    public int getWeight() {
        return StringUtils.parseInt(XmlUtils.getValue(node, StringCipher.decrypt("")), 0);
    }

    public String getType() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    @NonNull
    public List<CreativeItem> getItems() {
        // All text items are added before all link items, so the list is grouped by kind and does
        // not keep their order in the XML.
        List<CreativeItem> items = new ArrayList<>();
        List<Node> texts = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        // A null child list counts as no children, so the result is empty rather than null,
        // matching @NonNull.
        if (texts != null) {
            for (Node text : texts) {
                items.add(new CreativeText(text));
            }
        }
        List<Node> links = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        if (links != null) {
            for (Node link : links) {
                items.add(new CreativeLink(link));
            }
        }
        return items;
    }

    @NonNull
    public List<CreativeTracker> getTrackers() {
        List<CreativeTracker> trackers = new ArrayList<>();
        List<Node> children = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        if (children != null) {
            for (Node child : children) {
                String url = XmlUtils.getText(child);
                // Children whose text is null or empty are skipped, so a blank tracker tag
                // produces no CreativeTracker.
                if (StringUtils.isNotEmpty(url)) {
                    trackers.add(new CreativeTracker(url));
                }
            }
        }
        return trackers;
    }

    @NonNull
    public List<String> getClickUrls() {
        List<String> urls = new ArrayList<>();
        // Same walk as getTrackers, but it returns the raw URL strings and again drops the empty
        // ones.
        List<Node> children = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        if (children != null) {
            for (Node child : children) {
                String url = XmlUtils.getText(child);
                if (StringUtils.isNotEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }
}
