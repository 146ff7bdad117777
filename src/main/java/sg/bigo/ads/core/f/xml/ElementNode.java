/*
 * Wraps one DOM node of a VAST creative and reads its values on demand. Attributes supply the id,
 * name, kind, codec, format and API framework, and child-element text supplies the media URL and
 * duration. Each call goes back to the DOM, so nothing is cached, and missing values come back as
 * null, or as -1 for numbers.
 */
package sg.bigo.ads.core.f.xml;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

import sg.bigo.ads.common.utils.StringUtils;
import sg.bigo.ads.core.parser.XmlUtils;

import unnamed.StringCipher;

/** A VAST creative (linear) element: id, duration, child texts and attributes (names hidden like the parser's). */
public final class ElementNode {
    @NonNull
    public final Node node;

    public ElementNode(@NonNull Node node) {
        this.node = node;
    }

    public String getId() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    /** The duration child ("HH:MM:SS" or "HH:MM:SS.mmm") in milliseconds; -1 when missing or malformed. */
    public long getDurationMillis() {
        String text = getChildText(StringCipher.decrypt(""));
        if (StringUtils.isEmpty(text)) {
            return -1;
        }
        String[] parts = text.split(":");
        // Exactly three colon-separated parts are required, so "01:30" or a bare seconds count
        // yields -1.
        if (parts.length != 3) {
            return -1;
        }
        try {
            long hours = Long.parseLong(parts[0].trim());
            long minutes = Long.parseLong(parts[1].trim());
            double seconds = Double.parseDouble(parts[2].trim());
            // Example: "00:01:30.5" gives (0*3600 + 1*60)*1000 + round(30.5*1000) = 60000 + 30500
            // = 90500 ms.
            return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Text of the child element named {@code name}. */
    public String getChildText(String name) {
        // The result is null when no such child exists or it has no text, since XmlUtils.getText
        // returns null for a null node.
        return XmlUtils.getText(XmlUtils.getChild(node, name));
    }

    public String getName() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    public String getKind() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    public String getMediaUrl() {
        return getChildText(StringCipher.decrypt(""));
    }

    public String getCodec() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    public String getFormat() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }

    public int getBitrate() {
        return XmlUtils.findInt(node, StringCipher.decrypt(""));
    }

    public String getApiFramework() {
        return XmlUtils.getValue(node, StringCipher.decrypt(""));
    }
}
