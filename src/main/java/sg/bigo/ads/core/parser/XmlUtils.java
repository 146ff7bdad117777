package sg.bigo.ads.core.parser;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the VAST parser (core.f.xml): child lookup by tag name (optionally filtered by an
 * attribute's allowed values), node text and attribute values.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /** First child element named {@code name}. */
    @Nullable
    public static Node getChild(@Nullable Node node, @Nullable String name) {
        return findNode(node, name, null, null);
    }

    /** Child elements named {@code name}, or null when there are none. */
    @Nullable
    public static List<Node> getChildren(@Nullable Node node, @Nullable String name) {
        return findNodes(node, name, null, null);
    }

    /**
     * First child element named {@code name}; when {@code attrName} is given, only one whose attribute
     * has one of {@code attrValues}.
     */
    @Nullable
    public static Node findNode(@Nullable Node node, @Nullable String name, @Nullable String attrName, @Nullable List<String> attrValues) {
        List<Node> nodes = findNodes(node, name, attrName, attrValues);
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        return nodes.get(0);
    }

    /** Child elements named {@code name}, filtered like {@link #findNode}; null when none match. */
    @Nullable
    public static List<Node> findNodes(@Nullable Node node, @Nullable String name, @Nullable String attrName, @Nullable List<String> attrValues) {
        if (node == null || name == null) {
            return null;
        }
        List<Node> result = new ArrayList<>();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child == null || !name.equals(child.getNodeName())) {
                continue;
            }
            if (attrName != null && attrValues != null) {
                String value = getValue(child, attrName);
                if (value == null || !attrValues.contains(value)) {
                    continue;
                }
            }
            result.add(child);
        }
        return result.isEmpty() ? null : result;
    }

    /** The node's text (its first child's value), trimmed; null when there is none. */
    @Nullable
    public static String getText(@Nullable Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        return node.getFirstChild().getNodeValue().trim();
    }

    /** The value of the node's attribute {@code attrName}, or null. */
    @Nullable
    public static String getValue(@Nullable Node node, @Nullable String attrName) {
        if (node == null || attrName == null) {
            return null;
        }
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null) {
            return null;
        }
        Node item = attributes.getNamedItem(attrName);
        return item != null ? item.getNodeValue() : null;
    }

    /** The attribute {@code attrName} as an int; -1 when it is missing or not a number. */
    public static int findInt(@Nullable Node node, @Nullable String attrName) {
        String value = getValue(node, attrName);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
