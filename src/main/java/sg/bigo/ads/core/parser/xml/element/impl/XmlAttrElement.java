/*
 * Turns an extension element into creative groups, one CreativeGroup per matching child element,
 * in document order.
 */
package sg.bigo.ads.core.parser.xml.element.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import sg.bigo.ads.core.parser.XmlUtils;
import sg.bigo.ads.core.parser.xml.element.XmlElement;
import sg.bigo.ads.core.video.xml.extension.CreativeGroup;

import unnamed.StringCipher;

/** An extension element whose groups are child elements described by their attributes (tag names hidden like the parser's). */
public final class XmlAttrElement extends XmlElement {

    public XmlAttrElement(@NonNull Node node) {
        super(node);
    }

    @NonNull
    @Override
    public List<CreativeGroup> getGroups() {
        // A fresh list is built on each call. It is empty rather than null when no child matches,
        // because getChildren reports no match with null.
        List<CreativeGroup> groups = new ArrayList<>();
        List<Node> children = XmlUtils.getChildren(node, StringCipher.decrypt(""));
        if (children != null) {
            for (Node child : children) {
                groups.add(new CreativeGroup(child));
            }
        }
        return groups;
    }
}
