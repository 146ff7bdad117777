/*
 * Wraps one DOM node and reads values from fixed child paths through XmlUtils. When a path is
 * absent it returns an empty list, "", 0 or -1 rather than failing, except parseTrackers, which
 * can return null. The text getters gather the non-empty text of matching nodes into new
 * TrackingUrl lists. collectNamed walks a container's children and sorts matches by tag: one tag
 * fills the returned ElementNode list, the other fills the shared nodes field. parseTrackers
 * builds TrackerEntry objects from nested elements that carry a required attribute and a source
 * text.
 */
package sg.bigo.ads.core.f.xml;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sg.bigo.ads.common.utils.CollectionUtils;
import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.parser.XmlUtils;
import sg.bigo.ads.core.parser.xml.element.XmlElement;
import sg.bigo.ads.core.parser.xml.element.impl.XmlAttrElement;
import sg.bigo.ads.core.session.TrackerEntry;

import unnamed.StringCipher;

public class XmlNode {
    /**
     * Filled by collectNamed, which appends without clearing, so calling it twice adds the same
     * elements twice.
     */
    final List<XmlElement> nodes = new ArrayList();
    @NonNull
    protected final Node root;

    public XmlNode(@NonNull Node node) {
        this.root = node;
    }

    @NonNull
    public final List<TrackingUrl> getChildTexts() {
        ArrayList arrayList = new ArrayList();
        List<Node> children = XmlUtils.getChildren(this.root, StringCipher.decrypt(""));
        if (children == null) {
            return arrayList;
        }
        for (Node node : children) {
            String text = XmlUtils.getText(node);
            if (!TextUtils.isEmpty(text)) {
                arrayList.add(new TrackingUrl(text));
            }
        }
        return arrayList;
    }

    @NonNull
    public final List<ElementNode> collectNamed(String... strArr) {
        ArrayList arrayList = new ArrayList();
        Node container = XmlUtils.getChild(this.root, StringCipher.decrypt(""));
        if (container == null) {
            return arrayList;
        }
        List<Node> children = XmlUtils.getChildren(container, StringCipher.decrypt(""));
        if (children == null) {
            return arrayList;
        }
        // The LinkedHashSet keeps a fixed default tag first and the caller's names after it in the
        // given order. Duplicate names are dropped, so a tag is not looked up twice per child.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(StringCipher.decrypt(""));
        // Null or empty varargs leave only the default tag.
        if (!CollectionUtils.isEmpty(strArr)) {
            linkedHashSet.addAll(Arrays.asList(strArr));
        }
        for (Node node : children) {
            // Every tag is tried on every child, so a single child can add one element for each
            // tag it contains.
            Iterator it = linkedHashSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                Node child = XmlUtils.getChild(node, str);
                if (child != null) {
                    // Each known tag name maps to its own element type.
                    int hashCode = str.hashCode();
                    // The hash is compared first and equals confirms it. A caller-supplied name
                    // that matches neither fixed tag is looked up, but its result is ignored.
                    if (hashCode == -2018804923 && str.equals(StringCipher.decrypt(""))) {
                        arrayList.add(new ElementNode(child));
                    } else if (hashCode == 1150879268 && str.equals(StringCipher.decrypt(""))) {
                        this.nodes.add(new XmlAttrElement(child));
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public final List<TrackingUrl> getTextsByTag() {
        List<Node> found = XmlUtils.findNodes(this.root, StringCipher.decrypt(""), null, null);
        ArrayList arrayList = new ArrayList();
        if (found == null) {
            return arrayList;
        }
        for (Node node : found) {
            String text = XmlUtils.getText(node);
            if (!TextUtils.isEmpty(text)) {
                arrayList.add(new TrackingUrl(text));
            }
        }
        return arrayList;
    }

    @NonNull
    public final List<TrackingUrl> getFirstTexts() {
        Node node = XmlUtils.findNode(this.root, StringCipher.decrypt(""), null, null);
        ArrayList arrayList = new ArrayList();
        if (node == null) {
            return arrayList;
        }
        List<Node> children = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        if (children == null) {
            return arrayList;
        }
        for (Node node2 : children) {
            String text = XmlUtils.getText(node2);
            if (!TextUtils.isEmpty(text)) {
                arrayList.add(new TrackingUrl(text));
            }
        }
        return arrayList;
    }

    @NonNull
    public final List<TrackingUrl> getSiblingTexts() {
        Node container = XmlUtils.findNode(this.root, StringCipher.decrypt(""), null, null);
        ArrayList arrayList = new ArrayList();
        if (container == null) {
            return arrayList;
        }
        List<Node> children = XmlUtils.getChildren(container, StringCipher.decrypt(""));
        if (children == null) {
            return arrayList;
        }
        for (Node node : children) {
            String text = XmlUtils.getText(node);
            if (!TextUtils.isEmpty(text)) {
                arrayList.add(new TrackingUrl(text));
            }
        }
        return arrayList;
    }

    /**
     * Missing, empty or non-numeric values give 0. For example, "12" gives 12, while "12a" gives
     * 0. parseInt does not trim, so " 12" also gives 0.
     */
    public final int getIntValue() {
        String value = XmlUtils.getValue(this.root, StringCipher.decrypt(""));
        if (StringUtils.isEmpty((CharSequence) value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    public final String getStringValue() {
        String value = XmlUtils.getValue(this.root, StringCipher.decrypt(""));
        // Null is mapped to "" so callers can rely on the @NonNull result.
        return value == null ? "" : value;
    }

    @NonNull
    public final String getText() {
        String value = XmlUtils.getValue(this.root, StringCipher.decrypt(""));
        return value == null ? "" : value;
    }

    @NonNull
    public final String getTrimmedText() {
        String value = XmlUtils.getValue(this.root, StringCipher.decrypt(""));
        return value == null ? "" : value;
    }

    /**
     * Returns -1 when the container is missing or no matching node has a value. Only the first
     * non-empty value is parsed, with -1 as the fallback, and later nodes are never consulted.
     */
    public final int getIntAttr() {
        Node node = XmlUtils.findNode(this.root, StringCipher.decrypt(""), null, null);
        if (node == null) {
            return -1;
        }
        List<Node> found = XmlUtils.findNodes(node, StringCipher.decrypt(""), null, null);
        if (found != null && !found.isEmpty()) {
            for (Node node2 : found) {
                String value = XmlUtils.getValue(node2, StringCipher.decrypt(""));
                if (StringUtils.isNotEmpty(value)) {
                    return StringUtils.parseInt(value, -1);
                }
            }
        }
        return -1;
    }

    @Nullable
    final List<TrackerEntry> parseTrackers() {
        Node container = XmlUtils.findNode(this.root, StringCipher.decrypt(""), null, null);
        if (container == null) {
            return null;
        }
        List<Node> found = XmlUtils.findNodes(container, StringCipher.decrypt(""), null, null);
        if (found == null || found.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (Node node : found) {
            Node group = XmlUtils.getChild(node, StringCipher.decrypt(""));
            if (group != null) {
                List<Node> children = XmlUtils.getChildren(group, StringCipher.decrypt(""));
                if (children != null && !children.isEmpty()) {
                    for (Node node2 : children) {
                        NamedNodeMap attributes = node2.getAttributes();
                        if (attributes != null) {
                            // Children without this attribute are skipped entirely.
                            Node namedItem = attributes.getNamedItem(StringCipher.decrypt(""));
                            if (namedItem != null) {
                                TrackerEntry trackerEntry = new TrackerEntry();
                                trackerEntry.name = namedItem.getNodeValue();
                                ArrayList arrayList2 = new ArrayList();
                                arrayList2.add(StringCipher.decrypt(""));
                                Node sourceNode = XmlUtils.findNode(node2, StringCipher.decrypt(""), StringCipher.decrypt(""), arrayList2);
                                if (sourceNode != null) {
                                    NodeList childNodes = sourceNode.getChildNodes();
                                    if (childNodes != null) {
                                        String source;
                                        int index = 0;
                                        // Scans the source node's direct child nodes for the first
                                        // value that, once trimmed, starts with a fixed prefix.
                                        // When none matches, source stays "" and the entry is
                                        // dropped.
                                        while (true) {
                                            if (index >= childNodes.getLength()) {
                                                source = "";
                                                break;
                                            }
                                            Node item = childNodes.item(index);
                                            if (item != null) {
                                                String nodeValue = item.getNodeValue();
                                                if (nodeValue != null && nodeValue.trim().startsWith(StringCipher.decrypt(""))) {
                                                    source = nodeValue.trim();
                                                    break;
                                                }
                                            }
                                            index++;
                                        }
                                        // An entry needs a source; a name alone is not kept.
                                        if (!source.isEmpty()) {
                                            trackerEntry.url = source;
                                            Node detailNode = XmlUtils.getChild(node2, StringCipher.decrypt(""));
                                            if (detailNode != null) {
                                                NodeList childNodes2 = detailNode.getChildNodes();
                                                if (childNodes2 != null) {
                                                    // value takes the first child value that is not
                                                    // blank once trimmed, and stays unassigned when
                                                    // there is none.
                                                    for (int detailIndex = 0; detailIndex < childNodes2.getLength(); detailIndex++) {
                                                        Node item = childNodes2.item(detailIndex);
                                                        if (item != null) {
                                                            String nodeValue = item.getNodeValue();
                                                            if (nodeValue != null && nodeValue.trim().length() > 0) {
                                                                trackerEntry.value = nodeValue.trim();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Added only after url is set; value may still be
                                            // unassigned.
                                            arrayList.add(trackerEntry);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
