/*
 * Wraps a parsed DOM document and lists, in document order, every element with one fixed tag name
 * as AdNode objects.
 */
package sg.bigo.ads.core.f.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import unnamed.StringCipher;

public final class XmlDocument {

    Document document;

    public final List<AdNode> getElements() {
        List<AdNode> elements = new ArrayList<>();
        Document document = this.document;
        // Without a parsed document the list is empty, which parseDocument reports as error 10062.
        if (document == null) {
            return elements;
        }
        NodeList elementsByTagName = document.getElementsByTagName(StringCipher.decode("MBQ="));
        for (int i = 0; i < elementsByTagName.getLength(); i++) {
            elements.add(new AdNode(elementsByTagName.item(i)));
        }
        return elements;
    }
}
